/*
 * Lets the user pick contacts either to start a new group or to add members to an existing one,
 * depending on whether the "isAddUsers" extra is present. Contacts come from a Room query, and any
 * contact whose block status is 1 is filtered out before the list reaches CreateGroupAdapter.
 * Typing in the search box switches the list to a view-model search instead. Only one LiveData
 * source is observed at a time, and the adapter reports the current selection back through
 * getUsers. In add mode, the chosen ids go to the backend update call, and a QuickBlox system
 * message then goes to each id in the "addedUsers" extra.
 */
package com.telreno.activity.createGroup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.CreateGroupAdapter
import com.telreno.helper.GroupUsersListHelper
import com.telreno.network.sessionExpire
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.prepareUser
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactRowHelper
import com.telreno.utils.applicationScope
import com.telreno.utils.toast
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.QBSystemMessagesManager
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBDialogRequestBuilder
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jivesoftware.smack.SmackException

class CreateGroup : BaseAct(), GroupUsersListHelper {
    val TAG = javaClass.name
    /**
     * Shared backing list for the adapter, rewritten by both the database path (filterList) and
     * the search path (searchUsers).
     */
    internal  val contactsList = ArrayList<ContactRowHelper>()
    /**
     * The source currently observed; each path removes this one's observers before installing its
     * own, so stale database and search emissions cannot both write into contactsList.
     */
    private var contactsLiveData: LiveData<*>? = null
    /**
     * The block-status filter in flight; cancelled on each new database emission and on every
     * search, so a slow filter cannot overwrite newer results.
     */
    private var filterJob: Job? = null

    private var selectedList = ArrayList<ContactRowHelper>()
    private var addUsers: ArrayList<Int>? = ArrayList()
    /**
     * Lazy, so the adapter receives whatever addUsers holds when it is first touched; onCreate
     * reassigns addUsers before setting the adapter, which is what passes the intent's list rather
     * than the initial empty one.
     */
    internal val adapter by lazy { CreateGroupAdapter(this, contactsList, this,addUsers) }
    private var dialog: QBChatDialog = QBChatDialog()
    /**
     * Only its null-ness is read: null means create mode, and any string means add mode.
     */
    private var isAddUsers: String? =null
    private var dialogId: String? ="" ;
    private lateinit var systemMessagesManager: QBSystemMessagesManager

    private val textWatcher: TextWatcher = object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

            // Clearing the box restores the full database list, or prepares the chat user first
            // when no QuickBlox session is active.
            if (s?.length == 0) {
                if (ChatHelper.isLogged()) {
                    getContactsFromDB()
                } else {
                    prepareUser(this@CreateGroup)

                }


            } else {
                // A null userId becomes the literal text "null" here.
                searchUsers(prefs.userId.toString(),"$s")

            }

        }

        override fun afterTextChanged(s: Editable?) {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)
        isAddUsers = intent.getStringExtra("isAddUsers")
        dialogId = intent.getStringExtra("dialogId")
        // May be null when the extra is absent; sendSystemMessage then sends nothing.
        addUsers  = intent?.getSerializableExtra("addedUsers") as java.util.ArrayList<Int>?
        dialog.type = QBDialogType.GROUP
        findViewById<RecyclerView>(R.id.groupRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.groupRecycler).adapter = adapter
        // Must run before the search box gets its watcher, so the list is filled without any typed
        // query.
        getContactsFromDB()
        findViewById<ImageView>(R.id.searchIconCreateGroup).setOnClickListener {
           findViewById<ImageView>(R.id.backIconCreateGroup).visibility = View.GONE
           findViewById<TextView>(R.id.headingCreateGroup).visibility = View.GONE
            findViewById<ImageView>(R.id.searchIconCreateGroup).visibility = View.GONE
            findViewById<EditText>(R.id.searchCreateGroupEdittext).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.closeIconCreateGroup).visibility = View.VISIBLE
            var params  = findViewById<EditText>(R.id.searchCreateGroupEdittext).layoutParams as  ConstraintLayout.LayoutParams
            // The 10dp margin is applied only while the search box is showing, and is reset to 0
            // when it is closed.
            params.bottomMargin = dpToPx(10f)
            findViewById<EditText>(R.id.searchCreateGroupEdittext).layoutParams = params

        }

        findViewById<ImageView>(R.id.nextButton).setOnClickListener {
            // In create mode at least one contact must be selected before moving on to NewGroup
            // with the selection.
            if (isAddUsers == null) {
                if (selectedList.size == 0)                {
                    Toast.makeText(this, "Please add person", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }else {

                   val intent = Intent(this, NewGroup::class.java)
                    intent.putExtra("selectedList", selectedList)
                    startActivity(intent)
                }
            }else {
                // Add mode has no minimum selection, and a null dialogId makes the tap do nothing.
                dialog.dialogId = dialogId
                Log.e(TAG, "onCreate: $dialogId", )
                dialogId?.let { id -> updateChatGroup(id) }
            }

        }


        findViewById<ImageView>(R.id.closeIconCreateGroup).setOnClickListener{
            findViewById<ImageView>(R.id.backIconCreateGroup).visibility = View.VISIBLE
            findViewById<TextView>(R.id.headingCreateGroup).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.searchIconCreateGroup).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchCreateGroupEdittext).visibility = View.GONE
            findViewById<ImageView>(R.id.closeIconCreateGroup).visibility = View.GONE
            var params  = findViewById<EditText>(R.id.searchCreateGroupEdittext).layoutParams as  ConstraintLayout.LayoutParams
            params.bottomMargin = dpToPx(0f)
            findViewById<EditText>(R.id.searchCreateGroupEdittext).layoutParams = params

        }

        findViewById<ImageView>(R.id.backIconCreateGroup).setOnClickListener{super.onBackPressed()}

        // Assigned here, before any click can reach sendSystemMessage, which depends on it being
        // initialised.
        systemMessagesManager = QBChatService.getInstance().systemMessagesManager

        findViewById<EditText>(R.id.searchCreateGroupEdittext).addTextChangedListener(textWatcher)


    }

    private fun addUsersToGroup() {
        showProgress()
        val builder = QBDialogRequestBuilder()
        val qbUsers = ArrayList<QBUser>()
        val userIds   = ArrayList<Int>()
        for (data in selectedList) {
            val user = QBUser(data.quickBloxID)
            userIds.add(data.quickBloxID!!)
            qbUsers.add(user)
        }

        builder.addUsers(*qbUsers.toTypedArray())

        QBRestChatService.updateChatDialog(dialog, builder)
                .performAsync(object : QBEntityCallback<QBChatDialog> {
                    override fun onSuccess(chatDialog: QBChatDialog?, bundle: Bundle?) {

                        runOnUiThread(){
                            hideProgress()
                            toast(this@CreateGroup, "Users added successfully")
                            finish()
                        }


                    }

                    override fun onError(error: QBResponseException?) {
                        hideProgress()
                        toast(this@CreateGroup, "Failed to add users ")
                        finish()
                    }
                })
    }

    /**
     * Resolves the Room query off the main thread, then observes it on the main thread. Each
     * emission clears the list and restarts filterList; if userId is null or empty, only a toast
     * is shown.
     */
    fun getContactsFromDB() = CoroutineScope(Dispatchers.IO).launch {
        if (prefs.userId.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                toast(this@CreateGroup, "fetching details")
            }
        } else {
            var liveData = ChatDatabase.getDatabase(this@CreateGroup, applicationScope).chattingDao()
                .getAllContactsByUserId(prefs.myQBId.toString(), prefs.userId.toString()).asLiveData()
            withContext(Dispatchers.Main) {
                // Detaches the previous source, for example the search results, so that only this
                // query drives the list from now on.
                contactsLiveData?.removeObservers(this@CreateGroup)
                contactsLiveData = liveData
                liveData.observe(this@CreateGroup) { it ->
                    contactsList.clear()
                    filterJob?.cancel()
                    filterJob = filterList(it)
                }
            }
        }
    }

    /**
     * Runs one block-status lookup per contact on IO, then rebuilds contactsList on the main
     * thread as the input minus the blocked entries. For example, with 3 contacts of which one has
     * status 1, the adapter gets 2. Removal matches by element, so when an entry appears twice
     * only its first occurrence is dropped.
     */
    internal fun filterList(list: List<ContactRowHelper>) = CoroutineScope(Dispatchers.IO).launch {
        try {
            var removeList = java.util.ArrayList<ContactRowHelper>()
            list.forEach {

                var status = ChatDatabase.getDatabase(this@CreateGroup, applicationScope).chattingDao().getBlockStatus(it.quickBloxID.toString(),prefs.userId.toString())
                Log.e(TAG, "filterList: status $status ${it.fullName}", )
                // A null status counts as not blocked, and only the value 1 hides a contact.
                if (status!=null && status.toInt()==1) {
                 removeList.add(it)
                }

            }
            withContext(Dispatchers.Main) {
                contactsList.clear()
                contactsList.addAll(list)
                removeList.forEach { data->
                    Log.e(TAG, "filterList: remove $data", )
                    contactsList.remove(data)

                }
                adapter.submitList(contactsList)
            }
        } catch (e: Exception) {
            // On any failure the adapter gets contactsList as it stands; because the observer
            // cleared it before this job started, that is usually an empty list.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                adapter.submitList(contactsList)
            }
        }
    }

    /**
     * Adapter callback; the next button reads whatever list was last passed in here.
     */
    override fun getUsers(users: ArrayList<ContactRowHelper>) {
        selectedList = users
    }

     /**
      * Collects the selected QuickBlox ids, checks connectivity, then runs the backend update
      * synchronously on the network executor. The outcome is posted to the main thread, where the
      * progress indicator is hidden on success, on a non-200 reply and on an exception. A null
      * quickBloxID on any selected contact throws before the progress indicator appears.
      */
     private fun updateChatGroup(quickblox_group_id: String) {
        val SelectedUserIds = ArrayList<Int>()
        val qbUsers = ArrayList<QBUser>()
        for (data in selectedList) {
            val user = QBUser(data.quickBloxID)
            SelectedUserIds.add(data.quickBloxID!!)
            qbUsers.add(user)
        }
        Log.e(TAG, "updateChatGroup: $qbUsers", )
        showProgress()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        // Without a connected network, nothing is sent and only the no-network toast is shown.
        val isConnected = activeNetwork != null && activeNetwork.isConnected
        if (isConnected) {
            executor.networkIO.execute(Runnable {
                try {
                    val apiInterface = api
                    // The ids are sent as ArrayList text, so ids 12 and 34 go as "[12, 34]", and
                    // an empty selection goes as "[]".
                    val Call = apiInterface.updateChatGroup(
                        "" + prefs.loginToken,
                        quickblox_group_id,
                        SelectedUserIds.toString(),
                        null,
                        null,
                        null,
                        null,
                        null,null,null,null,null
                    )
                    val response = Call.execute()
                    Handler(Looper.getMainLooper()).post(Runnable {
                        if (response.isSuccessful) {
                            val resp = response.body()
                            // A 200 status notifies members and closes the screen, and a 301
                            // status ends the session. Any other status, or an unsuccessful HTTP
                            // response, only hides progress.
                            if (resp?.status_code == 200) {

                                toast(this, "Member added successfully")

                                sendSystemMessage(quickblox_group_id,"Admin added new members")
                                finish()
                            }
                            else if(resp?.status_code==301){
                                sessionExpire(this)
                            }
                        }
                        hideProgress()
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post(Runnable {
                        hideProgress()
                    })
                }
            })
        } else {
            hideProgress()
            Toast.makeText(
                this,
                resources.getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()

        }
    }

    /**
     * Swaps the list source to the view-model search. The try covers only the setup; the observer
     * body, including the ArrayList cast, runs later and outside it.
     */
    private fun searchUsers(loginUserId: String, searchQuery: String) {
        try {
            // Stops a pending database filter so that it cannot replace the search results once it
            // finishes.
            filterJob?.cancel()
            contactsLiveData?.removeObservers(this)
            val searchLiveData = chattingViewModel.searchContactByNameBlockFilter(loginUserId, searchQuery)
            contactsLiveData = searchLiveData
            searchLiveData
                .observe(
                    this
                ) { list ->
                    Log.e(TAG, "searchUsers: $list")
                    contactsList.clear()
                    contactsList.addAll(list)
                    adapter.submitList(list as java.util.ArrayList<ContactRowHelper>)
                    adapter.notifyDataSetChanged()
                }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends one QuickBlox system message per id in addUsers, each carrying the dialog id, the
     * recipient, the text and the current user's QB id as sender. Nothing is sent when addUsers is
     * null or empty.
     */
    internal fun sendSystemMessage(dialogID: String, message: String) = CoroutineScope(Dispatchers.IO).launch {

        try {
            if(addUsers.isNullOrEmpty()){

            }else{

              // The loop sits inside the try, so the first send that throws, for example when the
              // chat connection is down, skips every remaining recipient.
              for (userID in addUsers!!) {
                val chatMessage = QBChatMessage()
                chatMessage.dialogId = dialogID
                chatMessage.recipientId = userID
                chatMessage.body = message
                chatMessage.senderId = prefs.myQBId?.toInt()

                systemMessagesManager.sendSystemMessage(chatMessage)
                Log.e(TAG, "sendSystemMessage: succes $userID" )
            }

          }


        } catch (e: SmackException.NotConnectedException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
