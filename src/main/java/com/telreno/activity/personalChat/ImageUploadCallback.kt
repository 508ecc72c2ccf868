/*
 * Completes an image upload. An "image" attachment is built from the returned uid and the local
 * file's name and length, attached to the message and copied into the helper, and then the upload
 * dialog is dismissed. Scheduled sends use code 1 with the helper's JSON. Other sends go to
 * sendImageMessage, which, of these callbacks, only this one calls.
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

class ImageUploadCallback(
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val chatScreen: ChatScreen
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile?, p1: Bundle?) {
        val attachment = QBAttachment("image")
        // A null upload result throws here, so nothing is attached and the dialog stays open.
        attachment.id = fileFromRest!!.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        chatMessage.addAttachment(attachment)
        with(attachmentHelper) {
            this.attachmentId = attachment.id
            this.name = attachment.name
            this.size = attachment.size
        }
        chatScreen.uploadAlertDialog?.dismiss()

        if (chatScreen.isScheduleMessage) {
            chatScreen.sendScheduleMessages(chatMessage, 1, attachmentHelper.getJsonString())
        } else {
            chatScreen.sendImageMessage(chatMessage)
        }
    }

    /**
     * The dialog is closed first, and then the failure is logged and reported with a short toast.
     */
    override fun onError(exception: QBResponseException?) {
        chatScreen.uploadAlertDialog?.dismiss()
        exception?.printStackTrace()
        Toast.makeText(chatScreen, "Image upload failed", Toast.LENGTH_SHORT).show()
    }
}
