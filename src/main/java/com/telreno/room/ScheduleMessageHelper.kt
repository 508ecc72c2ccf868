package com.telreno.room

/**
 * Holds a scheduled message until it is copied into the chat table by messageId.
 */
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
    var isScheduleMessageORDelete: Int
)
