/*
 * Stores a fetched page of chat history in the screen's chat rows, one message at a time, then
 * refreshes the list on the main thread. Each message first gets the screen's delivery and read
 * checks. It is then sorted by the type of the attachment the screen returns, and by whether it is
 * a scheduled message still in the future. It goes to one of three screen inserts: plain, with
 * attachment JSON, or scheduled. That JSON comes from an AttachmentHelper holding the attachment
 * id and size, plus the id for events and polls.
 */
package com.telreno.activity.groupChat

import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.getJsonString
import com.quickblox.chat.model.QBChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadChatHistoryTask(
    private val chatMessages: ArrayList<QBChatMessage>?,
    private val screen: GroupChatScreen
) {

    /**
     * Must be called from a coroutine; it suspends on each insert's join and on the switch to the
     * main thread.
     */
    suspend fun run() {
        if (chatMessages != null) {
            // Each row is stored before the next (every insert is joined), so the chat lists them
            // in the history's order.
            for (chatMessage in chatMessages) {
                // The schedule flag and time come from custom message properties; a missing
                // timestamp becomes 0, which is never in the future, so such media is stored as
                // already sent.
                val isScheduleMessage = chatMessage.getProperty("isScheduleMessage") as String?
                val scheduledTime = (chatMessage.getProperty("timestamp") as String?)?.toLong() ?: 0L

                // Both checks run for every message, before whichever insert follows.
                screen.isDelivered(chatMessage)
                screen.isRead(chatMessage)

                when {
                    chatMessage.attachments != null && chatMessage.attachments.isNotEmpty() -> {
                        // When this is null, no row at all is inserted for the message.
                        val qbAttachment = screen.getAttachment(chatMessage)

                        if (qbAttachment != null) {
                            val attachmentHelper = AttachmentHelper().apply {
                                attachmentId = qbAttachment.id
                                mediaUrl = ""
                                // Poll and event attachments carry no size
                                size = qbAttachment.size ?: 0.0
                            }

                            when {
                                // Type codes passed to the inserts: image or photo 1, video 2,
                                // audio 3, pdf 4, docx 5, any other attachment 6, event 7, poll 8,
                                // and 0 for scheduled text.
                                qbAttachment.type == "image" || qbAttachment.type == "photo" -> {
                                    // Scheduled only when the flag is exactly "1" and the
                                    // timestamp, in seconds, is later than now in seconds; for
                                    // example, at now 1000 s a timestamp "1060" gives a scheduled
                                    // row, while "1000" gives a normal one.
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" &&
                                        scheduledTime != null && scheduledTime > (System.currentTimeMillis() / 1000)
                                    ) {
                                        screen.insertScheduleChatMessage(chatMessage, 1, attachmentHelper.getJsonString()).join()
                                    } else {
                                        screen.insertMessageWithAttachment(chatMessage, 1, attachmentHelper.getJsonString()).join()
                                    }
                                }
                                qbAttachment.type == "audio" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" &&
                                        scheduledTime != null && scheduledTime > (System.currentTimeMillis() / 1000)
                                    ) {
                                        screen.insertScheduleChatMessage(chatMessage, 3, attachmentHelper.getJsonString()).join()
                                    } else {
                                        screen.insertMessageWithAttachment(chatMessage, 3, attachmentHelper.getJsonString()).join()
                                    }
                                }
                                qbAttachment.type == "video" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" &&
                                        scheduledTime != null && scheduledTime > (System.currentTimeMillis() / 1000)
                                    ) {
                                        screen.insertScheduleChatMessage(chatMessage, 2, attachmentHelper.getJsonString()).join()
                                    } else {
                                        screen.insertMessageWithAttachment(chatMessage, 2, attachmentHelper.getJsonString()).join()
                                    }
                                }
                                qbAttachment.type == "pdf" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" &&
                                        scheduledTime != null && scheduledTime > (System.currentTimeMillis() / 1000)
                                    ) {
                                        screen.insertScheduleChatMessage(chatMessage, 4, attachmentHelper.getJsonString()).join()
                                    } else {
                                        screen.insertMessageWithAttachment(chatMessage, 4, attachmentHelper.getJsonString()).join()
                                    }
                                }
                                qbAttachment.type == "docx" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" &&
                                        scheduledTime != null && scheduledTime > (System.currentTimeMillis() / 1000)
                                    ) {
                                        screen.insertScheduleChatMessage(chatMessage, 5, attachmentHelper.getJsonString()).join()
                                    } else {
                                        screen.insertMessageWithAttachment(chatMessage, 5, attachmentHelper.getJsonString()).join()
                                    }
                                }
                                // Events and polls skip the schedule check and are always inserted
                                // as normal attachment rows, with their id added to the JSON.
                                qbAttachment.type == "event" -> {
                                    attachmentHelper.eventId = chatMessage.getProperty("eventId") as String
                                    screen.insertMessageWithAttachment(chatMessage, 7, attachmentHelper.getJsonString()).join()
                                }
                                qbAttachment.type == "poll" -> {
                                    attachmentHelper.pollId = chatMessage.getProperty("pollId") as String
                                    screen.insertMessageWithAttachment(chatMessage, 8, attachmentHelper.getJsonString()).join()
                                }
                                else -> {
                                    // Unlike the media branches, this test compares the message's
                                    // dateSent with now instead of the timestamp property, and the
                                    // scheduled insert gets no attachment JSON.
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" &&
                                        chatMessage.dateSent > (System.currentTimeMillis() / 1000)
                                    ) {
                                        screen.insertScheduleChatMessage(chatMessage, 6, null).join()
                                    } else {
                                        screen.insertMessageWithAttachment(chatMessage, 6, attachmentHelper.getJsonString()).join()
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Messages without attachments use the same dateSent test; scheduled ones
                        // go in with type 0, the rest through the plain insert.
                        if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1" &&
                            chatMessage.dateSent > (System.currentTimeMillis() / 1000)
                        ) {
                            screen.insertScheduleChatMessage(chatMessage, 0, null).join()
                        } else {
                            screen.insertChatMessage(chatMessage).join()
                        }
                    }
                }
            }
        }

        // Runs even when the history is null, so the list is still refreshed and scrolled; the
        // adapter and RecyclerView are touched only on the main thread.
        withContext(Dispatchers.Main) {
            screen.adapter.notifyDataSetChanged()
            // Targets the last index of allChatRows, which by now includes every row inserted
            // above.
            screen.recyclerView.scrollToPosition(screen.allChatRows.size - 1)
        }
    }
}
