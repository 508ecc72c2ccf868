/*
 * Completes a generic file upload whose attachment type is passed in as a plain string. On success
 * the uploaded file's uid, the local name and the byte length are attached to the message and
 * copied into attachmentHelper. The dialog is dismissed before either the scheduled or the
 * immediate send, so it closes whichever path runs; on error the stack trace is printed, the
 * dialog closed and a short toast shown.
 */
package com.telreno.activity.groupChat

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

class GroupChatScreenUploadFileMessageCallback(
    private val type: String,
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val screen: GroupChatScreen
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile, bundle: Bundle?) {
        val attachment = QBAttachment(type)
        attachment.id = fileFromRest.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        chatMessage.addAttachment(attachment)

        // The helper is mutated in place, and getJsonString below serializes these three values
        // for the scheduled path.
        attachmentHelper.attachmentId = attachment.id
        attachmentHelper.name = attachment.name
        attachmentHelper.size = attachment.size

        screen.uploadAlertDialog?.dismiss()
        if (screen.isScheduleMessage)
            screen.sendScheduleMessages(
                chatMessage,
                6,
                getJsonString(attachmentHelper)
            )
        else
            screen.sendAudioMessage(chatMessage)
    }

    override fun onError(e: QBResponseException?) {
        e?.printStackTrace()
        screen.uploadAlertDialog?.dismiss()
        Toast.makeText(screen, "File upload failed", Toast.LENGTH_SHORT).show()
    }
}
