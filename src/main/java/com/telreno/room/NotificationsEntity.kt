/*
 * Room table row storing, for each dialog and user, a notification-blocked flag and a type.
 */
package com.telreno.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use the column name chatUserId for dialogId. An id left at 0 lets Room assign the
 * key on insert.
 */
@Entity(tableName = "notificationManager")
data class NotificationsEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int=0,
    @ColumnInfo(name = "chatUserId")
    var dialogId: String="",
    var userId: String="",
    var isNotificationBlocked: Boolean=false,
    var type: Int=0
)
