/*
 * Marks a group message as read, passing status 3 to the chat view model, when every member in the
 * screen's group details appears in its read ids; nothing changes while those details are null.
 */
package com.telreno.activity.groupChat

import com.quickblox.chat.model.QBChatMessage

class IsReadTask(
    private val chatMessage: QBChatMessage,
    private val screen: GroupChatScreen
) {

    fun run() {
        try {
            val joinOccuView = chatMessage.readIds
            var isRead = false

            screen.groupDetails?.let { data ->
                // Read only when every group member is in the message's read ids
                for (item in data.groupData.group_members) {
                    // An empty member list leaves isRead false, so nothing is updated; a
                    // non-numeric id throws and is caught below.
                    if (joinOccuView.contains(Integer.parseInt(item.quickblogId))) {
                        isRead = true
                    } else {
                        isRead = false
                        break
                    }
                }

                if (isRead) {
                    screen.chattingViewModel.updateMessageDeliveryStatus(chatMessage.id, 3)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
