/*
 * Pairs a message id with a timestamp, both nullable strings that default to empty.
 */
package com.telreno.Model

data class ScheduleDeleteGroupModel(
    var messageId: String? = "",
    var timestamp: String? = ""
)
