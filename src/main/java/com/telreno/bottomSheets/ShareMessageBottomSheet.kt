/*
 * Lets the user pick chats and contacts from the local Room list and send them an event, a poll or
 * a forwarded chat message over QuickBlox. Contacts are read on the IO dispatcher and observed on
 * the main thread; typing in the search box switches the adapter to view-model search results. The
 * send button decides what to send from which of eventId and pollId is set, and otherwise forwards
 * messageRow. For each selected row, contactType picks a path: 0 goes to the per-contact helpers,
 * 3 opens a private dialog, and any other value joins a group dialog. ScheduleMessageBottomSheet
 * reports a date and time back through getDateTimeFromBottomSheet, and prepareSendMessage then
 * reads them to stamp the message and store a ScheduleMessageEntity.
 */
package com.telreno.bottomSheets

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.activity.events.MyEvent
import com.telreno.activity.poll.PollListActivity
import com.telreno.adapter.ShareBottomSheetAdapter
import com.telreno.databinding.FragmentShareMessageBottomSheetBinding
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.room.ChatViewModel
import com.telreno.room.ContactRowHelper
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.applicationScope
import com.telreno.utils.getJsonObj
import com.telreno.utils.handleScheduleMessage
import com.telreno.utils.hideKeyboard
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.runOnUiThread
import org.jivesoftware.smackx.muc.DiscussionHistory
import java.io.File
import java.text.SimpleDateFormat

/**
 * The constructor values are not saved in the fragment arguments, so a system-recreated instance
 * loses them; onCreate dismisses in that case. mContext defaults to the application instance, so
 * Toasts and the database built from it outlive the sheet.
 */
class ShareMessageBottomSheet(
    private val mContext: Context = App.instance,
    internal var eventId: Int? = null,
    internal var pollId: String? = null,
    private val messageRow: ChatRowHelper? = null,
) : BottomSheetDialogFragment(), BottomSheetValueHelper {

    /**
     * binding is inflated apart from v, and binding.root is the view that gets returned and shown.
     * In this class v is only used for its context.
     */
    private lateinit var binding: FragmentShareMessageBottomSheetBinding

    /**
     * Set true by getDateTimeFromBottomSheet. prepareSendMessage reads it but does not reset it,
     * so every later forward from this sheet is also scheduled; only sendScheduleMessages sets it
     * back to false.
     */
    var isScheduleMessage = false
    internal lateinit var v: View

    /**
     * The lazy block reads v, so prefs must not be touched before onCreateView assigns v. Touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    val prefs by lazy {
        Prefs(v.context.applicationContext)
    }
    val api by lazy {
        ServiceGenerator.createService(Apis::class.java)
    }

    /**
     * Filled from the schedule sheet and joined as "$date $time", so together they must match
     * getTimeStamp's "yyyy-MM-dd HH:mm" pattern, for example a time of "14:30".
     */
    var date: String = ""
    var time: String = ""

    /**
     * Built when the fragment is constructed, using mContext, and shared by filterExitGroups and
     * the handleScheduleMessage call after inserts.
     */
    val chatDao = ChatDatabase.getDatabase(mContext, applicationScope).chattingDao()

    val TAG = javaClass.name

    /**
     * The factory calls requireActivity, so the view model can only be resolved once the fragment
     * is attached.
     */
    val chattingViewModel: ChatViewModel by viewModels {
        ChatViewModel.ChatViewModelFactory((requireActivity().application as App).repository)
    }

    /**
     * The send loops use adapter.getSelectedItemPositions() as indexes into this list, so the
     * adapter rows and this list must stay in the same order.
     */
    val allContactList = ArrayList<ContactRowHelper>()

    internal val adapter by lazy {
        ShareBottomSheetAdapter(allContactList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (after a rotation), the sheet has lost what it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        v = inflater.inflate(R.layout.fragment_share_message_bottom_sheet, container, false)
        binding = FragmentShareMessageBottomSheetBinding.inflate(inflater, container, false)

        // v must already be assigned here, because the launched coroutine reads prefs and
        // v.context.
        getAllDialogsAndContacts()
        Log.e(TAG, "onCreateView: $eventId pollId = $pollId")
        binding.chatsRecycler.layoutManager = LinearLayoutManager(v.context)
        binding.chatsRecycler.adapter = adapter
        adapter.notifyDataSetChanged()

        // The eventId and pollId checks are independent, so if both are set, both sends run. A
        // forward happens only when both are null and messageRow is present.
        binding.sendMessageImageview.setOnClickListener {
            if (eventId != null) {
                sendEventToAll()
            }
            if (pollId != null) {
                sendPollToAll()
            }
            if (pollId == null && eventId == null) messageRow?.let { shareMessageRow ->
                forwardMessage(shareMessageRow)
            }
        }

        binding.searchMyEventEdittext.addTextChangedListener(textWatcher)
        // Clearing the text also fires textWatcher with an empty string, which reloads the list as
        // well. The keyboard branch casts the host activity, so it must be MyEvent when eventId is
        // set and PollListActivity when pollId is set.
        binding.closeSearch.setOnClickListener {
            binding.searchMyEventEdittext.setText("")
            getAllDialogsAndContacts()
            if (eventId != null)
                hideKeyboard(activity as MyEvent)
            else if (pollId != null)
                hideKeyboard(activity as PollListActivity)
        }

        // Passing this as the BottomSheetValueHelper lets the schedule sheet call
        // getDateTimeFromBottomSheet on this instance.
        binding.scheduleIcon.setOnClickListener {
            Log.e(TAG, "schedule Icon: ")
            try {
                ScheduleMessageBottomSheet(this, false, messageRow).show(requireActivity().supportFragmentManager, "Schedule Bottom Sheet")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return binding.root
    }

    /**
     * Runs on Main and walks the selected positions. Each recipient has its own try, so a failure
     * shows a Toast and the loop moves on; the outer try only covers errors outside the loop. For
     * example, with positions [0, 2] where row 2 has contactType 3, row 2 gets a private dialog
     * whose only occupant is its quickBloxID. The first successful send dismisses the sheet even
     * while others are still in flight.
     */
    internal fun sendPollToAll() {
        Log.e(TAG, "sendPollToAll: ")
        CoroutineScope(Dispatchers.Main).launch {
        try {
            for (singleItem in adapter.getSelectedItemPositions()) {
                try {
                val dialogId = allContactList[singleItem].dialogId
                val chatDialog = QBChatDialog(dialogId)
                val socketMessageBSheet = allContactList[singleItem]

                when (socketMessageBSheet.contactType) {
                    0 -> {
                        // contactType 0 rows are handed to sendPollToContact in their own
                        // coroutine, and the shared send below is skipped for them.
                        CoroutineScope(Dispatchers.Main).launch {
                            sendPollToContact(chatDialog, socketMessageBSheet)
                        }
                    }

                    3 -> {
                        chatDialog.occupantsIds = listOf(socketMessageBSheet.quickBloxID)
                        chatDialog.type = QBDialogType.PRIVATE
                        chatDialog.initForChat(QBChatService.getInstance())
                    }

                    else -> {
                        chatDialog.type = QBDialogType.GROUP
                        chatDialog.initForChat(QBChatService.getInstance())
                        // join is a blocking XMPP call, so it runs on IO. It must finish before
                        // sendMessage, because group dialogs send through the joined room.
                        withContext(Dispatchers.IO) { chatDialog.join(DiscussionHistory()) }
                    }
                }

                if (socketMessageBSheet.contactType != 0) {
                    val chatMessage = QBChatMessage()
                    chatMessage.body = "Poll"
                    chatMessage.isSaveToHistory = true
                    chatMessage.isMarkable = true
                    // Receivers find the poll through the "pollId" property and the "poll"
                    // attachment type; the body is only display text.
                    chatMessage.setProperty("pollId", pollId.toString())

                    chatMessage.addAttachment(QBAttachment("poll"))

                    chatDialog.sendMessage(chatMessage, object : QBEntityCallback<Void> {
                        override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                            Toast.makeText(v.context, "Poll sent successfully ", Toast.LENGTH_SHORT).show()
                            dismiss()

                        }

                        override fun onError(e: QBResponseException?) {
                            e?.printStackTrace()

                        }
                    })

                }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(v.context, "Could not send poll to a recipient", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        }
    }

    /**
     * Mirrors sendPollToAll with eventId, the "event" attachment type and sendEventToContact for
     * contactType 0 rows. The selection is logged before the coroutine starts, and the walk over
     * it happens inside the coroutine.
     */
    internal fun sendEventToAll() {
        Log.e(TAG, "sendMessage: ${adapter.getSelectedItemPositions()}")
        Log.e(TAG, "sendMessageToAll: $eventId")

        CoroutineScope(Dispatchers.Main).launch {
        try {
            for (singleItem in adapter.getSelectedItemPositions()) {
                try {
                val dialogId = allContactList[singleItem].dialogId
                val chatDialog = QBChatDialog(dialogId)
                val socketMessageBSheet = allContactList[singleItem]

                when (socketMessageBSheet.contactType) {
                    0 -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            sendEventToContact(chatDialog, socketMessageBSheet)
                        }
                    }

                    3 -> {
                        chatDialog.occupantsIds = listOf(socketMessageBSheet.quickBloxID)
                        chatDialog.type = QBDialogType.PRIVATE
                        chatDialog.initForChat(QBChatService.getInstance())
                    }

                    else -> {
                        chatDialog.type = QBDialogType.GROUP
                        chatDialog.initForChat(QBChatService.getInstance())
                        withContext(Dispatchers.IO) { chatDialog.join(DiscussionHistory()) }
                    }
                }

                if (socketMessageBSheet.contactType != 0) {
                    val chatMessage = QBChatMessage()
                    chatMessage.body = "Event"
                    chatMessage.isSaveToHistory = true
                    chatMessage.isMarkable = true
                    chatMessage.setProperty("eventId", eventId.toString())

                    chatMessage.addAttachment(QBAttachment("event"))

                    chatDialog.sendMessage(chatMessage, object : QBEntityCallback<Void> {
                        override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                            Toast.makeText(v.context, "Event sent successfully ", Toast.LENGTH_SHORT).show()
                            dismiss()

                        }

                        override fun onError(e: QBResponseException?) {
                            e?.printStackTrace()

                        }
                    })

                }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(v.context, "Could not send event to a recipient", Toast.LENGTH_SHORT).show()
                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        }
    }

    /**
     * Returns the launched Job. Without a logged-in user, an empty list is passed to
     * filterExitGroupsUpdate; otherwise the DAO query is turned into LiveData and handed to
     * observeUsers on Main, because LiveData observers must be registered on the main thread.
     */
    private fun getAllDialogsAndContacts() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "getAllDialogsAndContacts: ")
        if (prefs.userId.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                filterExitGroupsUpdate(this@ShareMessageBottomSheet, ArrayList())
            }
        } else {
            val allContacts = ChatDatabase.getDatabase(v.context, applicationScope).chattingDao().getAllContactAndDialogByUserId(prefs.userId!!).asLiveData()

            withContext(Dispatchers.Main) {
                observeUsers(allContacts)

            }
        }

    }

    // Drops groups the user has left and contacts that already have a dialog
    internal fun filterExitGroups(it: ArrayList<ContactRowHelper>?) = CoroutineScope(Dispatchers.IO).launch {
        // Runs on IO because each haveGroupDetails and getQbIds call queries Room directly. A null
        // list does nothing, and no update is posted.
        val userId = Prefs(mContext).userId.toString()

        val tempList = ArrayList<ContactRowHelper>()

        it?.let {
            for (i in it) {
                // Rows for which haveGroupDetails is true are collected and removed. Removal
                // happens after the loop, because removing while iterating the same list would
                // throw ConcurrentModificationException.
                val isExist = chatDao.haveGroupDetails(i.dialogId, userId)
                if (isExist) {
                    tempList.add(i)
                }
            }
            // The caller's list is changed in place, not copied.
            it.removeAll(tempList.toSet())

            // The QuickBlox ids found in both the dialog query and the person query are those who
            // appear as dialog members and as contacts.
            val userQuickBloxIds = chatDao.getQbIdsOfDialog(userId)
            val contactQuickBloxIds = chatDao.getQbIdsOfPerson(userId)

            val matchingElement = ArrayList<Int>()

            for (userQuickBloxId in userQuickBloxIds) {
                if (contactQuickBloxIds.contains(userQuickBloxId)) {
                    matchingElement.add(userQuickBloxId)
                }

            }
            // tempList is reused for the second pass, so it must be cleared, or the first pass's
            // rows would be removed again.
            tempList.clear()

            for (i in it) {
                // For example, with dialog ids [5, 7] and person ids [7, 9], the match is [7]. A
                // row with quickBloxID 7 and an empty dialogId is dropped, while a row with id 7
                // and dialogId "abc" stays.
                if (matchingElement.contains(i.quickBloxID) && i.dialogId.isEmpty()) {
                    tempList.add(i)
                }
            }
            it.removeAll(tempList.toSet())

            withContext(Dispatchers.Main) {
                filterExitGroupsUpdate(this@ShareMessageBottomSheet, it)
            }
        }

    }

    /**
     * Fires on every keystroke. An empty query reloads the full list, and any other text runs a
     * name search for the logged-in user.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (p0?.isEmpty() == true) {
                getAllDialogsAndContacts()
            } else searchUsers(prefs.userId.toString(), p0.toString())
        }

        override fun afterTextChanged(p0: Editable?) {}
    }

    /**
     * An empty selection shows a Toast and stops. Otherwise the position list and row go to the
     * two-argument forwardMessage on IO.
     */
    private fun forwardMessage(messageRow: ChatRowHelper) {
        Log.e(TAG, "forwardMessage: $messageRow")
        try {
            val selectedItemTorward = adapter.getSelectedItemPositions()
            if (selectedItemTorward.isEmpty()) {
                Toast.makeText(v.context, "Please select at least one recipient", Toast.LENGTH_SHORT).show()
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                forwardMessage(selectedItemTorward, messageRow)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches to Main before createDialogAsync. A null dialog fails on the !! and, like any other
     * exception here, is only printed.
     */
    internal suspend fun createDialog(messageRow: ChatRowHelper?, dialog: QBChatDialog?, dbContact: ContactRowHelper?, isPoll: Boolean = false, isEvent: Boolean = false) {
        try {
            withContext(Dispatchers.Main) {
                createDialogAsync(dialog!!, this@ShareMessageBottomSheet, isPoll, isEvent, messageRow, dbContact)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same "Event" message as sendEventToAll for a dialog that has already been
     * created. A null result sends nothing and leaves the sheet open.
     */
    internal fun sentEventToPerson(result: QBChatDialog?) {
        val chatMessage = QBChatMessage()
        chatMessage.body = "Event"
        chatMessage.isSaveToHistory = true
        chatMessage.isMarkable = true
        chatMessage.setProperty("eventId", eventId.toString())

        chatMessage.addAttachment(QBAttachment("event"))

        result?.sendMessage(chatMessage, object : QBEntityCallback<Void> {
            override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                Toast.makeText(v.context, "Event sent successfully ", Toast.LENGTH_SHORT).show()
                dismiss()

            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()

            }
        })
    }

    /**
     * Poll counterpart of sentEventToPerson. The pollId property is written with toString, so a
     * null pollId is sent as the text "null".
     */
    internal fun sentPollToPerson(result: QBChatDialog?) {
        val chatMessage = QBChatMessage()
        chatMessage.body = "Poll"
        chatMessage.isSaveToHistory = true
        chatMessage.isMarkable = true
        chatMessage.setProperty("pollId", pollId.toString())

        chatMessage.addAttachment(QBAttachment("poll"))

        result?.sendMessage(chatMessage, object : QBEntityCallback<Void> {
            override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                Toast.makeText(v.context, "Poll sent successfully ", Toast.LENGTH_SHORT).show()
                dismiss()

            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()

            }
        })
    }

    /**
     * Copies the row into a new message. recipientId is set only for non-group dialogs, because
     * group messages go to the room. Media types 1 to 6 rebuild one attachment from the JSON in
     * mediaUrls. If getMessageType yields an empty type, a Toast is shown and nothing is sent.
     */
    internal fun prepareSendMessage(messageRow: ChatRowHelper, dialog: QBChatDialog, dbContact: ContactRowHelper) {
        try {
            val chatMessage = QBChatMessage()
            chatMessage.body = messageRow.message
            chatMessage.isSaveToHistory = true
            chatMessage.isMarkable = true
            chatMessage.senderId = messageRow.senderId.toInt()
            if (dialog.type.code != QBDialogType.GROUP.code) chatMessage.recipientId = dbContact.quickBloxID
            chatMessage.dialogId = dialog.dialogId
            if (messageRow.messageType in 1..6) {
                val mediaHelper: AttachmentHelper = getJsonObj(messageRow.mediaUrls)
                val firstAttachment = QBAttachment(getMessageType(messageRow.messageType, mediaHelper))
                if (firstAttachment.type.isEmpty()) {
                    Toast.makeText(mContext, "can't forward message", Toast.LENGTH_SHORT).show()
                    return
                }
                firstAttachment.id = mediaHelper.attachmentId.toString()
                firstAttachment.name = mediaHelper.name
                firstAttachment.size = mediaHelper.size
                chatMessage.addAttachment(firstAttachment)
            }
            // Times are stored in seconds. For example, a parsed stamp of 90,061,000 ms becomes
            // "90061". The schedule row is inserted before the send, and the send below still runs
            // right away with the schedule properties attached.
            if (isScheduleMessage) {
                val stamp = getTimeStamp("$date $time")
                chatMessage.setProperty("isScheduleMessage", "1")
                chatMessage.setProperty("timestamp", (stamp / 1000).toString())
                chatMessage.dateSent = stamp / 1000
                insertScheduleChatMessage(chatMessage, messageRow.messageType, messageRow.mediaUrls, messageRow.receiverName, dbContact.dialogId)

                dialog.setLastMessage("")
            }

            dialog.sendMessage(chatMessage, object : QBEntityCallback<Void> {
                override fun onSuccess(p0: Void?, p1: Bundle?) {
                    Log.e(TAG, "onSuccess: message send ")
                }

                override fun onError(e: QBResponseException?) {
                    e?.printStackTrace()
                }
            })
        } catch (e: Exception) {
            Toast.makeText(v.context, "Something want wrong", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Types 1 to 5 map to fixed names. Type 6 uses the extension of a local file, for example
     * "xlsx" for an existing report.xlsx, and a missing path or file gives "". Any other type also
     * gives "", which makes prepareSendMessage stop.
     */
    private fun getMessageType(messageType: Int, mediaHelper: AttachmentHelper): String {
        return when (messageType) {
            1 -> "image"
            2 -> "video"
            3 -> "audio"
            4 -> "pdf"
            5 -> "Docx"
            6 -> {
                if (mediaHelper.mediaUrl.isNullOrEmpty()) {
                    ""
                } else {
                    val f = File(mediaHelper.mediaUrl.toString())
                    if (f.exists()) {
                        f.extension
                    } else {
                        ""
                    }
                }
            }

            else -> ""
        }
    }


    /**
     * Holds the current search source so its observers can be removed before the next query.
     * Without that, each keystroke would add another observer pushing stale results into the
     * adapter.
     */
    private var searchLiveData: LiveData<*>? = null

    private fun searchUsers(loginUserId: String, searchQuery: String) {
        searchLiveData?.removeObservers(this)
        val liveData = chattingViewModel.searchDialogsUserByName(loginUserId, searchQuery)
        searchLiveData = liveData
        liveData.observe(this) {
            adapter.submitList(it as ArrayList<ContactRowHelper>)
        }
    }

    /**
     * Called back by ScheduleMessageBottomSheet. The strings are stored as given, and getTimeStamp
     * parses them later.
     */
    override fun getDateTimeFromBottomSheet(date: String, time: String) {
        isScheduleMessage = true
        this.date = date
        this.time = time
    }

    /**
     * Clears the schedule flag first, and does the rest only while ChatHelper reports a login. The
     * schedule row is inserted before the body is blanked for attachment messages, so the stored
     * row keeps the original body. The success Toast is posted to the UI thread, because QuickBlox
     * callbacks may arrive off it.
     */
    private fun sendScheduleMessages(chatMessage: QBChatMessage, messageType: Int, attachmentString: String? = null, dialog: QBChatDialog, receiverName: String, dialogID: String) {
        isScheduleMessage = false
        val stamp = getTimeStamp("$date $time")
        if (ChatHelper.isLogged()) {

            chatMessage.setProperty("isScheduleMessage", "1")
            chatMessage.setProperty("timestamp", (stamp / 1000).toString())
            insertScheduleChatMessage(chatMessage, messageType, attachmentString, receiverName, dialogID)
            Log.e(TAG, "sendScheduleMessages: ${chatMessage.dateSent} ${stamp / 1000}")
            if (attachmentString != null) {
                chatMessage.body = ""
            }
            chatMessage.dateSent = stamp / 1000
            dialog.sendMessage(chatMessage, object : QBEntityCallback<Void?> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    mContext.runOnUiThread {
                        ScheduledMessageToast(this@ShareMessageBottomSheet, chatMessage)(mContext)
                    }
                }

                override fun onError(exception: QBResponseException) {
                    exception.printStackTrace()
                    Log.e(TAG, "onError: $Unit")
                }
            })
        }
    }

    /**
     * Parses with the device's default time zone and returns epoch milliseconds. Text that does
     * not match "yyyy-MM-dd HH:mm" throws ParseException.
     */
    private fun getTimeStamp(date: String): Long {
        Log.e(TAG, "getTimeStamp: $date")
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val parsedDate = simpleDateFormat.parse(date)

        return parsedDate.time
    }

    /**
     * Runs on IO. Null message fields are stored as empty strings, and a dateSent of 0 is stored
     * as "". join waits for the insert to finish, and finally runs handleScheduleMessage even when
     * the insert throws.
     */
    fun insertScheduleChatMessage(chatMessage: QBChatMessage, messageType: Int, attachment: String? = null, messageReceiverName: String, dialogID: String) = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "insertScheduleChatMessage: attachment string $attachment")
        val dao = ChatDatabase.getDatabase(mContext, applicationScope).chattingDao()
        dao.isScheduleMessageIsExist(chatMessage.id)
        val schedule = ScheduleMessageEntity(
            0,
            1,
            chatMessage.dialogId,
            chatMessage.body ?: "",
            chatMessage.id ?: "",
            chatMessage.recipientId?.toString() ?: "",
            "",
            "",
            chatMessage.senderId?.toString() ?: "",
            "",
            "",
            if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else "",
            messageType,
            mediaUrls = attachment ?: "",
            scheduleMessageORDelete = 1
        )
        try {
            chattingViewModel.insertScheduleMessage(schedule).join()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            handleScheduleMessage(mContext, chatDao)

        }
    }

    /**
     * Part of BottomSheetValueHelper; this sheet takes no action on it.
     */
    override fun scheduleDelete(chatRowHelper: ChatRowHelper) {}
}
