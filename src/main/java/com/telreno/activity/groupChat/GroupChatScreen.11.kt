package com.telreno.activity.groupChat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.telreno.App
import com.telreno.R
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.MyFolderFile
import com.telreno.room.ChatDao
import com.telreno.room.ChatRowHelper
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.downloadFileByUrl
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.content.model.QBFile
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import retrofit2.Call

class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener,
    ChatAttachmentSelectionHelper, BottomSheetValueHelper {
    private val TAG = javaClass.simpleName
    var file: LinearLayout? = null
    var dialog: QBChatDialog? = null
    lateinit var chatDao: ChatDao
    var allChatRows = ArrayList<ChatRowHelper>()
    private lateinit var profileImage: ImageView
    private lateinit var clearAttachmentModelList: ClearAttachmentModelList
    private var searchChatRows = ArrayList<ChatRowHelper>()
    private var isjoined: Boolean? = null
    var dialogID: String? = null


    private fun setGroupProfileImage(dialogRest: QBChatDialog?) {
        // A dialog without a photo gets the bundled placeholder. Otherwise the photo value is used
        // as a QuickBlox file UID and turned into a public URL.
        if (dialogRest?.photo == null) {
            Glide.with(this@GroupChatScreen)
                .load(R.drawable.examplepic)
                .into(profileImage)
            return
        } else {
            val url = QBFile.getPublicUrlForUID(dialogRest.photo)
            Glide.with(this@GroupChatScreen)
                .load(url)
                .into(profileImage)
        }
    }

    private fun checkUserJoined(dialogRest: QBChatDialog?) {
        // This stays null when no dialog is passed in.
        isjoined = dialogRest?.isJoined
    }

    fun setClearModelListListener(listener: ClearAttachmentModelList) {
        clearAttachmentModelList = listener
    }

    private fun getScheduleDeleteMessages() = CoroutineScope(Dispatchers.IO).launch {

        // Nothing is fetched while dialogID is unset.
        dialogID?.let {
            try {
                val loginID: String = prefs.userId
                FirebaseDatabase.getInstance("https://chat-database.example/").getReference(
                    "scheduleDeleteMessagesGroup"
                ).child(dialogID!!)
                    .addValueEventListener(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            Log.e(TAG, "getScheduleDeleteMessages: $loginID")
                            for (child in snapshot.children) {
                                val scheduleMessage = child.getValue(ScheduleMessageEntity::class.java)
                                if (scheduleMessage != null) {
                                    removeOldMessages(scheduleMessage)
                                }
                            }
                        }

                        override fun onCancelled(error: DatabaseError) {
                            Log.e(TAG, "getScheduleDeleteMessages: ${error.message}")
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun removeOldMessages(obj: ScheduleMessageEntity) =
        CoroutineScope(Dispatchers.IO).launch {
            dialogID?.let {
                Log.e(TAG, "removeOldMessages: ")
                try {
                    // A non-numeric timestamp throws NumberFormatException, which the catch below
                    // logs, and the entry is left untouched.
                    val dateInMillis = obj.timestamp.toLong()

                    val targetDate = Date()
                    val oldDate = GregorianCalendar()
                    oldDate.time = targetDate
                    oldDate.add(Calendar.DATE, -15)

                    // Timestamps are compared as epoch milliseconds. Entries newer than now minus
                    // 15 days are removed from the node, and older ones are only logged. With now
                    // at day 30, a day-20 entry is removed and a day-10 entry stays.
                    if (oldDate.timeInMillis < dateInMillis) {
                        FirebaseDatabase.getInstance("https://chat-database.example/").getReference(
                            "scheduleDeleteMessagesGroup"
                        ).child(dialogID!!).child(obj.messageId).removeValue { error, ref ->
                        }
                    } else {
                        Log.e(TAG, "removeOldMessages: don't Delete")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    fun scheduleMessageDelete() {

    }


    internal fun searchMessage(position: Int, s: CharSequence) {
        if (!searchChatRows.isEmpty()) {
            // The parameter is an index into the search results. It is mapped to the row's index
            // in the full list before scrolling, and the highlight filter is applied 50 ms later.
            val position = allChatRows.indexOf(searchChatRows[position])
            Log.e(TAG, "position: $position")
            findViewById<RecyclerView>(R.id.chatting_recycler).scrollToPosition(position)
            findViewById<RecyclerView>(R.id.chatting_recycler).postDelayed({
                adapter.setFilter(allChatRows, s.toString())
            }, 50)
        }
    }

    private fun searchMessageAndScroll(query: String?) = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "searchMessageAndScroll: ")
        try {
            query?.let {
                val searchMessage = chatDao.getMessageRowById(query)
                // indexOf relies on ChatRowHelper equality and gives -1 when the row is not in
                // allChatRows. The DAO call stays on the IO dispatcher, and only view work
                // switches to Main.
                val position = allChatRows.indexOf(searchMessage)
                withContext(Dispatchers.Main) {
                    val chattingRecycler = findViewById<RecyclerView>(R.id.chatting_recycler)
                    chattingRecycler.scrollToPosition(position)

                    // Once laid out, bring the found message towards the upper third of the list
                    chattingRecycler.postDelayed({
                        var position = position
                        val layoutManager =
                            chattingRecycler.layoutManager as LinearLayoutManager
                        val height = chattingRecycler.height

                        var foundView: View? = layoutManager.findViewByPosition(position)

                        // If the target row is not laid out yet, step back until a neighbouring
                        // row is found, then scroll the target itself. Normally it sits a third of
                        // the way down, e.g. a 1500 px list gives an offset of 500.
                        while (foundView == null && position > 0) {
                            foundView = layoutManager.findViewByPosition(position - 1)

                            if (foundView != null) {
                                if (foundView.left < 0) {
                                    layoutManager.scrollToPositionWithOffset(position, -100)
                                } else {
                                    layoutManager.scrollToPositionWithOffset(
                                        position,
                                        (height / 3)
                                    )
                                }
                            }
                            position -= 1
                        }
                    }, 100)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        App.setDialogId("")
    }

    private fun uploadAndSendFile(fileToUpload: MyFolderFile) = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "uploadAndSendFile: ${fileToUpload.file_path}")
        // Nothing is sent when the download returns null or the file does not exist on disk.
        // Sending happens on the main thread.
        downloadFileByUrl(this@GroupChatScreen, fileToUpload.fileName, fileToUpload.file_path).let {
            if (it != null) {
                if (it.exists()) {
                    Log.e(TAG, "uploadAndSendFile: file  exists")
                    withContext(Dispatchers.Main) {
                        sendAudioMessage(docFile = it, myFolderFile = fileToUpload)
                    }
                }
            }
        }
    }

    internal fun updateFileIdOnServer(file: MyFolderFile) {
        Log.e(TAG, "updateFileIdOnServer: $file")
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isconnected: Boolean = activeNetwork?.isConnected == true

        if (isconnected) {
            executor.networkIO.execute {
                try {
                    // This is a blocking execute on the network executor. The response is handled
                    // on the UI thread so that Toasts can be shown.
                    val call: Call<BaseResponse> = api.updateFileUId(
                        prefs.loginToken.toString(),
                        file.id.toString(),
                        file.fileUID.toString(),
                    )

                    val UIdUpdate = call.execute()
                    runOnUiThread {
                        Log.e("TAG", "getUserData: $UIdUpdate")
                        // Non-2xx HTTP responses produce no feedback. A body status of 200 is only
                        // logged, and any other status shows the server message, or an empty Toast
                        // when there is none.
                        if (UIdUpdate.isSuccessful) {
                            if (UIdUpdate.body()?.status_code == 200) {
                                Log.e(TAG,"updateFileIdOnServer: UId update on server")
                            } else if (UIdUpdate.body()?.status_code == 401) {
                                Toast.makeText(
                                    this,
                                    UIdUpdate.body()?.message ?: "",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    this,
                                    UIdUpdate.body()?.message ?: "",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    inner class TextInputWatcher : TextWatcher {
        private var lastSendTime: Long = 0
        private var timer = Timer()

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Typing notifications are throttled with the monotonic uptime clock, so wall-clock
            // changes do not affect them. With keystrokes at 0, 1000 and 3500 ms, only the ones at
            // 0 and 3500 ms send a notification.
            if (SystemClock.uptimeMillis() - lastSendTime > 3000L) {
                lastSendTime = SystemClock.uptimeMillis()
                try {
                    dialog?.sendIsTypingNotification()
                } catch (e: XMPPException) {
                    e.message?.let { Log.d(TAG, it) }
                } catch (e: SmackException.NotConnectedException) {
                    e.message?.let { Log.d(TAG, it) }
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            // A cancelled Timer cannot schedule again, so a new one is made on every edit. Each
            // edit restarts the 2000 ms countdown, and stop-typing is sent only after 2 s without
            // changes. It runs on the Timer's thread, not the UI thread.
            timer.cancel()
            timer = Timer()
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        try {
                            this@GroupChatScreen.dialog?.sendStopTypingNotification()
                        } catch (e: XMPPException) {
                            e.message?.let { Log.d(this@GroupChatScreen.TAG, it) }
                        } catch (e: SmackException.NotConnectedException) {
                            e.message?.let { Log.d(this@GroupChatScreen.TAG, it) }
                        }
                    }
                },
                2000L
            )
        }

    }


}
