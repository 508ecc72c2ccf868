package com.telreno.activity.groupChat

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaiselrahman.filepicker.model.MediaFile
import com.telreno.R
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.gone
import com.telreno.pojo.MyFolderFile
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.utils.getJsonString
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.request.QBDialogRequestBuilder
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import java.io.File
import java.util.Locale
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

/**
 * Group chat screen for a single dialog. It also receives message status callbacks, attachment
 * picks and bottom-sheet values through the interfaces it implements.
 */
class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener,
    ChatAttachmentSelectionHelper, BottomSheetValueHelper {
    val TAG = GroupChatScreen::class.java.simpleName
    private var dialogID: String? = null
    lateinit var recyclerView: RecyclerView
    var dialog: QBChatDialog? = null
    /**
     * Null counts as not joined, because the check in onActivityResult compares with true.
     */
    private var isjoined: Boolean? = null
    lateinit var attachment: ImageView
    private var isAdmin: Boolean = false
    lateinit var file: LinearLayout
    var isJoinGroup: Boolean = false
    /**
     * Stays 0 until assigned, and every outgoing message in sendFiles is stamped with this value.
     */
    private var senderId = 0


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "onActivityResult: $requestCode $resultCode")

        // Handled before and apart from the resultCode check below, so a "left" flag acts whatever
        // result code came back. It drops the local join and admin state, removes this user from
        // the dialog and hides the input bar, schedule button and recorder.
        if (requestCode == 3001) {
            if (data?.getBooleanExtra("left", false) == true) {
                Log.e(TAG, "onActivityResult: groupleave")
                try {
                    isJoinGroup = false
                    isAdmin = false
                    removeMeFromGroup()
                    val cons = findViewById<ConstraintLayout>(R.id.chatBottom)
                    cons.gone()
                    val schedule = findViewById<ImageView>(R.id.scheduleMessageSend)
                    schedule.gone()
                    val record = findViewById<RelativeLayout>(R.id.record_ld)
                    record.gone()
                } catch (e: XMPPException) {
                    e.printStackTrace()
                } catch (e: SmackException.NotConnectedException) {
                    e.printStackTrace()
                }
            }
        }

        // Both RESULT_OK and 201 count as success here; 201 is also the request code for a
        // folder-file selection.
        if (resultCode == RESULT_OK || resultCode == 201) {
            if (data != null) {
                val files = data.getParcelableArrayListExtra<MediaFile>("MEDIA_FILES")
                // Only the first picked file's path is shown. It is null when MEDIA_FILES is
                // missing or empty, and an empty list makes get(0) throw.
                val path: String? = files?.get(0)?.path
                when (requestCode) {
                    103 -> {
                        val message = "Audio path $path"
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                    101 -> {
                        val message = "Document Path $path"
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

                    }
                    // This request reads "selectedFiles" rather than MEDIA_FILES, so path above is
                    // not used here.
                    201 -> {
                        val list: ArrayList<MyFolderFile>? =
                            data.getSerializableExtra("selectedFiles") as ArrayList<MyFolderFile>?
                        Log.e(TAG, "onActivityResult: $list")
                        if (isjoined == true) {
                            sendFiles(list)
                        } else {
                            Log.e(TAG, "onActivityResult: not joined")
                            // When not joined, joinGroup is called before sending, and sendFiles
                            // follows right after it without waiting on any callback.
                            joinGroup()
                            sendFiles(list)
                        }
                    }
                    102 -> {
                        val message = "File path $path"
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no user is stored. The chat room is left only after the server confirms
     * the removal, so on error the dialog stays joined.
     */
    private fun removeMeFromGroup() {
        Log.e(TAG, "removeMeFromGroup: ")
        if (SharedPrefsHelper.hasQbUser()) {
            val dialogRequestBuilder = QBDialogRequestBuilder()
            val opponentsList = java.util.ArrayList<QBUser>()
            opponentsList.add(SharedPrefsHelper.getQbUser()!!)

            dialogRequestBuilder.removeUsers(*opponentsList.toTypedArray())
            QBRestChatService.updateChatDialog(dialog, dialogRequestBuilder)
                .performAsync(object : QBEntityCallback<QBChatDialog> {
                    override fun onSuccess(chatDialog: QBChatDialog?, bundle: Bundle?) {
                        dialog?.leave()
                    }

                    override fun onError(e: QBResponseException) {

                    }
                })

        }
    }

    /**
     * A null list sends nothing. The try wraps the whole loop, so an exception on one file also
     * skips every file after it.
     */
    internal fun sendFiles(it: ArrayList<MyFolderFile>?) {
        if (it != null) {
            try {
                it.forEach {
                    val chatMessage = QBChatMessage()
                    chatMessage.isSaveToHistory = true
                    chatMessage.senderId = senderId
                    chatMessage.isMarkable = true
                    // Seconds, not milliseconds. For example, 1_700_000_000_123 ms gives
                    // 1_700_000_000.
                    chatMessage.dateSent = System.currentTimeMillis() / 1000
                    chatMessage.dialogId = dialogID

                    // A file with no fileUID has no server copy yet, so it goes through
                    // uploadAndSendFile and the message built above is not sent for it.
                    if (it.fileUID.isNullOrEmpty()) {
                        val toast = Toast.makeText(this, "Downloading and sending files..", Toast.LENGTH_SHORT)
                        toast.show()
                        uploadAndSendFile(it)
                    } else {
                        // Points at the existing upload by its UID, so no new upload happens. The
                        // type string decides which branch handles it on receipt in
                        // processMessage.
                        val qbAttachment = QBAttachment(getFileType(it.fileType))
                        qbAttachment.id = it.fileUID
                        qbAttachment.name = it.fileName
                        qbAttachment.size = it.fileSize
                        chatMessage.body = it.fileName
                        chatMessage.addAttachment(qbAttachment)
                        dialog?.sendMessage(chatMessage,
                            object : QBEntityCallback<Void> {
                                override fun onSuccess(result: Void?, bundle: Bundle?) {
                                    val toast = Toast.makeText(this@GroupChatScreen, "Message sent", Toast.LENGTH_SHORT)
                                    toast.show()
                                }

                                override fun onError(e: QBResponseException) {
                                    val toast =
                                        Toast.makeText(this@GroupChatScreen, "Message failed to sent", Toast.LENGTH_SHORT)
                                    toast.show()
                                }


                            })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Produces the type names that processMessage switches on. An unknown extension is passed
     * through lowercased and takes the generic branch there. For example, "JPG" becomes "image"
     * and "ZIP" becomes "zip".
     */
    private fun getFileType(fileType: String): String {
        return when (fileType.lowercase(Locale.getDefault())) {
            "docx" -> "docx"
            "wav", "mp3", "3pg" -> "audio"
            "mp4" -> "video"
            "png", "jpg" -> "image"
            "pdf" -> "pdf"
            else -> {
                fileType.lowercase(Locale.getDefault())
            }
        }
    }

    /**
     * The numeric codes follow the ones processMessage stores: 1 image, 2 video, 3 audio, 4 pdf, 5
     * Docx and 6 generic. Any other code gives "".
     */
    private fun getMessageType(messageType: Int, mediaHelper: AttachmentHelper): String {
        when (messageType) {
            1 -> {
                return "image"
            }
            2 -> {
                return "video"
            }
            3 -> {
                return "audio"
            }
            4 -> {
                return "pdf"
            }
            5 -> {
                return "Docx"
            }
            6 -> {
                // Generic files take the extension of the local media file
                val filePath = mediaHelper.mediaUrl
                // Returns "" when the path is empty or the file is not on the device.
                if (!filePath.isNullOrEmpty()) {
                    val file = File(filePath.toString())
                    if (file.exists()) {
                        return file.extension
                    }
                }
                return ""
            }
            else -> return ""
        }
    }

    /**
     * Registers on the current dialog only; with a null dialog no listener is added. The try
     * covers the registration alone, not later runs of the callback.
     */
    private fun getReceivedMessages() {
        try {
            Log.e(TAG, "getReceivedMessages: ")
            dialog?.addMessageListener(object : QBChatDialogMessageListener {
                override fun processMessage(dialogId: String?, chatMessage: QBChatMessage?, senderId: Int?) {
                    Log.e(TAG, "processMessage: $chatMessage")

                    // Only the string "1" marks a scheduled message; a missing or empty property
                    // means a normal message.
                    val isScheduleMessage = chatMessage?.getProperty("isScheduleMessage") as String?
                    val timeStamp = chatMessage?.getProperty("timestamp") as String?

                    var time: Long = 0
                    if (timeStamp != null) {
                        // Must hold a whole number of seconds. toLong throws on any other text.
                        time = timeStamp.toLong()
                    }

                    // Read receipts go out only for messages belonging to the dialog this screen
                    // has open.
                    if (getDialogID() != null && dialogId == getDialogID()) {
                        readMessage(chatMessage)
                    }
                    if (chatMessage?.attachments.isNullOrEmpty()) {
                        if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                            // Text messages test dateSent to decide on scheduling, while
                            // attachment messages test the "timestamp" property. For example, a
                            // dateSent of 1_700_000_100 against a current 1_700_000_000 s is
                            // stored as scheduled with type 0.
                            if (chatMessage!!.dateSent > System.currentTimeMillis() / 1000) {
                                insertScheduleChatMessage(chatMessage, 0, null)
                            } else {
                                insertReceivedMessage(chatMessage)
                            }

                        } else {
                            insertReceivedMessage(chatMessage!!)
                        }
                    } else {
                        val attachment = getAttachment(chatMessage!!)
                        if (attachment != null) {

                            // mediaUrl starts empty because only the server copy exists at this
                            // point. The id, size and name are taken from the received attachment.
                            val attachmentHelper = AttachmentHelper().apply {
                                this.attachmentId = attachment.id
                                this.mediaUrl = ""
                                this.size = attachment.size
                                this.name = attachment.name
                            }
                            when (attachment.type) {
                                "image" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        // Scheduled only when a timestamp exists and is later than
                                        // now in seconds. Otherwise the message is shown as
                                        // received straight away.
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                1,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                1,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            1,
                                            getJsonString(attachmentHelper)
                                        )
                                    }

                                    Log.e(TAG, "processMessage:image $attachmentHelper")
                                }
                                "video" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                1,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                2,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            2,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                    Log.e(TAG, "processMessage:video $attachmentHelper")

                                }
                                "audio" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                3,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                3,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            3,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                                "pdf" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                1,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                4,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            4,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                                "docx" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                1,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                5,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            5,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                                "poll" -> {
                                    // Poll messages skip the schedule check. The message must
                                    // carry a String "pollId"; a missing value fails the non-null
                                    // cast.
                                    val pollId = chatMessage.getProperty("pollId") as String
                                    attachmentHelper.pollId = pollId
                                    insertMessageWithAttachment(
                                        chatMessage,
                                        8,
                                        getJsonString(attachmentHelper)
                                    )
                                }
                                "event" -> {
                                    // Event messages are stored with code 7 and, like polls, skip
                                    // the schedule check. The "eventId" property must be a
                                    // non-null String.
                                    val eventId = chatMessage.getProperty("eventId") as String
                                    attachmentHelper.eventId = eventId
                                    insertMessageWithAttachment(
                                        chatMessage,
                                        7,
                                        getJsonString(attachmentHelper)
                                    )

                                }
                                else -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                6,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                6,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            6,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The whole list is refreshed after every incoming message. Scrolling to the
                    // last row happens only once there are at least two rows.
                    getAdapter().notifyDataSetChanged()
                    if (getAllChatRows().size >= 2) {
                        recyclerView.smoothScrollToPosition(getAllChatRows().size - 1)
                    }
                }

                override fun processError(
                    dialogId: String?,
                    e: QBChatException?,
                    chatMessage: QBChatMessage?,
                    senderId: Int?
                ) {
                    Log.e(TAG, "processError: ${e!!.printStackTrace()}")
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null message is passed through to the dialog. Connection failures are logged as warnings
     * and not rethrown, so an offline chat does not stop incoming messages from being handled.
     */
    private fun readMessage(chatMessage: QBChatMessage?) {
        Log.e(TAG, "readMessage: ${chatMessage?.id}")

        try {
            dialog?.readMessage(chatMessage)
        } catch (e: XMPPException) {
            Log.w(TAG, e)
        } catch (e: SmackException.NotConnectedException) {
            Log.w(TAG, e)
        }
    }
}
