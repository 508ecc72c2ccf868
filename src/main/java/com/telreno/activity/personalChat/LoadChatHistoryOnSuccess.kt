/*
 * Stores a fetched batch of chat messages one at a time, then reloads the screen on the main
 * thread. Each message first passes through delivery and read handling. It is then routed by three
 * things: whether it has an attachment, the attachment's type, and whether it is flagged as a
 * schedule message dated in the future. The chosen insert function gets a numeric type code and,
 * for attachments, a JSON string built from an AttachmentHelper.
 */
package com.telreno.activity.personalChat

import android.util.Log
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.getJsonString
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the caller's dispatcher; only the final reload switches to the main thread. An empty
 * list inserts nothing but still triggers the reload.
 */
suspend fun ChatScreen.loadChatHistoryOnSuccess(chatMessages : ArrayList<QBChatMessage>){
        Log.e(TAG, "loadChatHistory:message size ${chatMessages.size} ",)
        for(message in chatMessages){
            // Only the exact string "1" marks a message as scheduled; null, empty or any other
            // value takes the normal insert path.
            val isScheduleMessage : String ? = message.getProperty("isScheduleMessage") as String?
            val timeStamp = message.getProperty("timestamp") as String?
            val timeStampLong = timeStamp?.toLong() ?: 0L

            // These three calls run for every message, before it is routed to any insert branch.
            isDelivered(message)
            isRead(message)
            readMessageIfNotRead(message)

            if(message.attachments != null && message.attachments.isNotEmpty()){
                val attachment: QBAttachment? = getAttachment(message)
                // The message lists attachments but getAttachment returned none, so it is stored
                // with no attachment data through insertReceivedMessage rather than
                // insertChatMessage.
                if(attachment == null){
                    // Here the future check uses dateSent, in seconds, against the current time in
                    // seconds; the attachment branches below use the timestamp property instead.
                    // For example, dateSent 1000600 with now at 1000000 is stored as scheduled
                    // with type 0.
                    if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && message.dateSent > System.currentTimeMillis()/1000){
                        insertScheduleChatMessage(message, 0, null)
                    }else{
                        insertReceivedMessage(message)
                    }
                }else{
                    // Describes the attachment for storage; each branch serializes it to JSON
                    // after adding any event or poll id.
                    val attachmentHelper = AttachmentHelper().apply {
                        this.attachmentId = attachment.id
                        this.mediaUrl = ""
                        // Poll and event attachments carry no size
                        this.size = attachment.size ?: 0.0
                        this.name = attachment.name
                    }
                    when {
                        attachment.type == "image" || attachment.type == "photo" -> {
                            // Needs the flag and a present timestamp later than now. For example,
                            // timestamp "2000" with now at 1500 seconds goes to the schedule
                            // insert, while "1000" is inserted as a normal attachment message.
                            if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && timeStamp != null && timeStampLong > System.currentTimeMillis()/1000){
                                insertScheduleChatMessage(message, 1, getJsonString(attachmentHelper))
                            }else{
                                insertMessageWithAttachment(message,1, getJsonString(attachmentHelper))
                            }
                        }

                        attachment.type == "audio" -> {
                            if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && timeStamp != null && timeStampLong > System.currentTimeMillis()/1000){
                                insertScheduleChatMessage(message, 3, getJsonString(attachmentHelper))
                            }else{
                                insertMessageWithAttachment(message,3, getJsonString(attachmentHelper))
                            }
                        }
                        attachment.type == "video" -> {
                            if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && timeStamp != null && timeStampLong > System.currentTimeMillis()/1000){
                                insertScheduleChatMessage(message, 2, getJsonString(attachmentHelper))
                            }else{
                                insertMessageWithAttachment(message,2, getJsonString(attachmentHelper))
                            }
                        }
                        attachment.type == "pdf"  -> {
                            if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && timeStamp != null && timeStampLong > System.currentTimeMillis()/1000){
                                insertScheduleChatMessage(message, 4, getJsonString(attachmentHelper))
                            }else{
                                insertMessageWithAttachment(message,4, getJsonString(attachmentHelper))
                            }
                        }
                        attachment.type == "docx" -> {
                            if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && timeStamp != null && timeStampLong > System.currentTimeMillis()/1000){
                                insertScheduleChatMessage(message, 5, getJsonString(attachmentHelper))
                            }else{
                                insertMessageWithAttachment(message,5, getJsonString(attachmentHelper))
                            }
                        }
                        // Events and polls skip the schedule check and are always inserted
                        // directly.
                        attachment.type == "event" -> {
                            // The cast to a non-null String throws if the message has no eventId
                            // property, which stops the batch; pollId below behaves the same way.
                            attachmentHelper.eventId = message.getProperty("eventId") as String
                            insertMessageWithAttachment(message,7, getJsonString(attachmentHelper))

                        }
                        attachment.type == "poll" -> {
                            attachmentHelper.pollId = message.getProperty("pollId") as String
                            insertMessageWithAttachment(message,8, getJsonString(attachmentHelper))
                        }
                        else -> {
                            if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && timeStamp != null && timeStampLong > System.currentTimeMillis()/1000){
                                insertScheduleChatMessage(message, 6, getJsonString(attachmentHelper))
                            }else{
                                insertMessageWithAttachment(message,6, getJsonString(attachmentHelper))
                            }
                        }
                    }
                }
            }else{
                // Messages without attachments use dateSent for the schedule check, as in the
                // null-attachment case above.
                if(!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" && message.dateSent  > System.currentTimeMillis()/1000 ){
                    insertScheduleChatMessage(message, 0, null)
                }else{
                    insertChatMessage(message)
                }

            }
        }
        // Runs once, after every message in the list has been inserted, so the UI reloads the
        // complete history.
        withContext(Dispatchers.Main) {
            loadChatHistoryMain()
        }
    }
