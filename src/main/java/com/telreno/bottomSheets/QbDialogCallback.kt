package com.telreno.bottomSheets

import android.util.Log
import android.widget.Toast
import com.telreno.room.ChatRowHelper
import com.telreno.room.ContactRowHelper

/**
 * `QBEntityCallback<QBChatDialog>` for the dialog-create call started by
 * [createDialogAsync]. Once the dialog exists it sends a poll, an event or
 * the given message row to it.
 */
class QbDialogCallback(
    private val sheet: ShareMessageBottomSheet,
    private val isPoll: Boolean,
    private val isEvent: Boolean,
    private val messageRow: ChatRowHelper?,
    private val dbContact: ContactRowHelper?,
): com.quickblox.core.QBEntityCallback<com.quickblox.chat.model.QBChatDialog> {
    override fun onSuccess(qbChatDialog: com.quickblox.chat.model.QBChatDialog?, p1: android.os.Bundle?) {
        Log.e(sheet.TAG, "onSuccess: $qbChatDialog")
        // Binds the dialog to the chat service so the send calls below can use it.
        qbChatDialog?.initForChat(com.quickblox.chat.QBChatService.getInstance())
        // A poll wins over an event; a plain message is sent only when both flags are false.
        if (isPoll) {
            sheet.sentPollToPerson(qbChatDialog)
        } else if (isEvent) {
            sheet.sentEventToPerson(qbChatDialog)
        } else {
            // Only meaningful when sending a regular message (not a poll/event).
            if (messageRow != null) {
                sheet.prepareSendMessage(messageRow, qbChatDialog!!, dbContact!!)
            }
        }
    }

    override fun onError(error: com.quickblox.core.exception.QBResponseException?) {
        error!!.printStackTrace()
        // Nothing was sent: the user is told, as the sheet's own failed send does.
        Toast.makeText(sheet.v.context, "Something want wrong", Toast.LENGTH_SHORT).show()
    }
}
