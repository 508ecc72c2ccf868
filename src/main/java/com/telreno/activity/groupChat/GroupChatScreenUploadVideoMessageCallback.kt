/*
 * Finishes a video upload by attaching the stored file to the chat message and sending it. The uid
 * from the upload result, the local name and the byte length fill both a "video" attachment and
 * attachmentHelper, and the screen's isScheduleMessage flag decides whether the helper's JSON is
 * scheduled or the message is sent at once. The constructor takes screen second, unlike the other
 * upload callbacks.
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

class GroupChatScreenUploadVideoMessageCallback(
    private val file: File,
    private val screen: GroupChatScreen,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper
) : QBEntityCallback<QBFile> {

    override fun onSuccess(fileFromRest: QBFile, bundle: Bundle?) {
        val attachment = QBAttachment("video")
        attachment.id = fileFromRest.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        attachmentHelper.attachmentId = attachment.id
        attachmentHelper.name = attachment.name
        attachmentHelper.size = attachment.size
        screen.uploadAlertDialog?.dismiss()
        // The attachment is added after the dialog closes but still before either send call, and
        // both calls receive this chatMessage.
        chatMessage.addAttachment(attachment)
        if (screen.isScheduleMessage)
            screen.sendScheduleMessages(
                chatMessage,
                2,
                getJsonString(attachmentHelper)
            )
        else
            screen.sendAudioMessage(chatMessage)
    }

    override fun onError(e: QBResponseException?) {
        screen.uploadAlertDialog?.dismiss()
        e?.printStackTrace()
        Toast.makeText(screen, "Video upload failed", Toast.LENGTH_SHORT).show()
    }

}
