package com.telreno.activity.groupChat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.devlomi.record_view.RecordButton
import com.telreno.R
import com.telreno.bottomSheets.DisplayScheduleMessageBottomSheet
import com.telreno.bottomSheets.ScheduleMessageBottomSheet
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.pojo.GroupData
import com.telreno.quickbloxHelpers.updateJoinStatus
import com.telreno.room.ChatDao
import com.telreno.room.ChatRowHelper
import com.telreno.utils.GroupReadType
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBChatDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jivesoftware.smackx.muc.DiscussionHistory

class GroupChatScreen : AppCompatActivity(),QBMessageStatusListener, ChatAttachmentSelectionHelper,
    BottomSheetValueHelper {
    internal var dialog: QBChatDialog? = null
    internal var isJoinGroup: Boolean = false
    private var isjoined: Boolean? = null
    private var isAdmin = false
    internal val TAG = ""

    var dialogID: String? = null
        private set
    internal var myId: Int? = null
    private var allChatRows = ArrayList<ChatRowHelper>()
    internal lateinit var chatDao: ChatDao
    internal var groupDetails: GroupData? = null

    private lateinit var searchIcon: ImageView
    private lateinit var phoneIcon: ImageView
    private lateinit var username: TextView
    private lateinit var profileImage: ImageView
    private lateinit var backIcon: ImageView
    private lateinit var searchEditText: EditText
    private lateinit var closeIcon: ImageView


    /**
     * Leaves search mode: restores the header views, hides the search field and arrows, and resets
     * the filter with an empty query over allChatRows.
     */
    private fun onSearchClicked(view: View) {
        searchIcon.visibility = View.VISIBLE
        phoneIcon.visibility = View.VISIBLE
        username.visibility = View.VISIBLE
        profileImage.visibility = View.VISIBLE
        backIcon.visibility = View.VISIBLE
        findViewById<TextView>(R.id.total_participants).visibility = View.VISIBLE
        searchEditText.visibility = View.GONE
        closeIcon.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_downSearch).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_upSearch).visibility = View.GONE
        adapter!!.setFilter(allChatRows,"")
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onScheduleClicked(view: View) {
        openScheduleBottomSheet()
    }


    private fun getGroupDetails(dialogId: String) {
        Log.e(TAG, "getGroupDetails: " + dialogId)
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val netInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo

        // The request is sent only when a connected network exists; otherwise the user gets a
        // toast and nothing is fetched.
        if (netInfo != null && netInfo.isConnected) {
            executor!!.networkIO.execute {
                try {
                    val response = api!!.groupDetails(
                        prefs!!.getLoginToken().toString(), dialogId, 1
                    ).execute()
                    // The response is handed to the main looper because GroupDetailsRunnable works
                    // on the UI from there.
                    Handler(Looper.getMainLooper()).post(
                        GroupDetailsRunnable(
                            response, this
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val msg = this@GroupChatScreen.getString(R.string.msg_no_network)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun setGroupUIByType(groupDetails: GroupData?) {

        // Throws NullPointerException if groupDetails, its group data or the admin list is null.
        // The loop has no break, so every entry is checked, and isAdmin is only ever set to true
        // here.
        for(item in groupDetails!!.getGroupData()!!.getGroup_admins()!!){
            if(item.getQuickblogId() == myId.toString())
                isAdmin = true
        }

        Log.e(TAG, "setGroupUIByType: $isAdmin")
        // Admins get the input bar, record button and schedule button whatever the group type or
        // read permission.
        if(isAdmin){
            findViewById<ConstraintLayout>(R.id.chatBottom).visible()
            findViewById<RecordButton>(R.id.record_button).visible()
            findViewById<ImageView>(R.id.scheduleMessageSend).visible()
        }else{
            var isJoinUser = false
            // Membership is matched by comparing the QuickBlox id string with myId as text.
            for(item in groupDetails.getGroupData()!!.getGroup_members()!!){
                if(item.getQuickblogId() == myId.toString()) {
                    isJoinUser = true
                    Log.e(TAG, "setGroupUIByType: found")
                    break
                }
            }

            // Non-admin members: type "0" allows posting, type "1" allows it only with
            // read_participate and hides input with read. Any other combination leaves visibility
            // as it was.
            if (isJoinUser) {
                isJoinGroup = true
                // Saves the joined state in the local chat store so the local UI path sees the
                // same status.
                updateJoinStatus(this@GroupChatScreen.applicationContext, chatDao, dialogID, true)
                if (groupDetails.getGroupData()!!.getGroupType() == "0") {
                    findViewById<ConstraintLayout>(R.id.chatBottom).visible()
                    findViewById<ImageView>(R.id.scheduleMessageSend).visible()
                    findViewById<RelativeLayout>(R.id.record_ld).visible()

                } else if (groupDetails.getGroupData()!!.getGroupType() == "1" && groupDetails.getGroupData()!!.getRead_permissions() == GroupReadType.read_participate.toString()) {
                    findViewById<ConstraintLayout>(R.id.chatBottom).visible()
                    findViewById<ImageView>(R.id.scheduleMessageSend).visible()
                    findViewById<RelativeLayout>(R.id.record_ld).visible()

                } else if (groupDetails.getGroupData()!!.getGroupType() == "1" && groupDetails.getGroupData()!!.getRead_permissions() == GroupReadType.read.toString()) {
                    findViewById<ConstraintLayout>(R.id.chatBottom).gone()
                    findViewById<ImageView>(R.id.scheduleMessageSend).gone()
                    findViewById<RelativeLayout>(R.id.record_ld).gone()
                }
            } else {
                Log.e(TAG, "setGroupUIByType: $isJoinUser left")
                findViewById<ConstraintLayout>(R.id.chatBottom).gone()
                findViewById<ImageView>(R.id.scheduleMessageSend).gone()
                findViewById<RelativeLayout>(R.id.record_ld).gone()
                findViewById<RecordButton>(R.id.record_button).gone()
                isJoinGroup = false
                updateJoinStatus(this@GroupChatScreen.applicationContext, chatDao, dialogID, false)
            }
        }
    }

    /**
     * The DAO is queried on the IO dispatcher, and the result is applied on Main because it
     * changes views. A null dialogID does nothing.
     */
    private fun setGroupUILocal() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "setGroupUILocal: "+ dialogID)
        dialogID?.let {
            val groupDetails = chatDao.getGroupDetails(dialogID!!, prefs!!.getUserId().toString())
            Log.e(TAG, "setGroupUILocal: "+ groupDetails)
            withContext(Dispatchers.Main) {
                this@GroupChatScreen.updateLocalGroupUI(groupDetails)
            }
        }
    }

    private fun joinGroup() {
        try {
            // isjoined becomes true only when the dialog reports joined after this call. On an
            // exception the posting and recording controls are hidden.
            dialog?.join(DiscussionHistory())
            if (dialog?.isJoined == true) {
                isjoined = true
            }
        } catch (e: Exception) {
            findViewById<ConstraintLayout>(R.id.chatBottom).gone()
            findViewById<ImageView>(R.id.scheduleMessageSend).gone()
            findViewById<RelativeLayout>(R.id.record_ld).gone()
            Log.e(TAG, "joinGroup: " + e.cause)
        }
    }

    private fun getCurrentUserDetails(dialogID: String) = CoroutineScope(Dispatchers.IO).launch {
        loadCurrentUserDetails(dialogID)
    }


    private fun openScheduleBottomSheet() = CoroutineScope(Dispatchers.IO).launch {
        try {
            dialogID?.let {
                // Saved scheduled messages for this dialog open the list sheet. Otherwise, or with
                // no dialogID, the timer sheet opens to create one.
                if (chatDao.haveScheduleMessages(dialogID!!)) {
                    withContext(Dispatchers.Main){
                        showScheduleMessagesSheet()
                    }
                } else {
                    showScheduleMessageTimerSheet()
                }
            } ?: run {
                showScheduleMessageTimerSheet()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun showScheduleMessageTimerSheet(){
        try {
            ScheduleMessageBottomSheet(this).show(supportFragmentManager, "Schedule Message")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun showScheduleMessagesSheet(){
        try {
            DisplayScheduleMessageBottomSheet(this, dialogID)
                .show(supportFragmentManager, "Schedule Message display")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
