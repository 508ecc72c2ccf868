package com.telreno.room

/**
 * isSelectedProgressbar defaults to false and may be omitted; systemMessage is nullable but must
 * still be passed.
 */
data class ChatRowHelper (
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
    var starredMessage:Boolean,
    var mediaUrls:String,
    var userId:String,
    var systemMessage:Boolean?,
    var isSelectedProgressbar:Boolean? = false


)
