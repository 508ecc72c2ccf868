/*
 * Completes a video upload by adding a "video" attachment, built from the returned uid and the
 * local file's name and length, to the message. The helper's fields are not set here, so the
 * scheduled path with code 2 sends the helper's JSON as it already stands. Unscheduled sends go
 * through sendAudioMessage.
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

class VideoUploadCallback(
    private val file: File,
    private val chatScreen: ChatScreen,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile?, p1: Bundle?) {
        val attachment = QBAttachment("video")
        attachment.id = fileFromRest!!.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        // Here the dialog is closed before the attachment is added, but still before either send
        // path runs.
        chatScreen.uploadAlertDialog?.dismiss()
        chatMessage.addAttachment(attachment)
        if (chatScreen.isScheduleMessage) {
            chatScreen.sendScheduleMessages(chatMessage, 2, attachmentHelper.getJsonString())
        } else {
            chatScreen.sendAudioMessage(chatMessage)
        }
    }

    override fun onError(exception: QBResponseException?) {
        exception?.printStackTrace()
        chatScreen.uploadAlertDialog?.dismiss()
        Toast.makeText(chatScreen, "Video upload failed", Toast.LENGTH_SHORT).show()
    }
}
