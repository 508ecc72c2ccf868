/*
 * Turns a finished audio upload into a chat attachment and sends it. QuickBlox calls onSuccess
 * with the stored file, whose uid becomes the attachment id; the same id, name and size are
 * mirrored into attachmentHelper so the scheduled path can serialize them. The screen's
 * isScheduleMessage flag picks between scheduling and immediate sending, and the upload dialog is
 * closed on both success and failure.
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

class GroupChatScreenUploadAudioMessageCallback(
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val screen: GroupChatScreen
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile, bundle: Bundle?) {
        val attachment = QBAttachment("audio")
        attachment.id = fileFromRest.uid.toString()
        attachment.name = file.name
        // Size is the local file's byte length, so a 2048-byte recording gives 2048.0; a missing
        // file reports 0.
        attachment.size = file.length().toDouble()

        chatMessage.addAttachment(attachment)

        attachmentHelper.attachmentId = attachment.id
        attachmentHelper.name = attachment.name
        attachmentHelper.size = attachment.size

        screen.uploadAlertDialog?.dismiss()
        if (screen.isScheduleMessage)
            screen.sendScheduleMessages(
                chatMessage,
                3,
                getJsonString(attachmentHelper)
            )
        else
            screen.sendAudioMessage(chatMessage)
    }

    override fun onError(e: QBResponseException?) {
        screen.uploadAlertDialog?.dismiss()
        e?.printStackTrace()
        Toast.makeText(screen, "Audio upload failed", Toast.LENGTH_SHORT).show()
    }
}
