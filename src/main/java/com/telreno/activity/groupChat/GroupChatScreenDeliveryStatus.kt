/*
 * Sets a message's delivery status to 2 once its deliveredIds contain the quickblogId of every
 * group member.
 */
package com.telreno.activity.groupChat

import com.quickblox.chat.model.QBChatMessage

internal fun GroupChatScreen.markDeliveredIfAllMembers(
    chatMessage: QBChatMessage,
) {
    try {
        val deliveredIds: Collection<Int> = chatMessage.deliveredIds
        if (groupDetails != null) {
            // Stays false for an empty member list, so no update is made.
            var result = false
            // Delivered only once every group member has received the message
            for (data in groupDetails!!.groupData.group_members) {
                // A non-numeric quickblogId throws NumberFormatException, which is caught below
                // and leaves the status unchanged.
                if (deliveredIds.contains(Integer.parseInt(data.quickblogId))) {
                    result = true
                } else {
                    result = false
                    break
                }
            }
            if (result) {
                chattingViewModel.updateMessageDeliveryStatus(
                    chatMessage.getId(),
                    2
                )
            }
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
