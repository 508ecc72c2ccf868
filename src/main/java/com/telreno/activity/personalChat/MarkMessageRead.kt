/*
 * Records a message as read through the view model when another user, its recipient, appears among
 * readIds.
 */
package com.telreno.activity.personalChat

import com.quickblox.chat.model.QBChatMessage

internal suspend fun ChatScreen.markMessageRead(chatMessage: QBChatMessage) {

    try {
        val userId = chatMessage.recipientId
        // A null or non-numeric myQBId throws here and lands in the catch below.
        val myId = Integer.parseInt(prefs.myQBId!!)
        val read_by_ids = chatMessage.readIds
        when {
            userId != null && (userId.toInt() != myId) && (read_by_ids.contains(userId)) -> {
                chattingViewModel.updateMessageDeliveryStatus(chatMessage.id, 3)

            }
            read_by_ids.isEmpty() -> {

            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
