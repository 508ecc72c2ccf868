/*
 * Room entity for the chatRows table, holding one row per chat message together with sender and
 * receiver details, starring and media fields.
 */
package com.telreno.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chatRows")
data class ChatRowHelper (
    @PrimaryKey(autoGenerate = true)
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
    @ColumnInfo(name = "starMessage")
    var starredMessage:Boolean,
    @ColumnInfo(name = "mediaUrl")
    var mediaUrls:String,
    @ColumnInfo(name = "loginUserID")
    var userId:String,
    var systemMessage:Boolean?,
    var isSelectedProgressbar:Boolean? = false,
    var localPath: String? = null,
    var timeInMilliSeconds: Long? = null


)
