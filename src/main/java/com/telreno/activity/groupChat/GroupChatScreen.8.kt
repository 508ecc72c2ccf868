package com.telreno.activity.groupChat

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telreno.R
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.gone
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.updateJoinStatus
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactRowHelper
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.getApplicationScope
import com.telreno.utils.handleScheduleMessage
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener, ChatAttachmentSelectionHelper,
    BottomSheetValueHelper {

    private val TAG = javaClass.simpleName
    private lateinit var chatDao: ChatDao
    private lateinit var dialog: QBChatDialog
    lateinit var attachment: ImageView
    var currentDialogDetails: ContactRowHelper? = null
    private var currentUser: QBUser? = null

    /**
     * Stores an incoming message on the IO dispatcher. Its rows pass 0 as the first value, where
     * rows from insertChatMessage pass 1.
     */
    private fun insertReceivedMessage(chatMessage: QBChatMessage): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val id = prefs.userId
            val dao = ChatDatabase.getDatabase(
                this@GroupChatScreen,
                getApplicationScope()
            ).chattingDao()
            // A row is written only when this check does not return 1, so a message already stored
            // for this account is not stored again when it arrives once more.
            val isExist: Int = dao.isMessageIsExist(chatMessage.id, id.toString())
            // The dialog id comes from the message itself, not from the open screen's dialogID.
            val dialogId: String = chatMessage.dialogId
            val message = chatMessage.body ?: ""
            val messageId = chatMessage.id ?: ""
            val recipientId = chatMessage.recipientId?.toString() ?: ""
            val recipientName = if (currentDialogDetails?.fullName != null) {
                currentDialogDetails?.fullName!!
            } else ""
            val senderId = chatMessage.senderId?.toString() ?: ""
            val senderName = chatMessage.getProperty("senderName") as String? ?: ""
            // A dateSent of 0 is stored as an empty string rather than "0".
            val dateSent = if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else ""
            // 0: no attachment, 1: image, 2: video, 3: any other attachment
            var haveAttachment = 0
            // Only the first attachment decides the stored type. "image" and "photo" both map to
            // 1, and any other type, including null, maps to 3.
            if (chatMessage.attachments != null) {
                val attachments = getAttachment(chatMessage)
                if (attachments != null) {
                    haveAttachment = when (attachments.type) {
                        "image" -> 1
                        "photo" -> 1
                        "video" -> 2
                        else -> 3
                    }
                }
            }
            val userId = prefs.userId.toString()
            Log.e(TAG, "insertReceivedMessage: $isActive")
            if (isExist != 1)
                chattingViewModel.insertChatRow(
                    0,
                    dialogId,
                    message,
                    messageId,
                    recipientId,
                    "",
                    recipientName,
                    senderId,
                    "",
                    senderName,
                    dateSent,
                    haveAttachment,
                    "",
                    userId
                )
        }
    }

    /**
     * Returns the first attachment, or null when the collection is null or empty.
     */
    internal fun getAttachment(chatMessage: QBChatMessage): QBAttachment? {
        val message: QBAttachment?
        val imgAttachment = chatMessage.attachments
        if (imgAttachment != null && imgAttachment.iterator().hasNext()) {
            //Attachment is stored in inner collection. Take a first element if you are
            // sure that this collection can't have more one attachment at data
            message = imgAttachment.iterator().next()
        } else {
            message = null
        }
        return message
    }

    private fun loadChatHistory() {
        Log.e(TAG, "loadChatHistory: ")
        val customObjRequestBuilder = QBMessageGetBuilder()
        // Fetching the history also marks the returned messages as read on the server.
        customObjRequestBuilder.markAsRead(true)

        QBRestChatService.getDialogMessages(dialog, customObjRequestBuilder).performAsync(object :
            QBEntityCallback<java.util.ArrayList<QBChatMessage>> {
            override fun onSuccess(messages: java.util.ArrayList<QBChatMessage>, args: Bundle?) {
                // The callback result is moved to the main thread because showChatHistory is given
                // the activity and works with its views.
                CoroutineScope(Dispatchers.Main).launch {
                    showChatHistory(messages, this@GroupChatScreen)
                }
            }

            // Only a 403 changes the screen. Every error, 403 included, is logged.
            override fun onError(e: QBResponseException?) {
                // 403: the current user is not a member of this group
                if (e?.httpStatusCode == 403) {
                    // Hiding the input, schedule and record controls stops a user who is not a
                    // member from sending. The join status is then saved as false.
                    findViewById<ConstraintLayout>(R.id.chatBottom).gone()
                    findViewById<ImageView>(R.id.scheduleMessageSend).gone()
                    findViewById<RelativeLayout>(R.id.record_ld).gone()
                    Toast.makeText(
                        this@GroupChatScreen,
                        "You are not joined to this group",
                        Toast.LENGTH_SHORT
                    ).show()
                    updateJoinStatus(this@GroupChatScreen, chatDao, dialogID, false)
                }
                Log.e(TAG, "onError: ${e?.httpStatusCode} ${e?.message}")
            }
        })
    }

    /**
     * Stores a message in the open dialog under the screen's dialogID. The attachment flag is
     * always 0 here.
     */
    internal fun insertChatMessage(chatMessage: QBChatMessage): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val id = prefs.userId
            val dao = ChatDatabase.getDatabase(
                this@GroupChatScreen,
                getApplicationScope()
            ).chattingDao()
            val isExist: Int = dao.isMessageIsExist(chatMessage.id, id.toString())
            val dialogId = dialogID.toString()
            val message = chatMessage.body ?: ""
            val messageId = chatMessage.id ?: ""
            val recipientId = chatMessage.recipientId?.toString() ?: ""
            val recipientName = if (currentDialogDetails?.fullName != null) {
                currentDialogDetails?.fullName!!
            } else ""
            val senderId = chatMessage.senderId?.toString() ?: ""
            // When the sender is the logged-in user, the name comes from prefs. Otherwise, or when
            // not logged in, the name comes from the chat header text.
            val senderName = if (ChatHelper.isLogged()) {
                if ("${ChatHelper.getCurrentUser()?.id}" == senderId) prefs.fullname.toString()
                else findViewById<TextView>(R.id.userNameChatScreen).text.toString()
            } else {
                findViewById<TextView>(R.id.userNameChatScreen).text.toString()
            }
            val dateSent = if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else ""
            // Insert failures are printed and not rethrown, so the returned Job still completes
            // normally.
            if (isExist != 1) try {
                val userId = prefs.userId.toString()
                chattingViewModel.insertChatRow(
                    1,
                    dialogId,
                    message,
                    messageId,
                    recipientId,
                    "",
                    recipientName,
                    senderId,
                    "",
                    senderName,
                    dateSent,
                    0,
                    "",
                    userId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores a message flagged with isSchedule = 1. A null attachment is saved as an empty path.
     */
    fun insertScheduleChatMessage(
        chatMessage: QBChatMessage,
        messageType: Int,
        attachment: String? = null
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            Log.e(TAG, "insertScheduleChatMessage: attachment string $attachment")
            val dialogId1 = dialogID.toString()
            val message = chatMessage.body ?: ""
            val messageId = chatMessage.id ?: ""
            val recipientId = chatMessage.recipientId?.toString() ?: ""
            val recipientName =
                if (currentDialogDetails?.fullName != null) currentDialogDetails?.fullName!!
                else ""
            val senderId = chatMessage.senderId?.toString() ?: ""
            val senderName = chatMessage.getProperty("senderName") as String? ?: ""
            val dateSent = if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else ""
            val attachmentPath = attachment ?: ""
            // The stored dialog id is taken from the message, not from dialogID.
            val dialogId: String = chatMessage.dialogId
            val scheduleMessage = ScheduleMessageEntity(
                0,
                1,
                dialogId,
                message,
                messageId,
                recipientId,
                "",
                recipientName,
                senderId,
                "",
                senderName,
                dateSent,
                messageType,
                attachmentPath,
                isSchedule = 1
            )

            try {
                chattingViewModel.insertScheduleMessage(scheduleMessage)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs in finally, so scheduled messages are handled even when the insert
                // fails.
                handleScheduleMessage(this@GroupChatScreen, chatDao)
            }
        }
    }

    /**
     * A new Gson instance serializes the object on each call.
     */
    fun getUserDataString(data: JsonObject): String {
        val gson = Gson()
        return gson.toJson(data)
    }
}
