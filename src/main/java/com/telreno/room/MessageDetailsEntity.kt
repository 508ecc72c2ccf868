/*
 * Plain data class with no Room annotations, holding one chat message's ids, sender, receiver,
 * status, type and media URLs.
 */
package com.telreno.room

/**
 * Only systemMessage is nullable.
 */
data class MessageDetailsEntity(

    var id: Int,

    // message status
    var deliveryStatus: Int,

    var dialogId: String,

    // message text
    var message: String,

    var messageId: String,

    var receiverId: String,

    var receiverImage: String,

    var receiverName: String,

    var senderId: String,

    var senderImage: String,

    var senderName: String,

    var timestamp: String,

    // message type
    var messageType: Int,

    var mediaUrls: String,

    var userId: String,
    var starredMessage: Boolean,
    var systemMessage: Boolean?


)
