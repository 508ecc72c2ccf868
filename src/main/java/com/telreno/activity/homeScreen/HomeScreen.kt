/*
 * Runs the main chat home screen: a bottom navigation bar bound to a nav host, a contact and
 * dialog list fed from the local Room database, and the QuickBlox chat wiring behind it. onCreate
 * loads contacts from the database, or fetches the profile first when no user id is stored, then
 * prepares the QuickBlox user and registers session and connection listeners. When the XMPP
 * connection comes up, connected() registers the incoming-message and roster listeners and the
 * Firebase listeners for scheduled cancels and deletes. Messages from other users are written onto
 * dialog rows through chattingViewModel, and adapter taps open a personal or group chat, creating
 * a private dialog first when none exists. REST calls for the profile, the QuickBlox id sync and
 * member pictures run on executor.networkIO and post back to the main thread, where status 301
 * ends the session.
 */
package com.telreno.activity.homeScreen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArraySet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ChatAdapter
import com.telreno.bottomSheets.JoinGroupBottomSheet
import com.telreno.helper.MessageSearchHelper
import com.telreno.network.sessionExpire
import com.telreno.pojo.MemberProfileRes
import com.telreno.pojo.ProfileRes
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.quickbloxHelpers.callback.QbChatDialogMessageListenerImpl
import com.telreno.quickbloxHelpers.loadDialogsFromQb
import com.telreno.quickbloxHelpers.prepareUser
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactRowHelper
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.downloadFile
import com.telreno.utils.getApplicationScope
import com.telreno.utils.getProfileImagePath
import com.telreno.utils.handleScheduleDelete
import com.telreno.utils.handleScheduleMessage
import com.quickblox.auth.session.QBSession
import com.quickblox.auth.session.QBSessionManager
import com.quickblox.auth.session.QBSessionParameters
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBIncomingMessagesManager
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.QBRoster
import com.quickblox.chat.QBSystemMessagesManager
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.listeners.QBRosterListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.model.QBPresence
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.request.QBPagedRequestBuilder
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.vmadalin.easypermissions.EasyPermissions

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.XMPPConnection
import org.json.JSONObject

import timber.log.Timber

class HomeScreen : BaseAct(), MessageSearchHelper {
    private var isOnExecution = false
    val TAG = HomeScreen::class.java.name
    /**
     * Stays null until registerQbChatListeners reads it from the chat service after a connection,
     * which is why onRestart and unregisterQbChatListeners use safe calls.
     */
    private var incomingMessagesManager: QBIncomingMessagesManager? = null
    /**
     * Assigned only in registerQbChatListeners; reading it before the first successful connection
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var systemMessagesManager: QBSystemMessagesManager
    lateinit var bottomBar: BottomNavigationView
    /**
     * Read from the "isFirst" intent extra in onCreate and passed to prepareUser, both at startup
     * and when registerQbChatListeners finds no incoming-message manager.
     */
    private var isFirstLogin = false
    /**
     * Request code passed with the READ_CONTACTS request in setDataForAdapter.
     */
    private val CONTACT_CODE = 201
    /**
     * The chat service's user, captured on connect. While it is null, AllDialogsMessageListener
     * drops every message; deleteAccount unwraps it with !!, so it must only run after a
     * connection.
     */
    private var currentUser: QBUser? = null

    /**
     * Built by showFirstTimeDialog and reset to null when its OK button dismisses it; that method
     * creates the dialog but does not call show().
     */
    var alertDialog: AlertDialog? = null
    /**
     * Content text view inside the first-time dialog, kept so other code can set the message text
     * after showFirstTimeDialog inflates it.
     */
    var firstTimeTv: AppCompatTextView? = null

    /**
     * Built on first access with the application scope, so the DAO is shared by the IO coroutines
     * below rather than tied to this screen's lifecycle.
     */
    internal val chatDao by lazy { ChatDatabase.getDatabase(this, getApplicationScope()).chattingDao() }

    /**
     * Read from the "forceLogin" intent extra in onCreate.
     */
    private var isForceLogin = false
    /**
     * Assigned inside connected(); presenceChanged reads it, so the roster listener must only be
     * registered after this assignment.
     */
    private lateinit var chatRoster: QBRoster

    /**
     * Only presenceChanged acts; the entry callbacks are empty. The listener is attached with
     * mutual subscription by registerRosterListener or getUserOnlineStatus.
     */
    val rosterListener = object : QBRosterListener {

        override fun entriesUpdated(p0: MutableCollection<Int>?) {

        }

        override fun entriesDeleted(p0: MutableCollection<Int>?) {}

        override fun entriesAdded(p0: MutableCollection<Int>?) {}

        override fun presenceChanged(presence: QBPresence?) {
            if (presence == null) {
                Log.e(TAG, "presenceChanged: no contact in list")
                return
            }
            // The status is looked up again in the roster by the presence's user id, not taken
            // from the passed object, so the log reflects the roster's current state.
            val userStatus = chatRoster.getPresence(presence.userId.toInt())
            if (userStatus.type == QBPresence.Type.online) {
                Log.e(TAG, "presenceChanged: " + userStatus.userId + " is online")
            } else {
                Log.e(TAG, "presenceChanged: " + userStatus.userId + " is offline")
            }
        }

    }

    private val UNAUTHORIZED = 401

    /**
     * SharedPrefsHelper keys that saveDrafts writes the login and full name under.
     */
    private val DRAFT_LOGIN = "draft_login"
    private val DRAFT_USERNAME = "draft_username"


    private var default_password = ""
    /**
     * Replaced wholesale by setDataForAdapter; appUsers is kept the same length, padded with
     * nulls, so the two lists index alike.
     */
    val myDialogList = ArrayList<QBChatDialog>()
    private var appUsers: ArrayList<QBUser?> = ArrayList()
    /**
     * Set to true by searchMessage whatever argument it receives; nothing here resets it.
     */
    private var isSearchItemClick = false
    private var searchItemMessageId: String? = null
    /**
     * Mirror of chattingViewModel.dialogsId, cleared and refilled by the observer registered in
     * onCreate on every emission.
     */
    val dialogsIdFromDb = ArrayList<String>()
    private var firstName = ""
    private var lastName = ""
    /**
     * Fallback id that updateQuickBloxId sends when prefs.myQBId is null or empty.
     */
    var quickbloxId = ""
    /**
     * Refilled by the Room observer in getContactsFromDB; the adapter's click handler resolves a
     * tapped position against this list.
     */
    var allContactList = ArrayList<ContactRowHelper>()
    /**
     * The list instance handed to ChatAdapter when the adapter is first built.
     */
    val allContactList1 = ArrayList<ContactRowHelper>()
    /**
     * The click lambda reads the row position from the view tag. A row with a dialog id opens
     * ChatScreen for private type or GroupChatScreen for group type, and other types do nothing. A
     * row with an empty dialog id goes through createDialog instead. For example, a row with
     * dialogId "" and quickBloxID 57 calls createDialog(57).
     */
    val adapter: ChatAdapter by lazy {
        ChatAdapter(
            this,
            allContactList1,
            this
        ) {
            val position = it.tag as Int
            Log.e(TAG, ": $position")
            Log.e(TAG, ": has permission ")

            if (allContactList[position].dialogId != "") {
                if (allContactList[position].contactType == QBDialogType.PRIVATE.code) {
                    val intent = Intent(this, ChatScreen::class.java)
                    intent.putExtra("dialog", allContactList[position].dialogId)
                    intent.putExtra("name", allContactList[position].fullName)
                    intent.putExtra("userId", allContactList[position].quickBloxID)
                    startActivity(intent)

                } else if (allContactList[position].contactType == QBDialogType.GROUP.code) {
                    val intent = Intent(this, GroupChatScreen::class.java)
                    intent.putExtra("dialog", allContactList[position].dialogId)
                    intent.putExtra("name", allContactList[position].fullName)
                    startActivity(intent)

                }
            } else {
                // A row with neither a dialog id nor a QuickBlox id (0) does nothing on tap.
                if (allContactList[position].quickBloxID != 0)
                    createDialog(allContactList[position].quickBloxID)

            }
        }
    }

    /**
     * One instance is kept so that the same object can be added in registerQbChatListeners and
     * onRestart and removed in onStop and onDestroy.
     */
    private var allDialogsMessagesListener: QBChatDialogMessageListener =
        AllDialogsMessageListener()

    /**
     * The Firebase references and their listeners are stored in pairs, so each reattach and
     * onDestroy can detach exactly the listener that was added.
     */
    private var cancelledMessagesRef: DatabaseReference? = null
    private var cancelledMessagesListener: ValueEventListener? = null
    private var deletedMessagesRef: DatabaseReference? = null
    private var deletedMessagesListener: ValueEventListener? = null
    /**
     * Held so initConnectionListener can remove the previous session listener before adding a new
     * one, and so onDestroy can remove it.
     */
    private var sessionListener: QBSessionManager.QBSessionListener? = null

    /**
     * Only connected() does work; the other callbacks are empty. Since connected() can run again
     * after a reconnect, each step it calls either tolerates repetition or detaches its previous
     * listener first.
     */
    private val connectionListener: ConnectionListener = object : ConnectionListener {
        override fun connected(connection: XMPPConnection?) {
            registerQbChatListeners()

            try {
                // Fetching the roster sits inside try so that a failure there still lets the
                // Firebase listeners and handleScheduleDelete run below.
                chatRoster = QBChatService.getInstance().roster
                if (this@HomeScreen::chatRoster.isInitialized) {
                    registerRosterListener()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Both Firebase listeners are attached only after a connection, because their handlers
            // delete messages through the chat REST service, which deleteMessageFromServer skips
            // when not logged in.
            getCancelledMessagesFirebase()
            getDeletedMessagesFirebase()
            handleScheduleDelete(this@HomeScreen, chatDao)
        }

        override fun authenticated(connection: XMPPConnection?, resumed: Boolean) {
        }

        override fun connectionClosed() {
        }

        override fun connectionClosedOnError(e: Exception?) {
        }

        override fun reconnectionSuccessful() {
        }

        override fun reconnectingIn(seconds: Int) {
        }

        override fun reconnectionFailed(e: Exception?) {
        }
    }

    /**
     * Asks only when the permission is currently denied, using EasyPermissions with request code
     * 2011; askStoragePermission uses 2296 for the same permission.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) EasyPermissions.requestPermissions(
            this,
            "Please allow storage permission for better experience",
            2011,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    companion object {

        /**
         * Lives in the companion, so it is shared across every instance of this screen; nothing in
         * this class assigns it.
         */
        var swipeRefreshLayout: SwipeRefreshLayout? = null
    }

    /**
     * The order matters: the nav controller is bound before contacts load, getContactsFromDB may
     * start getUserData before prepareUser runs, and the connection listener must be registered
     * before the chat connects so that connected() is seen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen)
        // Entering search mode hides the title and the video and search icons and shows the close
        // icon and the search box; closeSearch reverses this.
        findViewById<ImageView>(R.id.searchIcon).setOnClickListener {
            findViewById<ImageView>(R.id.searchIcon).visibility = View.GONE
            findViewById<ImageView>(R.id.videoCallIcon).visibility = View.GONE
            findViewById<TextView>(R.id.appTitle).visibility = View.GONE
            findViewById<ImageView>(R.id.closeSearch).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchChatBox).visibility = View.VISIBLE

        }
        findViewById<LinearLayout>(R.id.bottomLine).bringToFront()
        bottomBar = findViewById(R.id.bottomNav)
        findViewById<ImageView>(R.id.closeSearch).setOnClickListener {
            findViewById<ImageView>(R.id.searchIcon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.videoCallIcon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.appTitle).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.closeSearch).visibility = View.GONE
            findViewById<EditText>(R.id.searchChatBox).visibility = View.GONE
            // Clearing the text and moving focus to the title leaves the box empty for the next
            // time search is opened.
            findViewById<EditText>(R.id.searchChatBox).setText("")
            findViewById<TextView>(R.id.appTitle).requestFocus()

        }
        // The chat tab is selected before setupWithNavController binds the bar to the nav host.
        findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.chat
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment
        bottomBar.setupWithNavController(navHostFragment.navController)
        getContactsFromDB()
        isFirstLogin = intent.getBooleanExtra("isFirst", false)
        prepareUser(this, false, isFirstLogin)
        initConnectionListener()

        updateLoginUser()
        val isGroupJoin = intent.getBooleanExtra("isGroupJoin", false)
        val groupId = intent.getStringExtra("groupId")
        isForceLogin = intent.getBooleanExtra("forceLogin", false)
        if (isGroupJoin) {
            showGroupJoinDialog(groupId)
        }
        // Tied to this activity's lifecycle, so updates stop when it is destroyed.
        chattingViewModel.dialogsId.observe(this) {
            dialogsIdFromDb.clear()
            dialogsIdFromDb.addAll(it)

        }
        if (allContactList.isNotEmpty()) {
        }
        // Calling it a second time still leaves one registration each, because
        // initConnectionListener removes the stored session listener and the connection listener
        // before adding them.
        initConnectionListener()
        // Acts only while the chat service is logged in. Preferences are cleared and every
        // activity in the task is finished only after logout succeeds; on error only the stack
        // trace is printed.
        findViewById<Button>(R.id.clear).setOnClickListener {
            val chatService = QBChatService.getInstance()
            if (chatService.isLoggedIn) {
                chatService.logout(object : QBEntityCallback<Void?> {
                    override fun onSuccess(result: Void?, bundle: Bundle?) {
                        prefs.clearPrefs()
                        ChatHelper.logout()
                        finishAffinity()
                    }

                    override fun onError(error: QBResponseException?) {
                        error?.printStackTrace()
                    }
                })
            }
        }
        // Opens the chat named in notification extras, if any, after the DAO lookup.
        redirectMessageNotifications(intent)
        // Runs the server check for whether the QuickBlox id is stored, and skips it once
        // prefs.isQbUpdated is true.
        getQbUpdateStatus()
        checkStoragePermission()
    }

    /**
     * Returns without listening when no QuickBlox user or user id is stored. Once attached, the
     * listener stays on this user's node and fires again on every change below it. Each child key
     * is a dialog id, holding the rows of the scheduled messages cancelled in that dialog.
     */
    private fun getCancelledMessagesFirebase() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "getCancelledMessagesFirebase: ")
        if (!SharedPrefsHelper.hasQbUser() || SharedPrefsHelper.getQbUser()!!.id == null) {
            return@launch
        }
        // Listens on scheduleCancelMessages/<QuickBlox user id> in the realtime database.
        val reference =
            FirebaseDatabase.getInstance("https://realtime-db.example/").getReference("scheduleCancelMessages")
                .child(SharedPrefsHelper.getQbUser()!!.id!!.toString())

        // Detaching the earlier listener first keeps repeated connected() callbacks from stacking
        // several listeners on the node.
        cancelledMessagesListener?.let { cancelledMessagesRef?.removeEventListener(it) }
        val listener = CancelledMessagesListener(this@HomeScreen)
        reference.addValueEventListener(listener)
        cancelledMessagesRef = reference
        cancelledMessagesListener = listener
    }

    /**
     * Unlike the cancel variant, this one checks ChatHelper's login state and current user rather
     * than the stored QuickBlox user, and returns without listening when either is missing.
     */
    private fun getDeletedMessagesFirebase() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "getCancelledMessagesFirebase: ")
        if (!ChatHelper.isLogged() || ChatHelper.getCurrentUser()?.id == null) {
            return@launch
        }
        // Listens on scheduleDeleteMessages/<current chat user id>.
        val reference =
            FirebaseDatabase.getInstance("https://realtime-db.example/").getReference("scheduleDeleteMessages")
                .child(ChatHelper.getCurrentUser()?.id!!.toString())

        // Each child is a dialog holding the rows of its messages to delete, each with its time
        deletedMessagesListener?.let { deletedMessagesRef?.removeEventListener(it) }
        val listener = DeletedMessagesListener(this@HomeScreen)
        reference.addValueEventListener(listener)
        deletedMessagesRef = reference
        deletedMessagesListener = listener
    }

    /**
     * Does nothing when chat is not logged in. The server delete is sent with force false, and the
     * Firebase entry is removed only inside onSuccess, so a failed delete keeps its entry for the
     * next listener pass. A null item deletes on the server and touches nothing in Firebase.
     */
    internal fun deleteMessageFromServer(messageId: String, item: DataSnapshot?) {
        if (ChatHelper.isLogged()) {
            QBRestChatService.deleteMessage(messageId, false)
                .performAsync(object : QBEntityCallback<Void?> {
                    override fun onSuccess(result: Void?, bundle: Bundle?) {
                        Log.e(TAG, "onSuccess: Messages Deleted")
                        item?.ref?.removeValue()?.addOnCompleteListener {
                            if (it.isSuccessful) {
                                Log.e(TAG, "onSuccess: firebase value removed")
                            }
                        }
                    }

                    override fun onError(exception: QBResponseException?) {
                        Log.e(TAG, "onError: ${exception?.printStackTrace()}")
                    }
                })
        }
    }


    /**
     * Without a stored user id it calls getUserData on Main, whose success stores the id and calls
     * this method again. With an id it turns the DAO query into LiveData and observes it on Main,
     * because observe must run on the main thread. Each emission replaces allContactList and
     * redraws the adapter.
     */
    fun getContactsFromDB() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "getDialogsFromDB: ${prefs.userId}")
        if (prefs.userId.isNullOrEmpty()) withContext(Dispatchers.Main) { getUserData() }
        else {
            val data =
                ChatDatabase.getDatabase(this@HomeScreen, getApplicationScope()).chattingDao()
                    .getAllDialogsByUserId(prefs.userId!!).asLiveData()
            Log.e(TAG, "getContactsFromDB: $data")
            withContext(Dispatchers.Main) {
                data.observe(this@HomeScreen) {
                    allContactList.clear()
                    allContactList.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Picks contacts that have a dialog id but empty custom data. Their QuickBlox ids go into one
     * list, and a one-entry map of id to dialog id goes into another. For example, contacts
     * (57,"d1",""), (58,"",""), (59,"d3","{...}") give ids [57] and maps [{57="d1"}]. Nothing is
     * requested when the list is null or no contact qualifies.
     */
    fun updateCustomData(contactList: List<ContactRowHelper>?) =
        GlobalScope.launch {
            contactList?.let {
                val usersIDsStringMap: ArrayList<HashMap<Int, String>> =
                    arrayListOf()
                val usersIDs: ArrayList<Int> = arrayListOf()
                for (contact in it.iterator()) {
                    if (contact.dialogId.isNotEmpty()) {
                        if (contact.customData.isEmpty()) {
                            usersIDs.add(contact.quickBloxID)
                            val stringQBIdMap = HashMap<Int, String>()
                            stringQBIdMap[contact.quickBloxID] = contact.dialogId
                            usersIDsStringMap.add(stringQBIdMap)
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    if (usersIDs.isNotEmpty()) {
                        //update the custom data
                        getCustomDataFromQB(usersIDs, usersIDsStringMap)
                    }
                }
            }
        }

    /**
     * Returns at once on an empty id list. Otherwise it asks QuickBlox for page 1 with 150 users
     * per page and passes the users and the id-to-dialog maps on. Errors are only printed.
     */
    internal fun getCustomDataFromQB(
        usersIds: ArrayList<Int>,
        usersMap: ArrayList<HashMap<Int, String>>
    ) {
        if (usersIds.isEmpty()) return
        val requestBuilder = QBPagedRequestBuilder()
        requestBuilder.page = 1
        requestBuilder.perPage = 150
        QBUsers.getUsersByIDs(
            usersIds,
            requestBuilder
        )
            .performAsync(object : QBEntityCallback<ArrayList<QBUser>> {
                override fun onSuccess(users: ArrayList<QBUser>, bundle: Bundle?) {
                    updateCustomDataInDB(users, usersMap)
                }

                override fun onError(exception: QBResponseException?) {
                    exception?.printStackTrace()
                }
            })
    }

    //update the custom data in the DB whose custom data is null
    private fun updateCustomDataInDB(
        qbUserList: ArrayList<QBUser>?,
        usersIDsStringMap: ArrayList<HashMap<Int, String>>
    ) = CoroutineScope(Dispatchers.IO).launch {

        // Users with null or empty customData are skipped. For each of the rest, the dialog id
        // comes from the first map that contains the user id, or stays "" when none does.
        qbUserList?.let { qbUserListObject ->
            for (userObjects in qbUserListObject) {
                userObjects.customData?.let {
                    if (it.isNotEmpty()) {

                        var dataPresent = ""
                        for (i in usersIDsStringMap) {
                            if (i.containsKey(userObjects.id)) {
                                dataPresent = i.getValue(userObjects.id)
                                break
                            }
                        }

                        // With customData {"a":1} and login "u57", the stored value becomes
                        // {"a":1,"meenId":"u57"}. When the JSON cannot be parsed, the empty result
                        // makes the raw customData get stored instead.
                        val newString = updateCustomJsonString(it, userObjects.login)
                        if (newString.isEmpty()) {
                            chattingViewModel.updateCustomData(dataPresent,userObjects.customData)
                        } else {
                            chattingViewModel.updateCustomData(dataPresent,newString)
                        }

                        Log.e(
                            TAG,
                            "updateCustomDataInDB: dialogid $dataPresent and customdata ${userObjects.customData},",
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces whatever is in fl_wrapper and commits without adding to the back stack, so back
     * does not return to the previous fragment.
     */
    private fun makeCurrentFragment(fragment: Fragment): FragmentTransaction =
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_wrapper, fragment)
            commit()
        }

    /**
     * Pops fragment back-stack entries first and lets the activity handle back only when none
     * remain.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Mutates the caller's QBUser by setting its password to null before sending the update.
     * Success shows a toast and logs the returned user.
     */
    private fun updateUserPhone(user: QBUser) {
        user.password = null
        QBUsers.updateUser(user)
            .performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(updatedUser: QBUser?, bundle: Bundle?) {
                    Toast.makeText(this@HomeScreen, "Phone number updated", Toast.LENGTH_SHORT)
                        .show()
                    Log.e(TAG, "onSuccess: $updatedUser")
                }

                override fun onError(exception: QBResponseException?) {
                    exception!!.printStackTrace()
                }

            })
    }

    /**
     * Follows the same steps as updateUserPhone: the password on the passed user is nulled, the
     * update is sent and success shows a toast.
     */
    private fun updateUserPassword(user: QBUser) {
        user.password = null
        QBUsers.updateUser(user)
            .performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(updatedUser: QBUser?, bundle: Bundle?) {
                    Toast.makeText(this@HomeScreen, "Phone number updated", Toast.LENGTH_SHORT)
                        .show()
                    Log.e(TAG, "onSuccess: $updatedUser")
                }

                override fun onError(exception: QBResponseException?) {
                    exception!!.printStackTrace()
                }

            })
    }

    private fun saveDrafts(login: String, fullName: String) {
        SharedPrefsHelper.save(DRAFT_LOGIN, login)
        SharedPrefsHelper.save(DRAFT_USERNAME, fullName)
    }

    /**
     * Returns null when the JSON is malformed; Gson also returns null for a null input string.
     */
    fun getLoginResObj(data: String?): ProfileRes? {
        return try {
            val gson = Gson()
            return gson.fromJson(data, ProfileRes::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Runs only while the active network reports connected, and otherwise shows a toast. The
     * blocking profile call runs on executor.networkIO and its handling is posted to the UI
     * thread. Status 200 stores the profile JSON, user id and full name and then reloads contacts,
     * 301 expires the session, and any other status toasts the server message. A non-successful
     * HTTP response produces no UI.
     */
    fun getUserData() {
        Log.e(TAG, "getUserData: called")
        Timber.e("getUserData")
        if ((this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
            executor.networkIO.execute {
                try {
                    val response = api.getUserProfile(
                        prefs.loginToken.toString(),
                    ).execute()
                    runOnUiThread {
                        Log.e("TAG", "getUserData: $response")
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                    Log.e("TAG", "getUserData: $response")
                                    prefs.userdata =
                                        response.body()?.data?.let { it1 -> getUserDataString(it1) }
                                    try {
                                        prefs.userId = response.body()?.data?.id
                                        // If data or first_name is missing, the !! throws, the
                                        // catch below prints it, and getContactsFromDB is not
                                        // called again.
                                        prefs.fullname =
                                            "${response.body()!!.data!!.first_name} ${response.body()?.data?.last_name}"
                                        getContactsFromDB()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                301 -> {
                                    sessionExpire(this@HomeScreen)
                                }
                                401 -> {
                                    Toast.makeText(
                                        this, response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                else -> Toast.makeText(
                                    this, response.body()?.message ?: "",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread {
                        Toast.makeText(this@HomeScreen, e.message ?: "", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Produces the JSON stored in prefs.userdata; getLoginResObj parses it back into a ProfileRes.
     */
    fun getUserDataString(data: ProfileRes): String {
        val gson = Gson()
        return gson.toJson(data)
    }

    /**
     * Creates a private dialog whose only listed occupant is the recipient and keeps the progress
     * indicator up until either callback. On success it opens ChatScreen with the new dialog id,
     * the dialog name and the recipient id.
     */
    fun createDialog(recipientQbId: Int) {
        showProgress()
        Log.e(TAG, "createDialog: ")
        val usersList = ArrayList<Int>()
        usersList.add(recipientQbId)
        val dialogObject = QBChatDialog()
        dialogObject.type = QBDialogType.PRIVATE
        dialogObject.occupantsIds = usersList
        QBRestChatService.createChatDialog(dialogObject)
            .performAsync(object : QBEntityCallback<QBChatDialog> {
                override fun onSuccess(result: QBChatDialog?, bundle: Bundle?) {
                    Log.e(TAG, "onSuccess: $result")
                    hideProgress()
                    val intent = Intent(this@HomeScreen, ChatScreen::class.java)
                    intent.putExtra("dialog", result!!.dialogId)
                    intent.putExtra("name", result.name)
                    intent.putExtra("userId", recipientQbId)
                    startActivity(intent)
                }

                override fun onError(exception: QBResponseException?) {
                    exception!!.printStackTrace()
                    hideProgress()

                }
            })
    }

    /**
     * Overwrites any existing meenId key with the login. It returns "" for any parse failure,
     * which updateCustomDataInDB takes as a signal to store the original string.
     */
    internal fun updateCustomJsonString(customData: String, login: String): String {
        return try {
            val json = JSONObject(customData)
            json.put("meenId", login)
            json.toString()
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * Fills appUsers with one null per dialog so its indexes match myDialogList. It then asks for
     * READ_CONTACTS with CONTACT_CODE when that permission is not granted.
     */
    private fun setDataForAdapter(dialogs: ArrayList<QBChatDialog>) {
        appUsers.clear()
        myDialogList.clear()
        myDialogList.addAll(dialogs)
        myDialogList.forEach { _ ->
            appUsers.add(null)
        }
        adapter.notifyDataSetChanged()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_CONTACTS),
                CONTACT_CODE
            )

        }
    }

    /**
     * Acts only for group dialogs that have a photo UID: the UID is turned into a public file URL
     * and stored against the dialog id.
     */
    private fun setProfileImages(dialog: QBChatDialog) {
        if (dialog.type.code == QBDialogType.GROUP.code && !dialog.photo.isNullOrEmpty()) {
            val imageUri: String = QBFile.getPublicUrlForUID(dialog.photo)
            chattingViewModel.updateProfileUrl(imageUri, dialog.dialogId)
        }
    }

    /**
     * Removes the recipient's row only when isUserIsExist returns exactly 1 for this recipient and
     * the logged-in user; nothing happens without a stored user id or a recipient id.
     */
    private fun checkDuplicatesContacts(recipientId: Int?) =
        CoroutineScope(Dispatchers.IO).launch {
            if (!prefs.userId.isNullOrEmpty()) {
                if (recipientId != null && chatDao
                        .isUserIsExist(recipientId.toString(), prefs.userId.toString())
                    == 1
                ) {
                    chatDao.removeUserFromDB(recipientId, prefs.userId.toString())
                }
            }
        }

    /**
     * Filters out messages the current user sent, so only messages from others update the dialog
     * list.
     */
    private inner class AllDialogsMessageListener : QbChatDialogMessageListenerImpl() {
        override fun processMessage(dialogId: String, qbChatMessage: QBChatMessage, senderId: Int?) {
            if (currentUser != null && senderId != currentUser!!.id) {
                onGlobalMessageReceived(dialogId, qbChatMessage)
            }
        }
    }

    private fun onGlobalMessageReceived(dialogID: String, qbChatMessage: QBChatMessage) {
        Log.e(TAG, "onGlobalMessageReceived: $dialogID $qbChatMessage")
        updateDialogMessages(dialogID, qbChatMessage)
    }

    /**
     * Writes the message body and its send time, narrowed from Long to Int, onto the dialog row on
     * the IO dispatcher.
     */
    private fun updateDialogMessages(
        dialogID: String,
        qbChatMessage: QBChatMessage
    ) = CoroutineScope(Dispatchers.IO).launch {
        chattingViewModel.updateDialogByMessage(
            dialogID,
            qbChatMessage.body,
            qbChatMessage.dateSent.toInt()
        )
    }

    /**
     * If reading the managers throws, it logs and calls prepareUser with true, then returns
     * without a listener. If the incoming-message manager is null, it calls prepareUser again with
     * isFirstLogin and also returns. Only when both succeed is the message listener added.
     */
    private fun registerQbChatListeners() {
        try {
            systemMessagesManager = QBChatService.getInstance().systemMessagesManager
            incomingMessagesManager = QBChatService.getInstance().incomingMessagesManager
            currentUser = QBChatService.getInstance().user
        } catch (e: Exception) {
            Log.d(TAG, "Can not get SystemMessagesManager. Need relogin. " + e.message)
            prepareUser(this, true)
            return
        }
        if (incomingMessagesManager == null) {
            prepareUser(this, false, isFirstLogin)
            return
        }
        // The same listener instance is removed in onStop and onDestroy. It is added back from
        // the connected() callback and when the screen starts again (onRestart).
        incomingMessagesManager!!.addDialogMessageListener(allDialogsMessagesListener)
    }

    private fun unregisterQbChatListeners() {
        incomingMessagesManager?.removeDialogMessageListrener(allDialogsMessagesListener)
    }

    /**
     * Before the first connection the manager is still null, so nothing is added here; connected()
     * adds it later.
     */
    override fun onRestart() {
        super.onRestart()
        incomingMessagesManager?.addDialogMessageListener(allDialogsMessagesListener)
    }

    /**
     * After this, messages that arrive while the screen is stopped are not written by this
     * listener until onRestart adds it back.
     */
    override fun onStop() {
        super.onStop()

        unregisterQbChatListeners()
    }

    /**
     * Detaches everything this screen attached: the message listener, the connection and session
     * listeners and both Firebase listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterQbChatListeners()
        QBChatService.getInstance().removeConnectionListener(connectionListener)
        sessionListener?.let { QBSessionManager.getInstance().removeListener(it) }
        cancelledMessagesListener?.let { cancelledMessagesRef?.removeEventListener(it) }
        deletedMessagesListener?.let { deletedMessagesRef?.removeEventListener(it) }
    }

    /**
     * The session listener only logs each event. Both the session and connection listeners are
     * removed before being added, so repeated calls leave one registration of each.
     */
    private fun initConnectionListener() {
        sessionListener?.let { QBSessionManager.getInstance().removeListener(it) }
        val listener = object : QBSessionManager.QBSessionListener {
            override fun onSessionCreated(session: QBSession) {
                Log.e(TAG, "onSessionCreated: ")
            }

            override fun onSessionUpdated(sessionParameters: QBSessionParameters) {
                Log.e(TAG, "onSessionUpdated: ")

            }

            override fun onSessionDeleted() {
                Log.e(TAG, "onSessionDeleted: ")

            }

            override fun onSessionRestored(session: QBSession) {
                Log.e(TAG, "onSessionRestored: ")
            }

            override fun onSessionExpired() {
                Log.e(TAG, "onSessionExpired: ")
            }

            override fun onProviderSessionExpired(provider: String) {
                Log.e(TAG, "onProviderSessionExpired: ")
            }
        }
        sessionListener = listener
        QBSessionManager.getInstance().addListener(listener)
        QBChatService.getInstance().removeConnectionListener(connectionListener)
        QBChatService.getInstance().addConnectionListener(connectionListener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    /**
     * Yes requests WRITE_EXTERNAL_STORAGE with code 2296 through askStoragePermission; No just
     * cancels the dialog.
     */
    fun showStoragePermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.storage_permission_chat))
        builder.setCancelable(true)
        builder.setPositiveButton("Yes") { dialog, which ->
            askStoragePermission()
        }
        builder.setNegativeButton("No") { dialog, which ->
            dialog.cancel()
        }

        val alert11 = builder.create()
        alert11.show()
    }

    private fun askStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            2296
        )
    }

    /**
     * Needs currentUser to be set, which happens only after a connection. On success the screen
     * finishes; errors are ignored.
     */
    fun deleteAccount() {
        QBUsers.deleteUser(currentUser!!.id!!).performAsync(object : QBEntityCallback<Void?> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                Log.e(TAG, "onSuccess: account deleted")
                finish()
            }

            override fun onError(exception: QBResponseException?) {

            }
        })
    }

    /**
     * The layout is inflated against the content view with attachToRoot false, so it gets layout
     * params without being added to the screen; the dialog then owns the view.
     */
    fun showFirstTimeDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.firsttime_dialog, viewGroup, false)
        val okBtn = view.findViewById<AppCompatTextView>(R.id.dismiss)

        firstTimeTv = view.findViewById(R.id.contentTV)

        // pass custom layout view
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setView(view)
        alertDialog = alertBuilder.create()
        okBtn.setOnClickListener {
            alertDialog?.dismiss()
            alertDialog = null
        }
    }

    /**
     * The file name is fixed, so once myProfileImage.jpg exists in the profile image directory, no
     * further download starts. A null URL also skips the download.
     */
    fun downloadProfileImage(context: Context, profilePicUrl: String?) {
        val directory = context.getProfileImagePath()
        val userProfileImage = File(directory, "myProfileImage.jpg")
        if (profilePicUrl != null && !userProfileImage.exists()) {
            GlobalScope.launch(Dispatchers.IO) {
                downloadFile(profilePicUrl, userProfileImage)
            }
        }
    }

    /**
     * Reloads dialogs from QuickBlox on every resume, but only while chat is logged in.
     */
    override fun onResume() {
        super.onResume()
        if (ChatHelper.isLogged()) {
            loadDialogsFromQb(this)
        }
    }

    /**
     * Does the same as registerRosterListener but on a roster fetched fresh from the chat service
     * rather than on chatRoster.
     */
    private fun getUserOnlineStatus() {
        val roster = QBChatService.getInstance().roster
        roster.subscriptionMode = QBRoster.SubscriptionMode.mutual
        roster.addRosterListener(rosterListener)
    }


    /**
     * Both callbacks are empty, so the ping result is discarded; the catch covers only exceptions
     * thrown while starting the ping.
     */
    private fun pingServer() {
        val pingManager = QBChatService.getInstance().pingManager
        try {
            pingManager.pingServer(object : QBEntityCallback<Void?> {
                override fun onSuccess(result: Void?, bundle: Bundle?) {

                }

                override fun onError(exception: QBResponseException?) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerRosterListener() {
        chatRoster.subscriptionMode = QBRoster.SubscriptionMode.mutual
        chatRoster.addRosterListener(rosterListener)
    }

    /**
     * The mode defaults to 2, which stores the row as a scheduled delete. The finally block runs
     * handleScheduleMessage for mode 1 and handleScheduleDelete for any other value, even when the
     * insert threw. For example, mode 1 stores scheduleMessageORDelete = 1 and then processes
     * scheduled sends.
     */
    fun insertScheduleDeleteMessage(chatMessage: ScheduleMessageEntity, scheduleMessageOrDelete: Int = 2) = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "insertScheduleDeleteMessage: ")
        chatMessage.scheduleMessageORDelete = scheduleMessageOrDelete
            try {
                chatDao.insertScheduleMessage(chatMessage)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (scheduleMessageOrDelete == 1) {
                    handleScheduleMessage(this@HomeScreen, chatDao)
                } else {
                    handleScheduleDelete(this@HomeScreen, chatDao)
                }
            }


    }


    /**
     * Takes the id from prefs and falls back to quickbloxId, returning when both are empty. It
     * sends the current firstName and lastName fields alongside the id. Status 200 sets
     * prefs.isQbUpdated, which makes getQbUpdateStatus return early from then on.
     */
    internal fun updateQuickBloxId() {
        var qbId: String? = prefs.myQBId
        if (prefs.myQBId == null || prefs.myQBId.isNullOrEmpty()) {
            qbId = quickbloxId
        }
        if (qbId == null || qbId.isEmpty()) {
            return
        }
        Log.e(TAG, "updateQuickBloxId: $qbId")
        if ((this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
            showProgress()
            executor.networkIO.execute {
                try {
                    val response = api.updateProfile(
                        prefs.loginToken.toString(),
                        firstName,
                        lastName,
                        quickblox_id = qbId
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> prefs.isQbUpdated = true
                                301 -> sessionExpire(this)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        e.printStackTrace()
                        hideProgress()
                        Toast.makeText(this, e.message ?: "", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Status 200 from the check leads to updateQuickBloxId, which shows its own progress
     * indicator, and 301 expires the session; other statuses do nothing.
     */
    private fun getQbUpdateStatus() {
        if (prefs.isQbUpdated)
            return
        Log.e(TAG, "updateQuickBloxId: ")
        if ((this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
            executor.networkIO.execute {
                try {
                    val response = api.isQuickbloxIdUpdate(
                        prefs.loginToken.toString()
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> updateQuickBloxId()
                                301 -> sessionExpire(this)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        e.printStackTrace()
                        hideProgress()
                        Toast.makeText(this, e.message ?: "", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showGroupJoinDialog(groupId: String?) {
        Log.e(TAG, "showGroupJoinDialog: ")
        // A null groupId from the intent is passed to the bottom sheet unchanged.
        val bottomSheet = JoinGroupBottomSheet(this, groupId)
        bottomSheet.show(supportFragmentManager, "Join Group")

    }

    private fun setAllProfilePictures(qbIdList: ArraySet<Int>) {
        val qbIdArrayList = ArrayList<Int>()
        qbIdArrayList.addAll(qbIdList)
        Log.e(TAG, "setAllProfilePictures: ${qbIdArrayList.size}")
        if ((this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
            executor.networkIO.execute {
                try {
                    // The id list is sent as its toString, so a set holding 57 and 58 goes out as
                    // one parameter like "[57, 58]".
                    val response = api.getMemberProfileByQB(prefs.loginToken.toString(),qbIdArrayList.toString()).execute()
                    runOnUiThread {
                        Log.e("TAG", "getProfileData: $response")
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                // Only a non-empty data list reaches updateUrlInDB; an empty or
                                // missing list changes nothing.
                                200 -> {
                                    val list = response.body()?.data
                                    if (!list.isNullOrEmpty()){
                                        updateUrlInDB(list)
                                    }
                                }
                                301 -> {
                                    sessionExpire(this)
                                }
                                401 -> {
                                    Toast.makeText(
                                        this, response.body()?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                else -> Toast.makeText(
                                    this, response.body()?.message ?: "",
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


    /**
     * Entries with an empty profile_pic are skipped, so their stored URL is left as it is.
     */
    private fun updateUrlInDB(body: List<MemberProfileRes>) = CoroutineScope(Dispatchers.IO).launch {

        for (data in body) {
            Log.e(TAG, "updateUrlInDB: $data")
            if (data.profile_pic.isNotEmpty()) {
                Log.e(TAG, "updateUrlInDB: ${data.profile_pic} QBID ${data.quickblox_id}")
                chattingViewModel.updateProfileUrlQBId(data.profile_pic, data.quickblox_id)
            }
        }

    }

    override fun searchMessage(isSearch: Boolean) {
        isSearchItemClick = true
    }

    /**
     * Navigation happens only when both dialog_id and user_id extras are present. user_id is only
     * checked for presence; the target screen and its extras come from the dialog row in the DAO.
     */
    private fun redirectMessageNotifications(intent: Intent?) =
        CoroutineScope(Dispatchers.IO).launch {
            val bundle: Bundle? = intent?.extras
            Log.e(TAG, "redirectMessageNotifications: $bundle")
            val dialogId = bundle?.get("dialog_id") as String?
            val userId = bundle?.get("user_id")

            dialogId?.let { dialogIdData ->
                userId?.let { userIdData ->
                    val dialogDataObj = chatDao.getDialogById(dialogIdData)

                    // The DAO lookup runs on the IO dispatcher; only the progress and navigation
                    // work switches to Main.
                    withContext(Dispatchers.Main) {
                        showProgress()
                        Log.e(TAG, "redirectMessageNotifications: ${dialogDataObj}")

                        // contact type 3 opens a personal chat, 2 a group chat
                        if (dialogDataObj != null && dialogDataObj.contactType == 3) {
                            val intent = Intent(this@HomeScreen, ChatScreen::class.java)
                            intent.putExtra("dialog", dialogDataObj.dialogId)
                            intent.putExtra("userId", dialogDataObj.quickBloxID)
                            intent.putExtra("name", dialogDataObj.fullName)
                            startActivity(intent)
                            hideProgress()
                        } else if (dialogDataObj != null && dialogDataObj.contactType == 2) {
                            val intent = Intent(this@HomeScreen, GroupChatScreen::class.java)
                            intent.putExtra("dialog", dialogDataObj.dialogId)
                            intent.putExtra("name", dialogDataObj.fullName)
                            startActivity(intent)
                            hideProgress()
                        } else if (dialogDataObj == null) {
                            hideProgress()
                        }
                        // This final call also clears the indicator for a row with any other
                        // contact type.
                        hideProgress()
                    }
                }
            }
        }

    /**
     * Does nothing when no user id is stored; DAO errors are printed and otherwise ignored.
     */
    private fun updateLoginUser() =
        CoroutineScope(Dispatchers.IO).launch {
            try {
                prefs.userId?.let { chatDao.updateLoginId(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    internal fun validateContactName() {
    }
}
