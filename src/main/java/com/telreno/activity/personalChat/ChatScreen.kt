/*
 * Runs the private chat screen, where Room is the only source of the shown rows and network events
 * only write to Room. History fetched over REST and messages arriving on the dialog listener both
 * go through loadChatHistoryOnSuccess, and local sends insert their row first and then update its
 * delivery status (1 sent, 2 delivered, 3 read) as server callbacks and receipts arrive.
 * Attachments are picked in a bottom sheet whose fragments fill the selected* lists through the
 * ChatAttachmentSelectionHelper methods. A send uploads the files, and the per-type upload
 * callbacks send the message. Scheduling is a one-shot flag, set by getDateTimeFromBottomSheet and
 * consumed by the next text or attachment send, or by scheduleDelete.
 */
package com.telreno.activity.personalChat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.devlomi.record_view.OnRecordListener
import com.devlomi.record_view.RecordButton
import com.devlomi.record_view.RecordView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.database.FirebaseDatabase
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.listeners.QBRosterListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.model.QBPresence
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.telreno.App
import com.telreno.Fragments.AudioFragment
import com.telreno.Fragments.DocumentFragment
import com.telreno.Fragments.FileFragment
import com.telreno.Fragments.GalleryFragment
import com.telreno.Model.AudioModel
import com.telreno.Model.DocumentModel
import com.telreno.Model.FileModel
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.LocationShare
import com.telreno.activity.folders.MyFolder
import com.telreno.adapter.ChattingAdapter
import com.telreno.adapter.ImageModel
import com.telreno.bottomSheets.DisplayScheduleMessageBottomSheet
import com.telreno.bottomSheets.ScheduleMessageBottomSheet
import com.telreno.helper.AudioRecorder
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.pojo.MyFolderFile
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.room.ContactRowHelper
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.applicationScope
import com.telreno.utils.downloadFileByUrl
import com.telreno.utils.getJsonObj
import com.telreno.utils.getJsonString
import com.telreno.utils.handleScheduleMessage
import com.telreno.utils.rowTypeOf
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

/**
 * One-to-one chat of a private dialog (the private twin of GroupChatScreen). Rows come from Room,
 * which the QuickBlox history and incoming messages fill through loadChatHistoryOnSuccess. Extras:
 * "dialog" (dialog id), "name", "userId" (the other user's QuickBlox id), and "isSearch" with
 * "searchMessageId" to open at a found message.
 */
class ChatScreen : BaseAct(), ChatAttachmentSelectionHelper, BottomSheetValueHelper {
    internal val TAG = javaClass.simpleName
    var dialogID = ""
    /**
     * Stays 0 when the "userId" extra is missing; presence, receipts and the adapter all compare
     * against it.
     */
    private var receiverId = 0
    internal var dialog: QBChatDialog? = null
    /**
     * Filled from Room after onCreate's coroutine resumes; until then insertRow stores an empty
     * receiver name.
     */
    var currentDialogDetails: ContactRowHelper? = null
    lateinit var recyclerView: RecyclerView
    lateinit var username: TextView
    lateinit var profileImage: ImageView
    private lateinit var behaviour: BottomSheetBehavior<View>
    var allChatRows = arrayListOf<ChatRowHelper>()
    /**
     * Matches of the current search; searchMessage indexes into this list, not allChatRows.
     */
    var searchChatRows = arrayListOf<ChatRowHelper>()
    // True while the screen still has to scroll to searchMessageID
    var searchMessage = false
    private var searchMessageID: String? = null
    internal var isScheduleMessage = false
    /**
     * scheduleDate and scheduleTime are joined by scheduleTimestamp as "yyyy-MM-dd HH:mm", so they
     * must hold those two halves, the time in 24-hour form.
     */
    private var scheduleDate = ""
    private var scheduleTime = ""
    internal var uploadAlertDialog: AlertDialog? = null
    /**
     * Set by an attachment fragment so that hiding the sheet can also clear that fragment's own
     * selection state.
     */
    private var clearAttachmentModelList: ClearAttachmentModelList? = null
    /**
     * The four selection lists are filled and emptied only by the add/remove overrides below, and
     * all are cleared whenever the sheet reaches STATE_HIDDEN.
     */
    private val selectedImageList = ArrayList<ImageModel>()
    private val selectedAudioList = ArrayList<AudioModel>()
    private val selectedDocList = ArrayList<DocumentModel>()
    private val selectedFileList = ArrayList<FileModel>()
    // The voice note being recorded
    private var recordFile = File("")
    /**
     * Both listeners are kept only so onDestroy can detach them from the shared QBChatService
     * singleton.
     */
    private var statusListener: QBMessageStatusListener? = null
    private var rosterListener: QBRosterListener? = null
    /**
     * Opened on first use; the same DAO serves the row observer, insertRow and
     * handleScheduleMessage.
     */
    private val chatDao: ChatDao by lazy { ChatDatabase.getDatabase(this, applicationScope).chattingDao() }

    /**
     * Every listener reads the row's index in allChatRows from the clicked view's tag.
     */
    internal val adapter: ChattingAdapter by lazy {
        ChattingAdapter(this, allChatRows, receiverId, {
            findViewById<RelativeLayout>(R.id.image_viewer_ld).visible()
            // The row's mediaUrls is a JSON string; getJsonObj parses it to reach mediaUrl.
            Glide.with(this).load(allChatRows[it.tag as Int].mediaUrls.getJsonObj().mediaUrl)
                .into(findViewById<ImageView>(R.id.image_viewer))
        }, {
            findViewById<RelativeLayout>(R.id.video_viewer_ld).visible()
            findViewById<VideoView>(R.id.video_viewer).apply {
                setVideoPath(allChatRows[it.tag as Int].mediaUrls.getJsonObj().mediaUrl)
                start()
            }
        }, {
            deleteMessageForMe(allChatRows[it.tag as Int].messageId)
        }, {
            deleteMessageForAll(allChatRows[it.tag as Int].messageId)
        }, {
            ScheduleMessageBottomSheet(this, true, allChatRows[it.tag as Int])
                .show(supportFragmentManager, "Schedule Message")
        })
    }

    // MyFolder answers 201 with the picked "selectedFiles"
    private val folderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any other result code, including a plain back press, sends nothing.
        if (it.resultCode == 201) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            sendFiles(it.data?.getSerializableExtra("selectedFiles") as ArrayList<MyFolderFile>?)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_screen)
        // A missing "dialog" extra leaves the id empty, and the query and the QBChatDialog below
        // then use the empty id.
        dialogID = intent.getStringExtra("dialog") ?: ""
        receiverId = intent.getIntExtra("userId", 0)
        searchMessage = intent.getBooleanExtra("isSearch", false)
        searchMessageID = intent.getStringExtra("searchMessageId")

        recyclerView = findViewById(R.id.chattingRecycler)
        username = findViewById(R.id.userNameChatScreen)
        profileImage = findViewById(R.id.userProfileImageChatScreen)
        username.text = intent.getStringExtra("name")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))

        // Only the id and the PRIVATE type are set here; startChat binds this object to the live
        // chat connection.
        dialog = QBChatDialog(dialogID).apply { type = QBDialogType.PRIVATE }
        lifecycleScope.launch {
            // Observation starts before the dialog details load, so rows can appear while
            // currentDialogDetails is still null.
            observeAllChatRows(chatDao.getAllChatByDialogId(dialogID, prefs.userId.toString()).asLiveData())
            currentDialogDetails = withContext(Dispatchers.IO) { chatDao.getDialogById(dialogID) }
            updateCurrentUserDetails()
        }
        // Chat start needs an XMPP login; when neither a session nor a stored QuickBlox user
        // exists, no listeners are added and no history loads.
        if (ChatHelper.isLogged()) {
            startChat()
        } else SharedPrefsHelper.getQbUser()?.let {
            ChatHelper.loginToChat(it, object : QBEntityCallback<Void?> {
                override fun onSuccess(result: Void?, bundle: Bundle?) = startChat()
                override fun onError(e: QBResponseException?) {
                    // A failed login only prints the trace, so the screen stays without live
                    // updates or fetched history.
                    e?.printStackTrace()
                }
            })
        }

        val editText = findViewById<EmojiconEditText>(R.id.editText)
        // Feeds the "typing" notifications; see TextInputWatcher.
        editText.addTextChangedListener(TextInputWatcher())
        EmojIconActions(this, findViewById(R.id.relativeLayout), editText, findViewById<ImageView>(R.id.emojiIcon)).ShowEmojIcon()
        findViewById<ImageView>(R.id.sendMessageBtn).setOnClickListener { onSendClick() }
        findViewById<ImageView>(R.id.scheduleMessageSend).setOnClickListener { openScheduleBottomSheet() }
        findViewById<ImageView>(R.id.back_icon_chatScreen).setOnClickListener { finish() }
        // One listener shared by the name and the avatar, both opening the profile of the other
        // user in this dialog.
        val openProfile = View.OnClickListener {
            startActivity(
                Intent(this, ChatProfile::class.java).putExtra("QBUserId", receiverId.toString())
                    .putExtra("username", username.text.toString()).putExtra("dialogId", dialogID)
            )
        }
        username.setOnClickListener(openProfile)
        profileImage.setOnClickListener(openProfile)
        findViewById<View>(R.id.back_image_viewer).setOnClickListener { findViewById<View>(R.id.image_viewer_ld).gone() }
        // Playback is stopped before hiding so the video does not keep playing behind the chat.
        findViewById<View>(R.id.back_video_viewer).setOnClickListener {
            findViewById<VideoView>(R.id.video_viewer).stopPlayback()
            findViewById<View>(R.id.video_viewer_ld).gone()
        }
        setupSearch()
        setupAttachmentSheet()
        setupVoiceNotes()
    }

    /**
     * Holding the record button records into a new file (the microphone permission is asked for
     * when it is missing); letting go after a second or more sends it as an audio message.
     */
    private fun setupVoiceNotes() {
        val recordView = findViewById<RecordView>(R.id.record_view)
        findViewById<RecordButton>(R.id.record_button).setRecordView(recordView)
        // Returning false when the permission is missing stops the library from recording; the
        // request is sent at the same moment, so the user must hold the button again after
        // granting.
        recordView.setRecordPermissionHandler {
            (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED).also {
                if (!it) ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
            }
        }
        val recorder = AudioRecorder()
        recordView.setOnRecordListener(object : OnRecordListener {
            override fun onStart() {
                // A new random name per recording in app-private storage, so earlier notes still
                // uploading are never overwritten.
                recordFile = File(filesDir, "${UUID.randomUUID()}.3gp")
                recorder.start(recordFile.path)
            }

            // A cancelled gesture is handled like a too-short one: the recorder stops and the
            // partial file is deleted.
            override fun onCancel() = onLessThanSecond()

            override fun onFinish(recordTime: Long, limitReached: Boolean) {
                recorder.stop()
                // Copied to a local value because the next onStart replaces recordFile while this
                // upload may still be running.
                val file = recordFile
                // Type 3 marks audio rows, the same code onSendClick uses for picked audio files.
                uploadAttachment(file, 3) { message, helper -> AudioUploadCallback(file, message, helper, this@ChatScreen) }
            }

            override fun onLessThanSecond() {
                recorder.stop()
                recordFile.delete()
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Cleared only if it still names this dialog, so another chat screen that resumed in the
        // meantime keeps its own suppression.
        if (App.dialogId == dialogID) App.dialogId = ""
    }

    override fun onDestroy() {
        // The safe calls skip removal when startChat never ran and the listeners were never
        // created.
        statusListener?.let { QBChatService.getInstance().messageStatusesManager?.removeMessageStatusListener(it) }
        rosterListener?.let { QBChatService.getInstance().roster?.removeRosterListener(it) }
        super.onDestroy()
    }

    // While this chat shows, its messages raise no notification
    override fun onResume() {
        super.onResume()
        App.dialogId = dialogID
    }

    /**
     * Binds the dialog to the logged-in chat, listens for its messages, receipts and the other
     * user's presence, then loads the history.
     */
    private fun startChat() {
        // Must come before addMessageListener and sendMessage, which need the dialog attached to
        // the chat service.
        dialog?.initForChat(QBChatService.getInstance())
        dialog?.addMessageListener(object : QBChatDialogMessageListener {
            override fun processMessage(dialogId: String?, chatMessage: QBChatMessage?, senderId: Int?) {
                // A single incoming message takes the same store path as a fetched page, wrapped
                // in a one-item list.
                chatMessage?.let { lifecycleScope.launch(Dispatchers.IO) { loadChatHistoryOnSuccess(arrayListOf(it)) } }
            }

            override fun processError(dialogId: String?, e: QBChatException?, chatMessage: QBChatMessage?, senderId: Int?) {
                Log.e(TAG, "processError: ${e?.message}")
            }
        })
        // Receipts for any message update the matching row by id: delivered becomes 2, read
        // becomes 3.
        QBChatService.getInstance().messageStatusesManager.addMessageStatusListener(object : QBMessageStatusListener {
            override fun processMessageDelivered(messageID: String?, dialogID: String?, userID: Int?) {
                if (messageID != null) chattingViewModel.updateMessageDeliveryStatus(messageID, 2)
            }

            override fun processMessageRead(messageID: String?, dialogID: String?, userID: Int?) {
                if (messageID != null) chattingViewModel.updateMessageDeliveryStatus(messageID, 3)
            }
        }.also { statusListener = it })
        val roster = QBChatService.getInstance().roster
        roster.addRosterListener(object : QBRosterListener {
            override fun entriesUpdated(userIds: MutableCollection<Int>?) {}
            override fun entriesDeleted(userIds: MutableCollection<Int>?) {}
            override fun entriesAdded(userIds: MutableCollection<Int>?) {}
            override fun presenceChanged(presence: QBPresence?) {
                // Presence of other contacts on the roster is ignored.
                if (presence?.userId == receiverId) showPresence(presence, true)
            }
        }.also { rosterListener = it })
        // A failed subscribe is only logged, so the current presence is still shown and history
        // still loads.
        try {
            roster.subscribe(receiverId)
        } catch (e: SmackException.NotConnectedException) {
            e.printStackTrace()
        }
        // changed is false here, so an offline user at open time shows no "last seen" time, since
        // the real time is unknown.
        showPresence(roster.getPresence(receiverId), false)
        loadChatHistory()
    }

    // Offline shows "last seen" only when the user was seen going offline
    private fun showPresence(presence: QBPresence?, changed: Boolean) = lifecycleScope.launch {
        // lifecycleScope runs on the main thread, so views can be changed even when this is called
        // from the roster callback.
        if (presence?.type == QBPresence.Type.online) {
            findViewById<ImageView>(R.id.greenDotChatScreen).visible()
            showOnlineStatusVisible()
        } else {
            // The time shown is this device's clock when the offline change arrived, formatted
            // like "09:05 PM".
            updateLastSeen(if (changed) "last seen " else "", if (changed) SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date()) else "")
        }
    }

    private fun loadChatHistory() {
        // markAsRead(true) has the server mark the fetched messages as read for the current user
        // as they are fetched.
        QBRestChatService.getDialogMessages(dialog, QBMessageGetBuilder().apply { markAsRead(true) })
            .performAsync(object : QBEntityCallback<ArrayList<QBChatMessage>> {
                override fun onSuccess(messages: ArrayList<QBChatMessage>?, bundle: Bundle?) {
                    // A null page is stored as an empty list, so the follow-up in
                    // loadChatHistoryOnSuccess still runs.
                    lifecycleScope.launch(Dispatchers.IO) { loadChatHistoryOnSuccess(messages ?: arrayListOf()) }
                }

                override fun onError(e: QBResponseException?) {
                    Log.e(TAG, "loadChatHistory: ${e?.message}")
                }
            })
    }

    /**
     * Runs once the history is stored; a search launch then scrolls to its message.
     */
    internal suspend fun loadChatHistoryMain() {
        refreshChatHistory()
        // When the searched id is not among the rows, indexOfFirst yields -1 and that value is
        // passed on unchanged.
        if (searchMessage) searchMessageAndScroll(allChatRows.indexOfFirst { it.messageId == searchMessageID })
    }

    // =============================== Room rows ===============================

    // 3 read and 2 delivered by the other user, else 1 sent
    private fun deliveryStatusOf(chatMessage: QBChatMessage) = when {
        // Read is tested first, so a message both delivered and read gets 3.
        chatMessage.readIds.contains(receiverId) -> 3
        chatMessage.deliveredIds.contains(receiverId) -> 2
        else -> 1
    }

    // Rows are stored one at a time on the disk thread, in call order: the list shows them in the order stored
    private fun insertRow(chatMessage: QBChatMessage, deliveryStatus: Int, messageType: Int, mediaUrl: String) =
        CoroutineScope(executor.diskIO.asCoroutineDispatcher()).launch {
            // Skips an id already stored for this user, so a message that arrives both on the
            // listener and in the fetched history becomes one row.
            if (chatDao.isMessageIsExist(chatMessage.id, prefs.userId.toString()) != 1) {
                chatDao.insertChatRow(
                    deliveryStatus, dialogID, chatMessage.body ?: "", chatMessage.id ?: "",
                    chatMessage.recipientId?.toString() ?: "", "", currentDialogDetails?.fullName ?: "",
                    chatMessage.senderId?.toString() ?: "", "", chatMessage.getProperty("senderName") as String? ?: "",
                    if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else "",
                    messageType, mediaUrl, prefs.userId.toString()
                )
            }
        }

    /**
     * Status follows the receipts already on the message, so a fresh outgoing message with no
     * receipts is stored as 1.
     */
    internal fun insertChatMessage(chatMessage: QBChatMessage): Job = insertRow(chatMessage, deliveryStatusOf(chatMessage), 0, "")

    /**
     * Received rows are stored with status 0, since delivery ticks apply only to messages this
     * user sends.
     */
    internal fun insertReceivedMessage(chatMessage: QBChatMessage): Job = insertRow(chatMessage, 0, 0, "")

    /**
     * Status 0 until sendAttachmentMessage succeeds and sets it to 1; tempPath is the JSON of an
     * AttachmentHelper, at first holding the local file path.
     */
    fun insertMessageWithAttachment(chatMessage: QBChatMessage, messageType: Int, tempPath: String): Job =
        insertRow(chatMessage, 0, messageType, tempPath)

    /**
     * Stores a message to show at its timestamp (seconds) and arms its alarm.
     */
    fun insertScheduleChatMessage(chatMessage: QBChatMessage, messageType: Int, attachment: String?) =
        CoroutineScope(Dispatchers.IO).launch {
            // The row has id 0 and status 1 and uses dateSent, which sendScheduleMessages has set
            // to the future time in seconds.
            chattingViewModel.insertScheduleMessage(
                ScheduleMessageEntity(
                    0, 1, dialogID, chatMessage.body ?: "", chatMessage.id ?: "",
                    chatMessage.recipientId?.toString() ?: "", "", currentDialogDetails?.fullName ?: "",
                    chatMessage.senderId?.toString() ?: "", "", chatMessage.getProperty("senderName") as String? ?: "",
                    chatMessage.dateSent.toString(), messageType, attachment ?: "", scheduleMessageORDelete = 1
                )
            ).join()
            // Runs only after join, so the alarm logic reads a table that already holds the new
            // message.
            handleScheduleMessage(this@ChatScreen, chatDao)
        }

    /**
     * Only the first attachment is used; messages without one give null.
     */
    internal fun getAttachment(chatMessage: QBChatMessage): QBAttachment? = chatMessage.attachments?.firstOrNull()

    internal fun isRead(chatMessage: QBChatMessage) = CoroutineScope(Dispatchers.IO).launch { markMessageRead(chatMessage) }

    internal fun isDelivered(chatMessage: QBChatMessage) = CoroutineScope(Dispatchers.IO).launch {
        // Only messages this user sent to the other user count, so a receipt listed on an incoming
        // message changes nothing.
        if (chatMessage.recipientId == receiverId && chatMessage.deliveredIds.contains(receiverId))
            chattingViewModel.updateMessageDeliveryStatus(chatMessage.id, 2)
    }

    // Sends the read receipt of a message from the other user not yet read here
    internal fun readMessageIfNotRead(chatMessage: QBChatMessage) {
        if (chatMessage.senderId == receiverId && !chatMessage.readIds.contains(ChatHelper.getCurrentUser()?.id)) try {
            dialog?.readMessage(chatMessage)
        } catch (e: XMPPException) {
            Log.w(TAG, e)
        } catch (e: SmackException.NotConnectedException) {
            Log.w(TAG, e)
        }
    }

    // =============================== Sending ===============================

    private fun newMessage(body: String?) = QBChatMessage().apply {
        isSaveToHistory = true
        // Markable messages take part in delivered and read receipts, which drive the status
        // listener in startChat.
        isMarkable = true
        senderId = ChatHelper.getCurrentUser()?.id
        recipientId = receiverId
        // Seconds since the epoch, the unit that insertRow stores and that scheduleTimestamp is
        // divided down to.
        dateSent = System.currentTimeMillis() / 1000
        this.body = body
        setProperty("senderName", prefs.fullname)
    }

    /**
     * One kind per tap, in this order: images, audio, documents, files, then the typed text.
     */
    private fun onSendClick() {
        val editText = findViewById<EmojiconEditText>(R.id.editText)
        when {
            // Copied first: hiding the sheet for an upload clears the selections
            selectedImageList.isNotEmpty() -> selectedImageList.toList().forEach { uploadImageMessage(File(it.image)) }
            selectedAudioList.isNotEmpty() -> selectedAudioList.toList().map { File(it.path.toString()) }.forEach { file ->
                uploadAttachment(file, 3) { message, helper -> AudioUploadCallback(file, message, helper, this) }
            }
            selectedDocList.isNotEmpty() -> selectedDocList.toList().map { File(it.path.toString()) }.forEach { file ->
                val type = if (file.extension == "docx") 5 else 4
                uploadAttachment(file, type) { message, helper ->
                    DocUploadCallback(Ref.ObjectRef<String>().apply { element = if (type == 5) "docx" else "pdf" },
                        file, message, helper, this, Ref.IntRef().apply { element = type })
                }
            }
            selectedFileList.isNotEmpty() -> selectedFileList.toList().map { File(it.path.toString()) }.forEach { file ->
                uploadAttachment(file, 6) { message, helper -> FileMessageUploadCallback(file.extension, file, message, helper, this) }
            }
            !editText.text.isNullOrEmpty() -> if (isScheduleMessage) {
                // An empty message is passed; sendScheduleMessages takes the body from the edit
                // text itself.
                sendScheduleMessages(QBChatMessage(), 0, null)
            } else {
                val message = newMessage(editText.text.toString())
                // The row is stored before sending so it shows at once; if the send fails the row
                // stays and the text is not cleared, so the user can retry.
                insertChatMessage(message)
                dialog?.sendMessage(message, object : QBEntityCallback<Void> {
                    override fun onSuccess(result: Void?, bundle: Bundle?) = editText.setText("")

                    override fun onError(e: QBResponseException?) {
                        Toast.makeText(this@ChatScreen, e?.message ?: "Message not sent", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * Stores the message's row at once (a scheduled one shows the upload dialog instead), uploads
     * the file, and lets the callback made for it send the message.
     */
    private fun uploadAttachment(file: File, messageType: Int, callback: (QBChatMessage, AttachmentHelper) -> QBEntityCallback<QBFile>) {
        // Hiding the sheet comes first and fires the STATE_HIDDEN callback that clears all
        // selections, even when the file turns out to be missing.
        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        // A missing file returns silently, with no row and no upload.
        if (!file.exists()) return
        // The file name becomes the message body; a scheduled attachment keeps it, because
        // sendScheduleMessages replaces the body only when there are no attachments.
        val message = newMessage(file.name)
        val attachment = AttachmentHelper().apply {
            attachmentId = ""
            mediaUrl = file.absolutePath
            name = file.name
        }
        // A scheduled attachment gets no chat row here; its row goes into the schedule table
        // through sendScheduleMessages.
        if (isScheduleMessage) showUploadDialog() else insertMessageWithAttachment(message, messageType, attachment.getJsonString())
        // The progress callback is empty; the callback built by the caller gets both the message
        // and the helper, so it can fill in the uploaded file and send.
        QBContent.uploadFileTask(file, false, "") { }.performAsync(callback(message, attachment))
    }

    fun uploadImageMessage(file: File) = uploadAttachment(file, 1) { message, helper -> ImageUploadCallback(file, message, helper, this) }

    fun uploadVideoMessage(file: File) = uploadAttachment(file, 2) { message, helper -> VideoUploadCallback(file, this, message, helper) }

    fun sendImageMessage(chatMessage: QBChatMessage) = sendAttachmentMessage(chatMessage, "Image Sent")

    fun sendAudioMessage(chatMessage: QBChatMessage) = sendAttachmentMessage(chatMessage, "attachment Sent")

    private fun sendAttachmentMessage(chatMessage: QBChatMessage, sentText: String) {
        dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                // Sets status 1 only after the server accepts the message, lifting the row from
                // the 0 it was stored with.
                chattingViewModel.updateMessageDeliveryStatus(chatMessage.id, 1)
                Toast.makeText(this@ChatScreen, sentText, Toast.LENGTH_SHORT).show()
            }

            override fun onError(e: QBResponseException?) {
                // On failure the row stays at status 0 and the user sees no message.
                e?.printStackTrace()
            }
        })
    }

    /**
     * Folder files already on QuickBlox (a fileUID) are sent by reference; the others are
     * downloaded and uploaded first by FileUploadTask, which calls back here.
     */
    fun sendFiles(files: ArrayList<MyFolderFile>?) {
        // A null list sends nothing.
        files?.forEach { folderFile ->
            if (folderFile.fileUID.isNullOrEmpty()) lifecycleScope.launch(Dispatchers.IO) {
                // Runs on IO because the download blocks; a null result, when the download gives
                // no file, skips that entry.
                downloadFileByUrl(this@ChatScreen, folderFile.fileName, folderFile.file_path)
                    ?.let { FileUploadTask(it, folderFile, this@ChatScreen).upload() }
            } else {
                // For example "MP3" becomes "audio" and "PDF" becomes "pdf"; the QBAttachment type
                // and the row type both come from this value.
                val type = when (folderFile.fileType.lowercase(Locale.getDefault())) {
                    "wav", "mp3", "3pg", "3gp" -> "audio"
                    "mp4" -> "video"
                    "png", "jpg" -> "image"
                    else -> folderFile.fileType.lowercase(Locale.getDefault())
                }
                val message = newMessage(folderFile.fileName)
                // The folder gives file_size in kilobytes; the attachment carries bytes
                val bytes = (folderFile.fileSize.toDoubleOrNull() ?: 0.0) * 1024
                message.addAttachment(QBAttachment(type).apply {
                    id = folderFile.fileUID
                    name = folderFile.fileName
                    size = bytes
                })
                val attachment = AttachmentHelper().apply {
                    attachmentId = folderFile.fileUID
                    name = folderFile.fileName
                    size = bytes
                }
                lifecycleScope.launch {
                    // The row is stored before the send starts, so the status update in
                    // sendAttachmentMessage finds it.
                    insertMessageWithAttachment(message, rowTypeOf(type), attachment.getJsonString()).join()
                    sendAudioMessage(message)
                }
            }
        }
    }

    /**
     * The call blocks, so it runs on the network executor; both the result and any exception are
     * only logged.
     */
    fun updateFileIdOnServer(file: MyFolderFile) = executor.networkIO.execute {
        try {
            val response = api.updateFileUId(prefs.loginToken.toString(), file.id.toString(), file.fileUID.toString()).execute()
            Log.e(TAG, "updateFileIdOnServer: ${response.body()?.message}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteMessageForMe(messageId: String) {
        // The row's options dialog is closed before the request so it cannot be used twice.
        adapter.dismissAlertDialog()
        // The force flag is false here and true in deleteMessageForAll; in both cases the local
        // row is removed only after the server succeeds.
        QBRestChatService.deleteMessages(hashSetOf(messageId), false).performAsync(object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                chattingViewModel.deleteMessageFromDB(messageId)
                Toast.makeText(this@ChatScreen, "Message deleted", Toast.LENGTH_SHORT).show()
            }

            override fun onError(e: QBResponseException?) {
                Toast.makeText(this@ChatScreen, "Can't delete", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun deleteMessageForAll(messageId: String) {
        adapter.dismissAlertDialog()
        QBRestChatService.deleteMessage(messageId, true).performAsync(object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                chattingViewModel.deleteMessageFromDB(messageId)
                Toast.makeText(this@ChatScreen, "Message deleted", Toast.LENGTH_SHORT).show()
            }

            override fun onError(e: QBResponseException?) {
                Toast.makeText(this@ChatScreen, "Can't delete", Toast.LENGTH_SHORT).show()
            }
        })
    }

    // =============================== Scheduling ===============================

    fun showScheduleMessageTimerSheet() = ScheduleMessageBottomSheet(this).show(supportFragmentManager, "Schedule Message")

    fun showScheduleMessagesSheet() =
        DisplayScheduleMessageBottomSheet(this, dialogID).show(supportFragmentManager, "Schedule Message display")

    // The next send goes out scheduled for this date and time
    override fun getDateTimeFromBottomSheet(date: String, time: String) {
        // The flag is cleared again by sendScheduleMessages or scheduleDelete, whichever runs
        // first.
        isScheduleMessage = true
        scheduleDate = date
        scheduleTime = time
    }

    /**
     * The other user's HomeScreen deletes the message at its time, read from
     * scheduleDeleteMessages/<their id>/<dialog>/<message>.
     */
    override fun scheduleDelete(chatRowHelper: ChatRowHelper) {
        adapter.dismissAlertDialog()
        // The pending scheduled send is dropped; this date and time are used for the deletion
        // instead.
        isScheduleMessage = false
        // Stored in seconds, for example a parsed time of 1,500,000 ms becomes "1500".
        chatRowHelper.timestamp = (scheduleTimestamp() / 1000).toString()
        FirebaseDatabase.getInstance("https://realtime-db.example/").getReference("scheduleDeleteMessages")
            .child(receiverId.toString()).child(chatRowHelper.dialogId).child(chatRowHelper.messageId)
            .setValue(chatRowHelper)
        Toast.makeText(this, "Scheduled successfully ", Toast.LENGTH_SHORT).show()
    }

    /**
     * The two halves are joined with a space and parsed in the device locale; text that does not
     * match "yyyy-MM-dd HH:mm" makes parse throw a ParseException.
     */
    private fun scheduleTimestamp(): Long = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("$scheduleDate $scheduleTime")!!.time

    /**
     * Sends the message now with its future time as dateSent and isScheduleMessage "1"; receivers
     * (and this sender) keep it in the schedule table until then.
     */
    fun sendScheduleMessages(chatMessage: QBChatMessage, messageType: Int, attachmentString: String?) {
        // Cleared before anything else, so even a failed send leaves the next message unscheduled.
        isScheduleMessage = false
        val timeStamp = scheduleTimestamp() / 1000
        val editText = findViewById<EmojiconEditText>(R.id.editText)
        // Only a text message takes the typed text; an attachment message keeps the file name body
        // set by newMessage.
        if (chatMessage.attachments.isNullOrEmpty()) chatMessage.body = editText.text.toString()
        chatMessage.setProperty("isScheduleMessage", "1")
        chatMessage.setProperty("timestamp", timeStamp.toString())
        chatMessage.setProperty("senderName", prefs.fullname)
        chatMessage.senderId = ChatHelper.getCurrentUser()?.id
        chatMessage.recipientId = receiverId
        chatMessage.isSaveToHistory = true
        chatMessage.dateSent = timeStamp
        // The schedule row is stored whether or not the send below succeeds.
        insertScheduleChatMessage(chatMessage, messageType, attachmentString)
        dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                editText.setText("")
                Toast.makeText(this@ChatScreen, "Message Scheduled", Toast.LENGTH_SHORT).show()
            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()
            }
        })
    }

    private fun showUploadDialog() {
        // Inflated against the content view without attaching, so the root keeps its layout params
        // inside the dialog.
        val view = LayoutInflater.from(this).inflate(R.layout.file_upload_dialog, findViewById<ViewGroup>(android.R.id.content), false)
        val alertDialog = AlertDialog.Builder(this).setView(view).create()
        uploadAlertDialog = alertDialog
        // Both buttons only close the dialog; the upload already started by uploadAttachment goes
        // on.
        view.findViewById<AppCompatButton>(R.id.cancel_button).setOnClickListener { alertDialog.dismiss() }
        view.findViewById<AppCompatButton>(R.id.background_button).setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    // =============================== Search ===============================

    private fun setupSearch() {
        val searchEditText = findViewById<EditText>(R.id.searchChatScreenEdittext)
        // Opening search swaps these views with the header views; close swaps them back.
        val searchViews = listOf(searchEditText, findViewById(R.id.iv_up_search), findViewById(R.id.iv_down_search), findViewById<View>(R.id.closeChatScreen))
        val headerViews = listOf(findViewById(R.id.searchIconChatScreen), findViewById(R.id.phoneIconChatScreen), username, findViewById<View>(R.id.onlineStatusChatScreen))
        findViewById<ImageView>(R.id.searchIconChatScreen).setOnClickListener {
            searchViews.forEach { it.visible() }
            headerViews.forEach { it.gone() }
        }
        findViewById<ImageView>(R.id.closeChatScreen).setOnClickListener {
            searchEditText.setText("")
            searchViews.forEach { it.gone() }
            headerViews.forEach { it.visible() }
            // Resets the adapter's filter with an empty term; deleting the text by hand leaves any
            // highlight in place, because empty text is ignored below.
            adapter.setFilter(allChatRows, "")
        }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change launches a new search coroutine on the main thread; earlier ones are
                // not cancelled.
                if (!s.isNullOrEmpty()) lifecycleScope.launch { searchTextChanged(s) }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * position indexes the search results; the row is found in the full list and highlighted.
     */
    fun searchMessage(position: Int, s: CharSequence?) {
        if (searchChatRows.isNotEmpty()) {
            // indexOf finds the row by equality in the full list; for example, results whose rows
            // sit at 40 and 12 with position 1 scroll to row 12.
            recyclerView.scrollToPosition(allChatRows.indexOf(searchChatRows[position]))
            // The 50 ms delay lets the scroll take effect before the adapter applies the highlight
            // for the term.
            recyclerView.postDelayed({ adapter.setFilter(allChatRows, s.toString()) }, 50)
        }
    }

    // =============================== Attachments ===============================

    private fun setupAttachmentSheet() {
        val coordinator = findViewById<CoordinatorLayout>(R.id.chatCoordinator)
        val container = findViewById<FrameLayout>(R.id.container)
        behaviour = BottomSheetBehavior.from(findViewById(R.id.attachmentLayout))
        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every way of hiding the sheet, by drag, back, send or the icon, ends here and
                // empties all four selection lists.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    coordinator.gone()
                    selectedImageList.clear()
                    selectedAudioList.clear()
                    selectedDocList.clear()
                    selectedFileList.clear()
                    // Also clears the fragments' own selection state through the listener they
                    // registered.
                    clearAttachmentModelList?.clearModelList()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // The gallery fragment is created once and reused, while the audio, document and file
        // fragments are created anew on each tap.
        val galleryFragment = GalleryFragment(this)
        val show = { fragment: Fragment ->
            container.visible()
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
        findViewById<LinearLayout>(R.id.gallery).setOnClickListener { show(galleryFragment) }
        findViewById<LinearLayout>(R.id.audio).setOnClickListener { show(AudioFragment(this)) }
        findViewById<LinearLayout>(R.id.document).setOnClickListener { show(DocumentFragment(this)) }
        findViewById<LinearLayout>(R.id.file).setOnClickListener { show(FileFragment(this)) }
        findViewById<LinearLayout>(R.id.map).setOnClickListener { startActivity(Intent(this, LocationShare::class.java)) }
        findViewById<LinearLayout>(R.id.folder).setOnClickListener {
            // Hidden first, so the folder screen returns to a closed sheet with no leftover
            // selections.
            behaviour.state = BottomSheetBehavior.STATE_HIDDEN
            folderLauncher.launch(Intent(this, MyFolder::class.java).putExtra("isFileShare", true))
        }
        findViewById<ImageView>(R.id.attachmentIcon).setOnClickListener {
            // The icon toggles: any visible state closes the sheet, and a hidden sheet reopens
            // collapsed on the gallery.
            if (behaviour.state != BottomSheetBehavior.STATE_HIDDEN) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                coordinator.visible()
                behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                show(galleryFragment)
            }
        }
    }

    fun setClearModelListListener(listener: ClearAttachmentModelList) {
        clearAttachmentModelList = listener
    }

    override fun addImage(imageModel: ImageModel) {
        selectedImageList.add(imageModel)
    }

    override fun removeImage(imageModel: ImageModel) {
        selectedImageList.remove(imageModel)
    }

    override fun addAudio(audioModel: AudioModel) {
        selectedAudioList.add(audioModel)
    }

    override fun removeAudio(audioModel: AudioModel) {
        selectedAudioList.remove(audioModel)
    }

    override fun addDoc(documentModel: DocumentModel) {
        selectedDocList.add(documentModel)
    }

    override fun removeDoc(documentModel: DocumentModel) {
        selectedDocList.remove(documentModel)
    }

    override fun addFile(fileModel: FileModel) {
        selectedFileList.add(fileModel)
    }

    override fun removeFile(fileModel: FileModel) {
        selectedFileList.remove(fileModel)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            findViewById<View>(R.id.image_viewer_ld).visibility == View.VISIBLE -> findViewById<View>(R.id.image_viewer_ld).gone()
            // Goes through the back button's click so playback is stopped as well as the view
            // hidden.
            findViewById<View>(R.id.video_viewer_ld).visibility == View.VISIBLE -> findViewById<View>(R.id.back_video_viewer).performClick()
            // Closes overlays in turn, image viewer then video viewer then sheet; only when none
            // is open does back leave the screen.
            behaviour.state != BottomSheetBehavior.STATE_HIDDEN -> behaviour.state = BottomSheetBehavior.STATE_HIDDEN
            else -> super.onBackPressed()
        }
    }

    /**
     * Sends "typing" at most every SEND_TYPING_STATUS_DELAY ms, and StopTypingTask once the text
     * has not changed for TYPING_STATUS_DELAY ms.
     */
    private inner class TextInputWatcher : TextWatcher {
        private var lastSendTime = 0L
        private var timer = Timer()

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Uses uptime, which ignores wall-clock changes; keystrokes within the delay after the
            // last notification send nothing.
            if (SystemClock.uptimeMillis() - lastSendTime > SEND_TYPING_STATUS_DELAY) {
                lastSendTime = SystemClock.uptimeMillis()
                try {
                    // A failed send is only logged; the time was already taken, so the next try
                    // waits out the full delay.
                    dialog?.sendIsTypingNotification()
                } catch (e: XMPPException) {
                    e.message?.let { Log.d(TAG, it) }
                } catch (e: SmackException.NotConnectedException) {
                    e.message?.let { Log.d(TAG, it) }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // A cancelled java.util.Timer cannot schedule again, so each change replaces it; only
            // the last change's task survives to run.
            timer.cancel()
            timer = Timer()
            timer.schedule(StopTypingTask(this@ChatScreen), TYPING_STATUS_DELAY)
        }
    }
}
