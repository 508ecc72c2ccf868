/*
 * Forwards a stored chat message to each chosen contact, setting up a QuickBlox dialog by contact
 * type and passing it to a helper on the main thread. Poll and event messages go through the
 * sheet's send-to-all paths instead.
 */
package com.telreno.bottomSheets

import android.util.Log
import com.telreno.room.ChatRowHelper
import com.telreno.room.ContactRowHelper
import com.telreno.utils.getJsonObj
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jivesoftware.smackx.muc.DiscussionHistory

suspend fun ShareMessageBottomSheet.forwardMessage(data: ArrayList<Int>, dbChatMessage: ChatRowHelper) {
    // Each entry is an index into allContactList, which must be non-null here.
    data.forEach {
        Log.e(TAG, "forwardMessage: dialogid "+ (allContactList!![it] as ContactRowHelper).dialogId )
        // Because forEach is inline, these returns leave forwardMessage itself on the first
        // contact, so types 8 and 7 skip the other contacts and the final toast.
        when (dbChatMessage.messageType) {
            8 -> {
                val jsonObj = getJsonObj(dbChatMessage.mediaUrls)
                pollId = jsonObj.pollId
                sendPollToAll()
                return
            }
            7 -> {
                val jsonObj = getJsonObj(dbChatMessage.mediaUrls)
                eventId = jsonObj.eventId?.toInt()
                sendEventToAll()
                return
            }
        }

        val dbContact = allContactList!![it] as ContactRowHelper
        val dialog = QBChatDialog(dbContact.dialogId)


        // Type 0 sends straight to a private dialog; type 3 first binds the dialog to the chat
        // service, and any other type is treated as a group that must be joined before sending.
        if (dbContact.contactType == 0) {
            dialog.occupantsIds = listOf(dbContact.quickBloxID)
            dialog.type = QBDialogType.PRIVATE
            withContext(Dispatchers.Main) {
                forwardPrepareSend(this@forwardMessage, dbChatMessage, dialog, dbContact)
            }
            Log.e(TAG, "forwardMessage: finish")

        } else if (dbContact.contactType == 3) {
            dialog.occupantsIds = listOf(dbContact.quickBloxID)
            dialog.type = QBDialogType.PRIVATE
            dialog.initForChat(QBChatService.getInstance())
            withContext(Dispatchers.Main) {
                forwardCreateDialog(this@forwardMessage, dbChatMessage, dialog, dbContact)
            }

        } else {
            dialog.type = QBDialogType.GROUP
            dialog.initForChat(QBChatService.getInstance())
            dialog.join(DiscussionHistory())
            withContext(Dispatchers.Main) {
                forwardPrepareSendAgain(this@forwardMessage, dbChatMessage, dialog, dbContact)
            }
        }
    }

    withContext(Dispatchers.Main) {
        showForwardedToast(this@forwardMessage)
    }



}
