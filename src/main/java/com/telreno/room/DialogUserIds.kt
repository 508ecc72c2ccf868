package com.telreno.room

/**
 * Equality uses both fields, so one dialogId under two login users counts as two values.
 */
data class DialogUserIds(
    var dialogId: String,
    var loginUserID: String
)
