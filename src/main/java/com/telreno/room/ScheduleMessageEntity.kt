/*
 * Room table row holding a scheduled chat message, with its sender and receiver details, delivery
 * status, message type and media URLs all stored as flat columns.
 */
package com.telreno.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id left at 0 lets Room generate the key on insert. The timestamp and mediaUrls fields are
 * kept as plain text with no type conversion.
 */
@Entity(tableName = "scheduleMessages")
data class ScheduleMessageEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int=0,
    var deliveryStatus: Int=0,
    var dialogId: String="",
    var message: String="",
    var messageId: String="",
    var receiverId: String="",
    var receiverImage: String="",
    var receiverName: String="",
    var senderId: String="",
    var senderImage: String="",
    var senderName: String="",
    var timestamp: String="",
    var messageType: Int=1,
    var mediaUrls: String="",
    var starredMessage: Boolean=false,
    var scheduleMessageORDelete: Int=0,
)
