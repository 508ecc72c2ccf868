package com.telreno.activity.groupChat

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.database.FirebaseDatabase
import com.telreno.R
import com.telreno.helper.AudioRecorder
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatRowHelper
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.helper.StringifyArrayList
import com.quickblox.messages.QBPushNotifications
import com.quickblox.messages.model.QBEnvironment
import com.quickblox.messages.model.QBEvent
import com.quickblox.messages.model.QBNotificationType
import com.quickblox.users.model.QBUser
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@SuppressLint("SimpleDateFormat")
class GroupChatScreen : AppCompatActivity(),
    QBMessageStatusListener,
    ChatAttachmentSelectionHelper,
    BottomSheetValueHelper{
    internal val TAG = this.javaClass.simpleName
    lateinit var map: LinearLayout
    internal var dialog: QBChatDialog? = null
    private var allChatRows: ArrayList<ChatRowHelper> = ArrayList()
    private var currentUser: QBUser? = null
    private var dialogID: String? = null
    private var audioRecorder: AudioRecorder? = null
    private var recordFile: File? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var receiverId: Int = 0
    internal var isScheduleMessage = false
    private var scheduleDate: String? = null
    private var scheduleTime: String? = null
    internal lateinit var uploadAlertDialog: AlertDialog

    /**
     * Each call builds its own scope on the IO dispatcher, so marking as read stays off the main
     * thread but is not tied to the shared coroutineScope.
     */
    internal fun isRead(chatMessage: QBChatMessage) = CoroutineScope(Dispatchers.IO).launch {
        chatMessage.markAsRead(this@GroupChatScreen)
    }

    fun readMessageIfNotRead(chatMessage: QBChatMessage) = CoroutineScope(Dispatchers.IO).launch {
        // Nothing is marked when currentUser or the message's readIds is null.
        currentUser?.let { currentUser ->
            chatMessage.readIds?.let {
                if (!it.contains(currentUser.id)) readMessage(chatMessage)
                if (it.isEmpty()) readMessage(chatMessage)
            }
        }
    }

    /**
     * Uses the shared IO scope, unlike isRead.
     */
    internal fun isDelivered(chatMessage: QBChatMessage) = coroutineScope.launch {
        chatMessage.markAsDelivered(this@GroupChatScreen)
    }

    /**
     * The local row is removed before the server call, and it is not restored if that call fails.
     */
    private fun deleteMessageFromDB(messageID: String) {
        adapter.dismissAlertDialog()
        val idSet = HashSet<String>()
        idSet.add(messageID)
        chattingViewModel.deleteMessageFromDB(messageID)

        // Passes false as the second flag, unlike deleteMessageFromQB, which passes true.
        QBRestChatService.deleteMessages(idSet, false)
            .performAsync(object : QBEntityCallback<Void> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    Toast.makeText(this@GroupChatScreen, "Message deleted", Toast.LENGTH_SHORT).show()
                }

                override fun onError(exception: QBResponseException?) {}
            })
    }

    private fun deleteMessageFromQB(messages: ChatRowHelper) {
        adapter.dismissAlertDialog()

        Log.e(TAG, "deleteMessageFromQB: " + messages.messageId)

        val idSet1 = HashSet<String>()
        idSet1.add(messages.messageId)

        // Here the local row is removed only after the server confirms the delete.
        QBRestChatService.deleteMessage(messages.messageId, true)
            .performAsync(object : QBEntityCallback<Void> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    chattingViewModel.deleteMessageFromDB(messages.messageId)

                    Log.e(TAG, "onSuccess: message Deleted")
                }

                override fun onError(exception: QBResponseException?) {
                    Toast.makeText(this@GroupChatScreen,"Can't delete",Toast.LENGTH_SHORT).show()
                    exception?.printStackTrace()
                }
            })

        // This toast is shown as soon as the request is queued, before any result; on failure
        // "Can't delete" follows it.
        Toast.makeText(this, "Message deleted", Toast.LENGTH_SHORT).show()
    }

    private fun stopRecording(deleteFile: Boolean) {
        // Throws if no recorder was created; the file is kept unless deleteFile is true.
        audioRecorder!!.stop()

        // Remove file
        if (recordFile != null && deleteFile) {
            recordFile!!.delete()
        }
    }

    private fun deleteDialog() {
        // The screen closes only when the server confirms the delete.
        QBRestChatService.deleteDialog(dialogID, true)
            .performAsync(object : QBEntityCallback<Void> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    finish()
                }

                override fun onError(exception: QBResponseException?) {}
            })
    }

    private fun videoPlayer(url: String) {
        val mediaController = MediaController(this)
        mediaController.setAnchorView(findViewById<VideoView>(R.id.videoViewer))
        findViewById<VideoView>(R.id.videoViewer).setVideoPath(url)
        findViewById<VideoView>(R.id.videoViewer).setMediaController(mediaController)
        findViewById<VideoView>(R.id.videoViewer).requestFocus()
        findViewById<VideoView>(R.id.videoViewer).start()
    }

    /**
     * Back closes overlays one at a time: image viewer, then video (playback stopped first), then
     * an expanded bottom sheet; only then is the task finished and removed.
     */
    override fun onBackPressed() {
        Log.e(TAG, "onBackPressed: ")
        if (findViewById<RelativeLayout>(R.id.imageViewer_ld).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.imageViewer_ld).visibility = View.GONE
        } else if (findViewById<RelativeLayout>(R.id.videoViewer_ld).visibility == View.VISIBLE) {
            findViewById<VideoView>(R.id.videoViewer).stopPlayback()
            findViewById<RelativeLayout>(R.id.videoViewer_ld).visibility = View.GONE
        } else if (behaviour.state == BottomSheetBehavior.STATE_EXPANDED) {
            behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            finishAndRemoveTask()
        }
    }

    private fun sendPushMessage() {
        Log.e(TAG, "sendPushMessage: ")
        val text = findViewById<EmojiconEditText>(R.id.editText).text.toString().trim()
        // Blank or whitespace-only input sends no push.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "error field is empty", Toast.LENGTH_SHORT).show()
            return
        }

        val event = QBEvent()
        event.notificationType = QBNotificationType.PUSH
        event.environment = QBEnvironment.DEVELOPMENT
        if (prefs.getFullname() != null) {
            event.name = prefs.getFullname()
        }

        val dataMap = HashMap<String, Any>()
        // Dialog id and sender name are added only together, and only when both exist.
        if (dialogID != null && prefs.getFullname() != null) {
            dataMap["data.dialog"] = dialogID!!
            dataMap["data.name"] = prefs.getFullname()!!
        }
        dataMap["data.userId"] = currentUser!!.id.toString()
        dataMap["data.message"] = text
        event.setMessage(dataMap)
        event.setMessage(text)

        val userIds = StringifyArrayList<Int>()
        // The push goes to receiverId alone; it stays 0 unless assigned elsewhere.
        userIds.add(receiverId)
        event.userIds = userIds

        QBPushNotifications.createEvent(event).performAsync(object : QBEntityCallback<QBEvent> {
            override fun onSuccess(qbEvent: QBEvent?, bundle: Bundle?) {
                Log.e(TAG, "onSuccess: $qbEvent")
                Log.e(TAG, "onSuccess: ${qbEvent?.message}")
            }

            override fun onError(e: QBResponseException?) {
                e!!.printStackTrace()
            }
        })
    }

    override fun getDateTimeFromBottomSheet(date: String, time: String) {
        // The next send is treated as scheduled until one of the schedule paths clears this flag.
        isScheduleMessage = true
        scheduleDate = date
        scheduleTime = time
        Log.e(TAG, "getDateTimeFromBottomSheet: $date $time")
    }

    override fun scheduleDelete(chatRowHelper: ChatRowHelper) {
        adapter.dismissAlertDialog()
        scheduleMessageDelete(chatRowHelper)
    }

    private fun prepareFilePart(path: String, partName: String): MultipartBody.Part? {
        Log.e(TAG, "prepareFilePart: $path")
        val file: File = File(path)

        // A missing file yields null rather than an empty part.
        if (!file.exists())
            return null
        // create RequestBody instance from file
        val requestFile = RequestBody.create(
            MediaType.parse(contentResolver.getType(Uri.fromFile(file)).toString()),
            file
        )

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    @SuppressLint("SetTextI18n")
    private fun scheduleMessageDelete(chatRowHelper: ChatRowHelper) {

        adapter.dismissAlertDialog()
        // Cleared first, so the following send is normal unless a new date and time are picked.
        isScheduleMessage = false
        // Milliseconds become seconds, e.g. 1700000000000 ms is stored as "1700000000".
        val timeStamp = (getTimeStamp("$scheduleDate $scheduleTime") / 1000).toString()
        chatRowHelper.timestamp = timeStamp
        val str = "https://your-project-id-default-rtdb.firebaseio.com/"
        val firebaseDatabase = FirebaseDatabase.getInstance(str)
        // Stored under dialogId/messageId, so scheduling the same message again overwrites the
        // earlier entry.
        val ref = firebaseDatabase.getReference("scheduleDeleteMessagesGroup")
            .child(chatRowHelper.dialogId)
            .child(chatRowHelper.messageId)

        ref.setValue(chatRowHelper)
        // Shown without waiting for the write to complete.
        Toast.makeText(this, "Scheduled successfully ", Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("SetTextI18n")
    internal fun sendScheduleMessages(chatMessage: QBChatMessage, messageType: Int, attachmentString: String? = null) {
        try {
            isScheduleMessage = false
            // A null date or time gives "null null", which fails to parse; the outer catch then
            // stops the send.
            val timeStamp1 = getTimeStamp("$scheduleDate $scheduleTime")
            if (ChatHelper.isLogged()) {
                // Text from the input box becomes the body only when there are no attachments.
                if (chatMessage.attachments == null || chatMessage.attachments?.isEmpty()!!) {
                    chatMessage.body = findViewById<EmojiconEditText>(R.id.editText).text.toString()
                }
                chatMessage.setProperty("isScheduleMessage", "1")
                // Seconds, matching dateSent set below.
                chatMessage.setProperty("timestamp", (timeStamp1 / 1000).toString())
                chatMessage.senderId = ChatHelper.getCurrentUser()?.id
                chatMessage.setProperty("senderName", prefs.getFullname())
                chatMessage.recipientId = receiverId
                chatMessage.isSaveToHistory = true

                insertScheduleChatMessage(chatMessage, messageType, attachmentString)
                // dialogId and dateSent are assigned after insertScheduleChatMessage, so that call
                // receives the message without them.
                chatMessage.dialogId = (dialogID)

                Log.e(TAG, "sendScheduleMessages: ${chatMessage.dateSent} ${timeStamp1 / 1000}")

                // With an attachment, the body is taken from the last row in allChatRows; an empty
                // list throws here and is caught below.
                if (attachmentString != null) chatMessage.body = allChatRows[allChatRows.size - 1].message

                chatMessage.dateSent = (timeStamp1 / 1000)

                dialog?.sendMessage(
                    chatMessage, object : QBEntityCallback<Void> {
                        // Both callbacks touch views, so they run on the UI thread.
                        override fun onSuccess(aVoid: Void?, bundle: Bundle?) = runOnUiThread {
                            Log.e(TAG, "send schedule $chatMessage ")

                            findViewById<EmojiconEditText>(R.id.editText).setText("")
                            Log.e(TAG, "onSuccess: message sent")
                            Toast.makeText(
                                this@GroupChatScreen,
                                "Message Scheduled", Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onError(exception: QBResponseException?) = runOnUiThread {
                            Log.e(TAG, "onError: ${exception!!.printStackTrace()}")
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm" and reads it in the device's default time zone; other text makes
     * parse throw.
     */
    private fun getTimeStamp(str_date: String): Long {
        Log.e(TAG, "getTimeStamp: $str_date")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val mDate = sdf.parse(str_date)
        return mDate.time
    }

    private fun showUploadDialog() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        val view: View =
            LayoutInflater.from(this@GroupChatScreen)
                .inflate(R.layout.file_upload_dialog, rootView, false)
        val cancel = view.findViewById<AppCompatButton>(R.id.cancel_button)
        val backgroundButton = view.findViewById<AppCompatButton>(R.id.background_button)
        val builder = AlertDialog.Builder(this@GroupChatScreen)
        builder.setView(view)

        val alertDialog = builder.create()
        // Kept in a field so the dialog can be dismissed from outside this method.
        uploadAlertDialog = alertDialog
        // A transparent window lets the inflated layout's own background show.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alertDialog.show()

        cancel.setOnClickListener {
            alertDialog.dismiss()
        }

        backgroundButton.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getDialogById(dialogID: String) {
        Log.e(TAG, "getDialogById: $dialogID")
        if (ChatHelper.isLogged()) {
            QBRestChatService.getChatDialogById(dialogID).performAsync(
                object : QBEntityCallback<QBChatDialog> {
                    override fun onSuccess(dialogRest: QBChatDialog?, p1: Bundle?) {
                        dialog = dialogRest
                        // The count is the occupant list's size.
                        findViewById<TextView>(R.id.total_participants).text =
                            "${dialog?.occupants?.size} Participants"
                        dialog?.occupants
                        setGroupProfileImage(dialog)
                        checkUserJoined(dialogRest)
                    }

                    override fun onError(p0: QBResponseException?) {
                        Log.e(TAG, "onError: ${p0?.printStackTrace()}")
                    }
                }
            )
        }
    }
}
