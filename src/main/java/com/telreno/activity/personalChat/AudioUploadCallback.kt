/*
 * Completes an audio upload. On success it builds an "audio" attachment from the returned file uid
 * and the local file's name and byte length, adds it to the pending chat message, copies the same
 * values into the attachment helper, closes the upload dialog and hands the message to the chat
 * screen. The screen's isScheduleMessage flag picks the path: a scheduled send gets code 3 and the
 * helper serialized with getJsonString, and any other send goes straight to sendAudioMessage.
 */
package com.telreno.activity.personalChat

import android.os.Bundle
import android.widget.Toast
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.getJsonString
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import java.io.File

class AudioUploadCallback(
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val chatScreen: ChatScreen
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile?, p1: Bundle?) {
        val attachment = QBAttachment("audio")
        // A null upload result throws here, before anything is attached or the dialog is closed.
        attachment.id = fileFromRest!!.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        chatMessage.addAttachment(attachment)
        // The helper must be filled before getJsonString below, because the scheduled path sends
        // that JSON rather than the message's attachment.
        with(attachmentHelper) {
            this.attachmentId = attachment.id
            this.name = attachment.name
            this.size = attachment.size
        }
        chatScreen.uploadAlertDialog?.dismiss()
        if (chatScreen.isScheduleMessage) {
            chatScreen.sendScheduleMessages(chatMessage, 3, attachmentHelper.getJsonString())
        } else {
            chatScreen.sendAudioMessage(chatMessage)
        }
    }

    /**
     * Failure is printed, the upload dialog closed and the user told; no message is sent.
     */
    override fun onError(exception: QBResponseException?) {
        exception?.printStackTrace()
        chatScreen.uploadAlertDialog?.dismiss()
        Toast.makeText(chatScreen, "Audio upload failed", Toast.LENGTH_SHORT).show()
    }

}
