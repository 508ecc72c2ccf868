/*
 * Completes a document upload, building an attachment whose type string and schedule code are read
 * from the Ref holders only when the upload finishes, not when the callback is created. The
 * attachment goes onto the message, and the uid, name and size are copied into the helper. The
 * upload dialog is then closed. Finally the message is either scheduled with the helper's JSON or
 * sent through sendAudioMessage.
 */
package com.telreno.activity.personalChat

import android.os.Bundle
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.getJsonString
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import java.io.File
import kotlin.jvm.internal.Ref

class DocUploadCallback(
    private val type: Ref.ObjectRef<String>,
    private val file: File,
    private val chatMessage: QBChatMessage,
    private val attachmentHelper: AttachmentHelper,
    private val chatScreen: ChatScreen,
    private val attachmentType: Ref.IntRef
) : QBEntityCallback<QBFile> {
    override fun onSuccess(fileFromRest: QBFile?, p1: Bundle?) {
        val attachment = QBAttachment(type.element)
        attachment.id = fileFromRest!!.uid.toString()
        attachment.name = file.name
        attachment.size = file.length().toDouble()
        chatMessage.addAttachment(attachment)
        with(attachmentHelper) {
            // The uid, name and size are read again from the upload result and the file, so they
            // match the attachment's values.
            this.attachmentId = fileFromRest.uid.toString()
            this.name = file.name
            this.size = file.length().toDouble()
        }
        chatScreen.uploadAlertDialog?.dismiss()
        if (chatScreen.isScheduleMessage) {
            chatScreen.sendScheduleMessages(chatMessage, attachmentType.element, attachmentHelper.getJsonString())
        } else {
            chatScreen.sendAudioMessage(chatMessage)
        }

    }

    /**
     * Only the dialog is closed on failure: no toast is shown and nothing is sent.
     */
    override fun onError(exception: QBResponseException?) {
        exception!!.printStackTrace()
        chatScreen.uploadAlertDialog?.dismiss()
    }
}
