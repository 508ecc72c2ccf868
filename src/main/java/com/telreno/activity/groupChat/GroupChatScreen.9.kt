package com.telreno.activity.groupChat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telreno.R
import com.telreno.Model.AudioModel
import com.telreno.Model.DocumentModel
import com.telreno.Model.FileModel
import com.telreno.adapter.ImageModel
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactRowHelper
import com.telreno.utils.getApplicationScope
import com.telreno.utils.getFileFromUri
import com.telreno.utils.getJsonString
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRoster
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.listeners.QBSubscriptionListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener, ChatAttachmentSelectionHelper,
    BottomSheetValueHelper {
    val TAG = GroupChatScreen::class.java.simpleName
    private var currentUser: QBUser? = null
    private val selectedImageList = ArrayList<ImageModel>()
    private val selectedAudioList = ArrayList<AudioModel>()
    private val selectedDocList = ArrayList<DocumentModel>()
    private val selectedFileList = ArrayList<FileModel>()

    var isScheduleMessage = false

    var dialog: QBChatDialog? = null
    var isJoinGroup = false

    lateinit var recyclerView: RecyclerView

    var currentDialogDetails : ContactRowHelper? = null

    var dialogID: String? = null

    private lateinit var chatRoster: QBRoster

    /**
     * This only runs when a user is stored in prefs. After login the dialog is re-bound to the
     * chat service on the UI thread, because it must be initialised again for the new connection.
     * Login errors are ignored.
     */
    private fun reloginToChat() {
        if (SharedPrefsHelper.hasQbUser()) {
            val qbUser = SharedPrefsHelper.getQbUser()!!
            ChatHelper.loginToChat(qbUser, object : QBEntityCallback<Void?> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    runOnUiThread {
                        Toast.makeText(
                            this@GroupChatScreen,
                            "Re-Login success",
                            Toast.LENGTH_SHORT
                        ).show()
                        dialog?.initForChat(QBChatService.getInstance())
                    }
                }

                override fun onError(e: QBResponseException?) {

                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Group details are refetched on every resume once dialogID is set, so edits made
        // elsewhere show up on return.
        dialogID?.let { getGroupDetails(it) }

        if (isJoinGroup) {
            getAdapter().notifyDataSetChanged()
        }
    }

    /**
     * Attachment messages always go out with an empty body, so any body set earlier (such as the
     * file name in uploadVideoMessage) is replaced. Text-only messages take their body from the
     * input field at send time.
     */
    private fun sendMessage(chatMessage: QBChatMessage) {
        try {
            if (ChatHelper.isLogged()) {
                val attachments = chatMessage.attachments
                if (attachments == null || attachments.isEmpty()) {
                    val messageTextView = findViewById<EmojiconEditText>(R.id.editText)
                    chatMessage.body = messageTextView.text.toString()
                } else {
                    chatMessage.body = ""
                }
                chatMessage.isSaveToHistory = true
                chatMessage.senderId = ChatHelper.getCurrentUser()!!.id
                // The server expects seconds. For example, 1,700,000,000,123 ms becomes
                // 1,700,000,000.
                chatMessage.dateSent = System.currentTimeMillis() / 1000
                chatMessage.isMarkable = true
                chatMessage.setProperty(
                    "senderName",
                    prefs.fullname
                )
                // The row is stored locally before the network send, so it shows up even if the
                // send later fails.
                insertChatMessage(chatMessage)
                dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void?> {
                    override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                        runOnUiThread {
                            val messageTextView = findViewById<EmojiconEditText>(R.id.editText)
                            messageTextView.setText("")
                            getAdapter().notifyDataSetChanged()
                            if (getAllChatRows().isNotEmpty()) {
                                recyclerView.smoothScrollToPosition(getAllChatRows().size - 1)
                            }

                            Log.e(TAG, "onSuccess: message sent")
                            Toast.makeText(
                                this@GroupChatScreen,
                                "Message sent",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onError(e: QBResponseException?) {
                        runOnUiThread {
                            Log.e(
                                TAG,
                                "onError: ${e!!.printStackTrace()}"
                            )
                        }
                    }
                })
            } else {
                ChatHelper.loginToChat(currentUser, object : QBEntityCallback<Void?> {
                    override fun onSuccess(p0: Void?, p1: Bundle?) {
                        runOnUiThread {
                            Log.d(TAG, "Relogin Successful")
                            // The retry sends a new QBChatMessage, so its body comes again from
                            // the text field and the caller's attachments and properties are not
                            // carried over.
                            sendMessage(QBChatMessage())
                        }
                    }

                    override fun onError(e: QBResponseException) {
                        Log.d(TAG, "Relogin Error: " + e.message)
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception in the send path, including a null current user at the `!!`, leads to
            // joinGroup rather than a retry.
            joinGroup()
            e.printStackTrace()
        }
    }

    /**
     * Runs on Dispatchers.IO and returns the Job, so callers may cancel or join it. A message
     * whose id is already stored for the logged-in user (the check returns 1) is skipped. This
     * lets the placeholder and the uploaded version of a message share one row.
     */
    fun insertMessageWithAttachment(
        chatMessage: QBChatMessage,
        messageType: Int,
        tempPath: String
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val loginUserId = prefs.userId

            val chatDao = ChatDatabase.getDatabase(
                this@GroupChatScreen,
                getApplicationScope()
            ).chattingDao()
            val empty2 = ""
            val todos = chatDao
                .isMessageIsExist(
                    chatMessage.id, loginUserId.toString()
                )
            // Null fields are stored as empty strings, and a dateSent of 0 is stored the same way,
            // because the row columns are strings.
            val msg_id = if (chatMessage.id != null) chatMessage.id else empty2

            if (todos != 1) {
                try {
                    getChattingViewModel().insertChatRow(
                        0,
                        dialogID.toString(),
                        if (chatMessage.body != null) chatMessage.body else empty2,
                        msg_id,
                        if (chatMessage.recipientId != null) chatMessage.recipientId.toString() else empty2,
                        empty2,
                        currentDialogDetails?.getFullName() ?: empty2,
                        if (chatMessage.senderId != null) chatMessage.senderId.toString() else empty2,
                        empty2,
                        chatMessage.getProperty("senderName") as String? ?: empty2,
                        if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else empty2,
                        messageType,
                        tempPath,
                        prefs.userId.toString()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This points at the newest row. With an empty list it is -1.
                progressBarPosition = getAllChatRows().size - 1

                Log.e(TAG, "insertMessageWithAttachment: " + progressBarPosition)
            }
        }
    }

    /**
     * Takes milliseconds. It is true when d falls on the calendar day before today in the device's
     * default time zone, not within the last 24 hours.
     */
    private fun isyesterday(d: Long): Boolean {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = d
        cal1.add(Calendar.DATE, -1)
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.MONTH] == cal2[Calendar.MONTH] && cal1[Calendar.DATE] == cal2[Calendar.DATE]
    }

    private fun getUserStatusUpdate() {
        Log.e(TAG, "getUserStatusUpdate: ")
        // Mutual mode makes presence subscriptions two-way.
        chatRoster.setSubscriptionMode(QBRoster.SubscriptionMode.mutual)
    }

    private fun checkContactRequest() {
        // Listen subscription requests
        val subscriptionListener = QBSubscriptionListener { userId ->
            try {
                chatRoster.confirmSubscription(userId)
                Log.e(TAG, "getUserOnlineStatus: confirm $userId")
            } catch (e: SmackException.NotConnectedException) {
                e.printStackTrace()
            } catch (e: SmackException.NotLoggedInException) {
                e.printStackTrace()
            } catch (e: XMPPException) {
                e.printStackTrace()
            } catch (e: SmackException.NoResponseException) {
                e.printStackTrace()
            }
        }

        // In manual mode every incoming request reaches the listener, and the listener confirms
        // each one. Connection or XMPP failures are only printed, so that request stays
        // unconfirmed.
        chatRoster.setSubscriptionMode(QBRoster.SubscriptionMode.manual)
        chatRoster.addSubscriptionListener(subscriptionListener)
    }

    /**
     * Delivery receipts are only logged. The dialog check currently has no effect.
     */
    override fun processMessageDelivered(messageID: String?, dialogID: String?, userID: Int?) {
        runOnUiThread {
            Log.e(TAG, "processMessageDelivered: ")
            if (dialog?.dialogId == dialogID) {
            }
        }
    }

    override fun processMessageRead(messageID: String?, dialogID: String?, userID: Int?) {
        runOnUiThread {
            Log.e(TAG, "processMessageDelivered: ")
            if (dialog?.dialogId == dialogID) {
            }
        }
    }

    override fun addImage(imageModel: ImageModel) {
        selectedImageList.add(imageModel)
    }

    /**
     * remove drops only the first element equal to the argument, and does nothing when none
     * matches.
     */
    override fun removeImage(imageModel: ImageModel) {
        selectedImageList.remove(imageModel)
    }

    override fun addAudio(audioModel: AudioModel) {
        Log.e(TAG, "addAudio: " + audioModel.path)
        selectedAudioList.add(audioModel)
    }

    override fun removeAudio(audioModel: AudioModel) {
        Log.e(TAG, "removeAudio: " + audioModel.path)
        selectedAudioList.remove(audioModel)
    }

    override fun addDoc(documentModel: DocumentModel) {
        selectedDocList.add(documentModel)
    }

    override fun removeDoc(documentModel: DocumentModel) {
        selectedDocList.remove(documentModel)
    }

    override fun addFile(fileModel: FileModel) {
        Log.e(TAG, "addFile: " + fileModel.path)
        selectedFileList.add(fileModel)
    }

    override fun removeFile(fileModel: FileModel) {
        Log.e(TAG, "removeFile: " + fileModel.path)
        selectedFileList.remove(fileModel)
    }

    fun getNameByQBId(user_id: Int): String {
        var kn = SharedPrefsHelper.getNameById(user_id.toString())

        return if (kn != "") {
            kn
        } else {
            // The name arrives asynchronously; the cached value is returned meanwhile
            QBUsers.getUser(user_id).performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(qbUser: QBUser?, bundle: Bundle?) {
                    kn = qbUser?.fullName ?: kn
                }

                override fun onError(e: QBResponseException?) {
                }
            })
            kn
        }
    }

    /**
     * The sheet is hidden first. A missing file ends the call with no message and no feedback.
     */
    fun uploadVideoMessage(file: File) {
        getBehaviour().state = BottomSheetBehavior.STATE_HIDDEN
        val TAGS = arrayOf("tag_1", "tag_2")
        Log.e(TAG, "uploadVideoMessage: " + file.absolutePath)
        if (file.exists()) {
            val message = QBChatMessage()
            message.isSaveToHistory = true
            message.senderId = ChatHelper.getCurrentUser()!!.id
            message.recipientId = dialog?.recipientId
            message.dateSent = System.currentTimeMillis() / 1000
            message.isMarkable = true
            message.body = file.name
            // The placeholder holds the local path and a size of 0. This lets the row appear at
            // once, before the upload finishes.
            val attachmentHelper = AttachmentHelper()
            attachmentHelper.attachmentId = ""
            attachmentHelper.mediaUrl = file.absolutePath
            attachmentHelper.size = 0.0
            // Scheduled messages get no placeholder row. The upload dialog is shown instead.
            if (!isScheduleMessage) {
                insertMessageWithAttachment(message, 2, getJsonString(attachmentHelper))
            } else {
                showUploadDialog()
            }
            QBContent.uploadFileTask(file, false, TAGS.toString()) { }
                .performAsync(object : QBEntityCallback<QBFile> {
                    override fun onSuccess(qbFile: QBFile, bundle: Bundle?) {
                        val attachment = QBAttachment("video")
                        attachment.id = qbFile.uid
                        attachment.url = qbFile.publicUrl
                        attachment.name = qbFile.name
                        // After upload, the helper is rewritten with the server uid, the public
                        // URL and the real byte size, for example 2,097,152 for a 2 MB file.
                        attachmentHelper.attachmentId = qbFile.uid
                        attachmentHelper.mediaUrl = qbFile.publicUrl
                        attachmentHelper.size = file.length().toDouble()
                        runOnUiThread {
                            message.addAttachment(attachment)
                            // This second insert uses the same message object. Its stored row is
                            // therefore governed by the id check in insertMessageWithAttachment.
                            if (!isScheduleMessage) {
                                insertMessageWithAttachment(
                                    message,
                                    2,
                                    getJsonString(attachmentHelper)
                                )
                            }
                            sendMessage(message)
                        }
                    }

                    override fun onError(e: QBResponseException?) {}
                })
        }
    }

    // Picked media: videos go out as video messages, everything else as image messages
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                getBehaviour().state = BottomSheetBehavior.STATE_HIDDEN
                val data = result.data
                if (data != null && data.data != null) {
                    // The MIME type comes from the content resolver and may be null. In that case
                    // the file is treated as an image.
                    val type = this.contentResolver.getType(data.data!!)
                    val fileFromUri: File? = data.data?.let { getFileFromUri(this@GroupChatScreen, it) }
                    Log.e(TAG, "result: " + type)
                    // The match is case-insensitive, so "Video/mp4" also counts.
                    if (type != null && type.contains("video", true)) {
                        if (fileFromUri != null && fileFromUri.exists()) {
                            uploadVideoMessage(fileFromUri)
                            Log.e(TAG, "found at :" + fileFromUri.absolutePath + " ")
                        }
                    } else if (fileFromUri != null) {
                        Log.e(TAG, "result: " + fileFromUri.absolutePath)
                        val model = ImageModel()
                        model.image = fileFromUri.absolutePath
                        // The picked image is recorded in selectedImageList only when the list is
                        // empty. In both cases the file is uploaded.
                        if (selectedImageList.size > 0) {
                            uploadImageMessage(fileFromUri)
                        } else {
                            selectedImageList.add(model)
                            uploadImageMessage(fileFromUri)
                        }
                        Log.e(TAG, "result: photo")
                    }
                } else {
                    // This appears when the picker returns OK but with no URI.
                    Toast.makeText(
                        this@GroupChatScreen,
                        "Getting error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
}
