/*
 * Handles the result of an image upload. On success the uploaded file's uid, the local name and
 * the byte length form an "image" attachment on the message and are copied into attachmentHelper;
 * the scheduled branch sends the helper's JSON, the other branch sends the message as an image.
 * Failure is reported through a toast tied to the upload dialog.
 */
package com.telreno.activity.groupChat

import android.os.Bundle
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.getJsonString
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import android.widget.Toast
import java.io.File

class GroupChatScreenUploadImageMessageCallback(
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val screen: GroupChatScreen
) : QBEntityCallback<QBFile> {

    override fun onSuccess(fileFromRest: QBFile, bundle: Bundle?) {
        val attachment = QBAttachment("image")
        attachment.id = fileFromRest.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        chatMessage.addAttachment(attachment)

        attachmentHelper.attachmentId = attachment.id
        attachmentHelper.name = attachment.name
        attachmentHelper.size = attachment.size
        screen.uploadAlertDialog?.dismiss()
        if (screen.isScheduleMessage)
            screen.sendScheduleMessages(
                chatMessage,
                1,
                getJsonString(attachmentHelper)
            )
        else
            screen.sendImageMessage(chatMessage)
    }

    override fun onError(e: QBResponseException?) {
        e?.printStackTrace()
        screen.uploadAlertDialog?.let { dialog ->
            val context = dialog.context
            dialog.dismiss()
            // The exception's own message is preferred, falling back to the fixed text when e or
            // its message is null.
            Toast.makeText(context, e?.message ?: "Image upload failed", Toast.LENGTH_SHORT).show()
        }
    }
}
