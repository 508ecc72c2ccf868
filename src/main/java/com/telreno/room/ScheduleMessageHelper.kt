package com.telreno.room

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * Holds a scheduled message until it is copied into the chat table by messageId. As the view
 * scheduleDeleteMessage it shows the scheduled deletes: scheduleMessages rows whose flag is not 1.
 */
@DatabaseView(viewName = "scheduleDeleteMessage", value = "SELECT * FROM scheduleMessages WHERE scheduleMessageORDelete <> 1")
data class ScheduleMessageHelper(
    var id: Int,
    var deliveryStatus: Int,
    var dialogId: String,
    var message: String,
    var messageId: String,
    var receiverId: String,
    var receiverImage: String,
    var receiverName: String,
    var senderId: String,
    var senderImage: String,
    var senderName: String,
    var timestamp: String,
    var messageType: Int,
    var mediaUrls: String,
    @ColumnInfo(name = "scheduleMessageORDelete")
    var isScheduleMessageORDelete: Int
)
