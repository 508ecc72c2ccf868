/*
 * Completes a generic file upload whose attachment type string comes from the caller. The success
 * path builds the attachment from the returned uid and the local file's name and length, adds it
 * to the message and copies those values into the helper. After the upload dialog is closed, a
 * scheduled send uses code 6 with the helper's JSON, and any other send goes through
 * sendAudioMessage. On failure the dialog is closed and a short toast is shown.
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

class FileMessageUploadCallback(
    private val type: String,
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val chatScreen: ChatScreen
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile?, p1: Bundle?) {
        val attachment = QBAttachment(type)
        // A null upload result throws here, so no attachment is added and the dialog stays open.
        attachment.id = fileFromRest!!.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        chatMessage.addAttachment(attachment)
        with(attachmentHelper) {
            this.attachmentId = attachment.id
            this.name = attachment.name
            this.size = attachment.size
        }
        // The dialog is dismissed before branching, so it closes whichever send path follows.
        chatScreen.uploadAlertDialog?.dismiss()
        if (chatScreen.isScheduleMessage) {
            chatScreen.sendScheduleMessages(chatMessage, 6, attachmentHelper.getJsonString())
        } else {
            chatScreen.sendAudioMessage(chatMessage)
        }
    }

    override fun onError(exception: QBResponseException?) {
        exception?.printStackTrace()
        chatScreen.uploadAlertDialog?.dismiss()
        Toast.makeText(chatScreen, "File upload failed", Toast.LENGTH_SHORT).show()
    }
}
