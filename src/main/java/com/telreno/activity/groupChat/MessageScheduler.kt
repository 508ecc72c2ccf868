package com.telreno.activity.groupChat

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.bottomSheets.ScheduleMessageBottomSheet
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.applicationScope
import com.telreno.utils.handleScheduleMessage
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Schedules a text message to a dialog: the text typed here goes out now with the picked date and
 * time as its dateSent and isScheduleMessage "1", as GroupChatScreen.sendScheduleMessages sends it.
 * Extras: "dialog" (dialog id) and "username" (the title).
 */
class MessageScheduler : BaseAct(), BottomSheetValueHelper {
    private var dialogId = ""
    private lateinit var messageEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogId = intent.getStringExtra("dialog") ?: ""
        messageEditText = EditText(this).apply { hint = "Type a message" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(this@MessageScheduler).apply { text = intent.getStringExtra("username") })
            addView(messageEditText)
            addView(Button(this@MessageScheduler).apply {
                text = getString(R.string.schedule)
                setOnClickListener {
                    if (messageEditText.text.isEmpty()) {
                        Toast.makeText(this@MessageScheduler, "Please enter message", Toast.LENGTH_SHORT).show()
                    } else {
                        ScheduleMessageBottomSheet(this@MessageScheduler).show(supportFragmentManager, "Schedule Message")
                    }
                }
            })
        })
    }

    override fun getDateTimeFromBottomSheet(date: String, time: String) {
        val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("$date $time")!!.time / 1000
        val message = QBChatMessage().apply {
            body = messageEditText.text.toString()
            senderId = ChatHelper.getCurrentUser()?.id
            isSaveToHistory = true
            dateSent = timeStamp
            setProperty("isScheduleMessage", "1")
            setProperty("timestamp", timeStamp.toString())
            setProperty("senderName", prefs.fullname)
        }
        QBChatDialog(dialogId).sendMessage(message, object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                // The sender keeps it in the schedule table too, until its time comes
                chattingViewModel.insertScheduleMessage(
                    ScheduleMessageEntity(
                        0, 1, dialogId, message.body, message.id, "", "", "",
                        message.senderId?.toString() ?: "", "", prefs.fullname ?: "",
                        timeStamp.toString(), 0, "", scheduleMessageORDelete = 1
                    )
                ).invokeOnCompletion {
                    handleScheduleMessage(this@MessageScheduler, ChatDatabase.getDatabase(this@MessageScheduler, applicationScope).chattingDao())
                }
                Toast.makeText(this@MessageScheduler, "Message Scheduled", Toast.LENGTH_SHORT).show()
                finish()
            }

            override fun onError(e: QBResponseException?) {
                Toast.makeText(this@MessageScheduler, e?.message ?: "Message not scheduled", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun scheduleDelete(chatRowHelper: ChatRowHelper) {}
}
