/*
 * Builds and sends a chat attachment once a document upload succeeds, or reports failure. The
 * attachment type string and the scheduling code arrive in mutable Ref holders and are read only
 * when onSuccess runs, so values the caller assigns after constructing the callback are the ones
 * used. Id, name and size go both into the message attachment and into attachmentHelper, whose
 * JSON a scheduled send carries.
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
import kotlin.jvm.internal.Ref

class GroupChatScreenUploadDocMessageCallback(
    private val type: Ref.ObjectRef<String>,
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val screen: GroupChatScreen,
    private val attachmentType: Ref.IntRef
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile, bundle: Bundle?) {
        // type.element is read here, at callback time, not when the callback was created.
        val qbAttachment = QBAttachment(type.element)
        qbAttachment.id = fileFromRest.uid.toString()
        qbAttachment.name = file.name
        qbAttachment.size = file.length().toDouble()
        chatMessage.addAttachment(qbAttachment)

        // These are recomputed from fileFromRest and file instead of read from qbAttachment, so
        // both must stay in step for the scheduled and immediate sends to describe the same file.
        attachmentHelper.attachmentId = fileFromRest.uid.toString()
        attachmentHelper.name = file.name
        attachmentHelper.size = file.length().toDouble()

        screen.uploadAlertDialog?.dismiss()
        if (screen.isScheduleMessage)
            screen.sendScheduleMessages(
                chatMessage,
                attachmentType.element,
                getJsonString(attachmentHelper)
            )
        else
            screen.sendAudioMessage(chatMessage)
    }

    override fun onError(e: QBResponseException?) {
        screen.uploadAlertDialog?.dismiss()
        e?.printStackTrace()
        Toast.makeText(screen, "Document upload failed", Toast.LENGTH_SHORT).show()
    }
}
