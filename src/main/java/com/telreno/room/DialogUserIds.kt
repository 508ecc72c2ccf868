/*
 * Pairs the dialogID column with the dialogWith column. The dialogWith column is read into
 * loginUserID.
 */
package com.telreno.room

import androidx.room.ColumnInfo

data class DialogUserIds(
    @ColumnInfo(name = "dialogID")
    var dialogId: String,
    @ColumnInfo(name = "dialogWith")
    var loginUserID: String
)
