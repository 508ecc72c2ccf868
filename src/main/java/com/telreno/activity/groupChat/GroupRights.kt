/*
 * Promotes one group member to admin and sets four admin permission flags for them. onCreate reads
 * the member and group id from the intent, presets the permission switches from string extras and
 * wires a search-bar toggle. The confirm button copies the switches into four int fields, then
 * addAdmin sends the member's id through updateChatGroup. Only on status 200 does that chain into
 * updateAdminPermission, which sends those fields and closes the screen on success. Both requests
 * run on executor.networkIO and post their results to the main looper, so the fields must be set
 * before addAdmin is called.
 */
package com.telreno.activity.groupChat

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.network.sessionExpire
import com.telreno.pojo.GroupMembers
import com.telreno.utils.withTry

class GroupRights : BaseAct() {

    private lateinit var backBtn: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var folderHeading: TextView
    private lateinit var searchFolder: EditText
    private lateinit var closeIcon: ImageView
    private var userData: GroupMembers? = null
    private var groupId: String? = ""
    /**
     * These four flags hold 1 when the matching switch is on and 0 otherwise; only the confirm
     * click writes them, and updateAdminPermission reads them later, so they carry the choice
     * across the two chained requests.
     */
    private var changeGroupInfo = 0
    private var removeUser = 0
    private var deleteChat = 0
    private var addNewAdmin = 0

    private val TAG=javaClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_rights)
        // The nullable cast yields null when the extra is absent; userData then stays null, the
        // name and picture are left unset and the confirm click sends nothing.
        userData = intent.getSerializableExtra("userDetails") as GroupMembers?
        groupId = intent.getStringExtra("groupId")
        backBtn = findViewById(R.id.backIconGroupRight)
        searchIcon = findViewById(R.id.searchIconGroupRight)
        folderHeading = findViewById(R.id.headingGroupRight)
        searchFolder = findViewById(R.id.searchGroupRightEdittext)
        closeIcon = findViewById(R.id.closeIconGroupRight)

        // Swaps the header row for the search field; closeIcon restores exactly the opposite
        // visibility for the same five views.
        searchIcon.setOnClickListener {
            backBtn.visibility = View.GONE
            searchIcon.visibility = View.GONE
            folderHeading.visibility = View.GONE
            searchFolder.visibility = View.VISIBLE
            closeIcon.visibility = View.VISIBLE
        }
        closeIcon.setOnClickListener {
            backBtn.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            folderHeading.visibility = View.VISIBLE
            searchFolder.visibility = View.GONE
            closeIcon.visibility = View.GONE
        }
        backBtn.setOnClickListener {
            super.onBackPressed()
        }

        // Runs after setContentView so the switches exist, and before any click, so the user
        // starts from the member's current permissions.
        checkPreviousPermission(intent)

        if (userData != null) {
            findViewById<TextView>(R.id.adminName).text =
                "${userData?.firstName} ${userData?.lastName}"
            if (!userData?.profilePic.isNullOrEmpty()) {
                Glide.with(this).load(userData?.profilePic).into(findViewById(R.id.profileImage))
            }
        }
        findViewById<Button>(R.id.addAdminBtn).setOnClickListener {
            // Each switch maps to 1 or 0; for example, only the info switch on gives
            // changeGroupInfo=1, removeUser=0, deleteChat=0, addNewAdmin=0.
            changeGroupInfo = if (findViewById<SwitchCompat>(R.id.infoSwitch).isChecked) 1 else 0
            removeUser =
                if (findViewById<SwitchCompat>(R.id.removeUserSwitch).isChecked) 1 else 0
            deleteChat = if (findViewById<SwitchCompat>(R.id.deleteChatSwitch).isChecked) 1 else 0
            addNewAdmin = if (findViewById<SwitchCompat>(R.id.addAdminSwitch).isChecked) 1 else 0

            Log.e(TAG, "onCreate: $groupId", )

            // Both values must be non-null; otherwise the click only logs and no request is made.
            if (userData!=null && groupId!=null){
                addAdmin(groupId!!,userData!!.quickblogId)

            }
        }

    }


    //to check the previous permisions so to match
    private fun checkPreviousPermission(intent: Intent?) {
        // Only the exact string "1" checks a switch; null, empty or any other value leaves it at
        // its layout state, and nothing here ever unchecks one. Any exception is printed and
        // ignored, so a bad extra cannot stop onCreate.
        try {
            val changeGroupInfo1 = intent?.getStringExtra("edit_group_info")
            val remove_member = intent?.getStringExtra("remove_member")
            val delete_chat = intent?.getStringExtra("delete_chat")
            val add_new_admin = intent?.getStringExtra("add_new_admin")
            Log.e(
                TAG,
                "checkPreviousPermission: e ${changeGroupInfo1} r ${remove_member} d ${delete_chat} a ${add_new_admin}"
            )
            if (!changeGroupInfo1.isNullOrEmpty()) {
                if (changeGroupInfo1 == "1") {
                    findViewById<SwitchCompat>(R.id.infoSwitch).isChecked = true
                }
            }

            if (!remove_member.isNullOrEmpty()) {
                if (remove_member == "1") {
                    findViewById<SwitchCompat>(R.id.removeUserSwitch).isChecked = true
                }
            }

            if (!delete_chat.isNullOrEmpty()) {
                if (delete_chat == "1") {
                    findViewById<SwitchCompat>(R.id.deleteChatSwitch).isChecked = true
                }
            }

            if (!add_new_admin.isNullOrEmpty()) {
                if (add_new_admin == "1") {
                    findViewById<SwitchCompat>(R.id.addAdminSwitch).isChecked = true
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty id shows a retry toast and returns before any network check or request.
     */
    private fun addAdmin(groupId:String,quickbloxId:String) {
        if (groupId.isEmpty()){
            Toast.makeText(this,"Please try again",Toast.LENGTH_SHORT).show()
            return
        }
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = cm?.activeNetworkInfo
        // The request is attempted only when an active network reports itself connected; otherwise
        // the no-network message is shown and nothing is sent.
        if (null != activeNetwork && activeNetwork.isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry(this, this) {
                    // The member id is sent as a list rendered by toString, so an id "abc" goes
                    // out as "[abc]"; every other optional field is null.
                    val execute = api.updateChatGroup(
                        prefs.loginToken.toString(),
                        groupId,
                        null,
                        null,
                        null,
                        null,
                        arrayListOf(quickbloxId).toString(),
                        null,
                        null,
                        null,
                        null,
                        null
                    ).execute()
                    // The response is handled on the main thread, where toasts, progress views and
                    // the next request's setup must run.
                    Handler(Looper.getMainLooper()).post {
                        if (execute.isSuccessful) {
                            // status_code comes from the response body and is separate from the
                            // HTTP success check: 200 chains the permission update, 301 calls
                            // sessionExpire, and 401 or any other code shows the server message or
                            // an empty toast.
                            when (execute.body()?.status_code) {
                                200 -> {
                                    updateAdminPermission(groupId,quickbloxId)
                                }
                                401 -> {
                                    Toast.makeText(
                                        this,
                                        execute.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                301 -> {
                                    sessionExpire(this)
                                }
                                else -> {
                                    Toast.makeText(
                                        this,
                                        execute.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        // Runs for every response that reaches this block, whether HTTP success or
                        // not, so the progress shown before the request is always dismissed there.
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Sends the four flag fields in the order info, remove, delete, add-admin, followed by the
     * member id and group id; it is reached only from addAdmin's status 200 branch.
     */
    fun updateAdminPermission(groupId:String,quickbloxId:String){
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = cm?.activeNetworkInfo
        if (null != activeNetwork && activeNetwork.isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry(this, this) {
                    val execute = api.updateAdminPermissions(
                        prefs.loginToken.toString(),changeGroupInfo,removeUser,deleteChat,addNewAdmin,quickbloxId,groupId
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        if (execute.isSuccessful) {
                            when (execute.body()?.status_code) {
                                200 -> {
                                    Toast.makeText(
                                        this,
                                        "admin added successfully",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // Closing the screen on success returns the user to whatever
                                    // opened it.
                                    finish()
                                }
                                401 -> {
                                    Toast.makeText(
                                        this,
                                        execute.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                301 -> {
                                    sessionExpire(this)
                                }
                                else -> {
                                    Toast.makeText(
                                        this,
                                        execute.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        // As in addAdmin, progress is hidden for any response, successful or not.
                        hideProgress()
                    }
                }
            }
        } else {
            // With no connected network, the flags are not sent even though the first request
            // already succeeded.
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }
}
