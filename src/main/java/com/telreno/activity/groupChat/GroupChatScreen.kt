package com.telreno.activity.groupChat

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.devlomi.record_view.RecordButton
import com.devlomi.record_view.RecordView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.Fragments.AudioFragment
import com.telreno.Fragments.DocumentFragment
import com.telreno.Fragments.FileFragment
import com.telreno.Fragments.GalleryFragment
import com.telreno.Model.AudioModel
import com.telreno.Model.DocumentModel
import com.telreno.Model.FileModel
import com.telreno.adapter.GroupChattingAdapter
import com.telreno.adapter.ImageModel
import com.telreno.bottomSheets.ScheduleMessageBottomSheet
import com.telreno.helper.AudioRecorder
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.network.Apis
import com.telreno.pojo.GroupData
import com.telreno.room.ChatDao
import com.telreno.room.ChatRowHelper
import com.telreno.room.ChatViewModel
import com.telreno.room.ContactRowHelper
import com.telreno.utils.getJsonObj
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBMessageStatusesManager
import com.quickblox.chat.QBRoster
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.users.model.QBUser
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.devlomi.record_view.RecordPermissionHandler
import com.google.android.exoplayer2.ui.PlayerView
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.quickblox.chat.model.QBDialogType
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import de.hdodenhof.circleimageview.CircleImageView
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import android.provider.MediaStore
import android.widget.VideoView
import androidx.core.app.ActivityCompat
import com.telreno.activity.LocationShare
import com.telreno.activity.folders.MyFolder
import com.telreno.helper.gone
import com.telreno.utils.hideKeyboard
import com.vmadalin.easypermissions.EasyPermissions
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.telreno.bottomSheets.DisplayScheduleMessageBottomSheet
import com.telreno.helper.visible
import com.telreno.quickbloxHelpers.updateJoinStatus
import com.telreno.utils.GroupReadType
import kotlinx.coroutines.withContext
import org.jivesoftware.smackx.muc.DiscussionHistory
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.devlomi.record_view.OnRecordListener
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.getJsonString
import com.telreno.utils.rowTypeOf
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import java.io.IOException
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.jaiselrahman.filepicker.activity.FilePickerActivity
import com.jaiselrahman.filepicker.config.Configurations
import com.telreno.activity.AudioFileSelector
import com.telreno.utils.FILE_DOWNLOAD_PATH
import com.quickblox.chat.model.QBAttachment
import com.quickblox.core.QBProgressCallback
import java.io.FileOutputStream
import java.io.InputStream
import com.jaiselrahman.filepicker.model.MediaFile
import com.telreno.pojo.MyFolderFile
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.request.QBDialogRequestBuilder
import java.util.Locale
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.handleScheduleMessage
import com.quickblox.chat.request.QBMessageGetBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import android.app.Activity
import com.telreno.utils.getFileFromUri
import com.quickblox.chat.listeners.QBSubscriptionListener
import com.quickblox.users.QBUsers
import java.util.Calendar
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.MediaController
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.quickblox.core.helper.StringifyArrayList
import com.quickblox.messages.QBPushNotifications
import com.quickblox.messages.model.QBEnvironment
import com.quickblox.messages.model.QBEvent
import com.quickblox.messages.model.QBNotificationType
import java.text.SimpleDateFormat
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import android.os.SystemClock
import com.telreno.pojo.BaseResponse
import com.telreno.utils.downloadFileByUrl
import java.util.Date
import java.util.GregorianCalendar
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call

/**
 * Group chat screen for a single dialog. It also receives message status callbacks, attachment
 * picks and bottom-sheet values through the interfaces it implements.
 * Covers the deprecated typed getParcelableArrayListExtra calls in the result callback.
 */
@Suppress("DEPRECATION")
@SuppressLint("SimpleDateFormat")
class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener, ChatAttachmentSelectionHelper,
    BottomSheetValueHelper {

    /**
     * This property is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var behaviour: BottomSheetBehavior<View>

    //Views
    lateinit var attachHorizontalLayout: HorizontalScrollView
    lateinit var attachment: ImageView
    lateinit var attachmentLayout: ConstraintLayout
    lateinit var container: FrameLayout
    lateinit var gallery: LinearLayout
    lateinit var file: LinearLayout
    lateinit var map: LinearLayout
    lateinit var audio: LinearLayout
    lateinit var document: LinearLayout
    lateinit var chatCoordinatorLayout: CoordinatorLayout
    var attachmentSwitch = false
    private lateinit var backIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var phoneIcon: ImageView
    private lateinit var profileImage: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var searchEditText: EditText
    private lateinit var username: TextView

    //Audio recording
    private var audioRecorder: AudioRecorder? = null
    private lateinit var recordButton: RecordButton
    private lateinit var recordView: RecordView
    private var recordFile: File? = null

    /**
     * Null means the join state is not known yet, and only false blocks sending.
     * Null counts as not joined, because the check in onActivityResult compares with true.
     */
    private var isjoined: Boolean? = false
    /**
     * This scope is not tied to the activity lifecycle. Work launched on it can outlive the
     * screen.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    var isSearchMessage: Boolean? = false

    internal val TAG = javaClass.name
    var progressBarPosition: Int = -1

    var searchMessageID: String? = null
    private var scheduleDate: String = ""
    private var scheduleTime: String = ""
    /**
     * When true, image and text sends go through sendScheduleMessages, which needs
     * scheduleTimestamp.
     */
    internal var isScheduleMessage = false
    // The picked schedule date and time in seconds, as sendScheduleMessages stamps dateSent
    private val scheduleTimestamp: Long? get() = getTimeStamp("$scheduleDate $scheduleTime") / 1000


    lateinit var recyclerView: RecyclerView
    private var chatList: ArrayList<QBChatMessage> = ArrayList()
    internal var isJoinGroup = false

    //API Integration
    val executor: AppExecutors by lazy { ExecutorProvider() }
    val api: Apis by lazy { ApiProvider() }

    //Quick Blox
    var dialogID: String? = ""
    var receiverId = 0
    /**
     * Stays 0 until assigned, and every outgoing message in sendFiles is stamped with this value.
     */
    var senderId = 0
    private var currentUser: QBUser = QBUser()
    internal var dialog: QBChatDialog? = null
    private lateinit var chatRoster: QBRoster

    //Chat Adapter
    var chatName: String = ""
    var currentDialogDetails: ContactRowHelper? = null
    internal var groupDetails: GroupData? = null

    internal var uploadAlertDialog: AlertDialog? = null
    private var isAdmin = false
    private var messageListener: QBChatDialogMessageListener? = null
    private var statusListener: QBMessageStatusListener? = null
    private var scheduleDeleteRef: DatabaseReference? = null
    private var scheduleDeleteListener: ValueEventListener? = null

    //Selected Images List
    /**
     * Pending attachment selections. onSendClick sends the first non-empty list in the order
     * images, audio, documents, files.
     */
    val selectedImageList: ArrayList<ImageModel> = ArrayList()
    val selectedAudioList: ArrayList<AudioModel> = ArrayList()
    val selectedDocList: ArrayList<DocumentModel> = ArrayList()
    val selectedFileList: ArrayList<FileModel> = ArrayList()

    //Attachment
    private lateinit var galleryFragment: GalleryFragment
    private lateinit var audioFragment: AudioFragment
    private lateinit var documentFragment: DocumentFragment
    private lateinit var fileFragment: FileFragment
    var clearAttachmentModelList: ClearAttachmentModelList? = null

    //Search
    var allChatRows = arrayListOf<ChatRowHelper>()
    var searchChatRows = arrayListOf<ChatRowHelper>()

    // preference
    internal val prefs: Prefs by lazy { Prefs(applicationContext) }

    //Message Status
    val messageStatusesManager: QBMessageStatusesManager = QBChatService.getInstance().messageStatusesManager
    internal var myId: Int? = 0
    /**
     * The adapter is built the first time it is accessed. It is given the current value of
     * senderId, so senderId must be set before that first access.
     */
    internal val adapter: GroupChattingAdapter by lazy {
        GroupChattingAdapter(
            this@GroupChatScreen, allChatRows, senderId,
             {
                findViewById<RelativeLayout>(R.id.imageViewer_ld).visibility = View.VISIBLE
                // Every adapter callback expects the clicked view's tag to be an Int index into
                // allChatRows. A missing or non-Int tag throws here.
                val pos = it.tag as Int
                val jsonObject =
                    allChatRows[pos].mediaUrls.getJsonObj()
                Glide.with(this@GroupChatScreen).load(jsonObject.mediaUrl)
                    .into(findViewById<AppCompatImageView>(R.id.imageViewer))

            }, {
                findViewById<RelativeLayout>(R.id.videoViewer_ld).visibility = View.VISIBLE
                val pos = it.tag as Int
                val jsonObject =
                    allChatRows[pos].mediaUrls.getJsonObj()
                videoPlayer("${jsonObject.mediaUrl}")

            },
            {
                val pos = it.tag as Int
                deleteMessageFromDB(allChatRows[pos].messageId)
            }, {
                val pos = it.tag as Int
                deleteMessageFromQB(allChatRows[pos])
            }, {
                // This is the only callback that catches a bad tag or an out-of-range index. The
                // others let the exception escape.
                try {
                    val pos = it.tag as Int
                    ScheduleMessageBottomSheet(this, true, allChatRows[pos])
                        .show(supportFragmentManager, "Schedule Message")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    //====================================== Chatting View Model =============================================
    val chattingViewModel: ChatViewModel by viewModels {
        // The factory casts application to App, so this ViewModel requires App as the application
        // class.
        ChatViewModel.ChatViewModelFactory((application as App).repository)
    }
    internal lateinit var chatDao: ChatDao

    //===========================================================================================

    // Collects the media picked in the attachment screens
    private var attachmentResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
                // Every branch below needs RESULT_OK and a non-null intent. Anything else leaves
                // the selection lists unchanged.
                if (result.resultCode == RESULT_OK)
                    if (result.data != null) {
                        val intent = result.data!!
                        // Only the first matching extra is handled, in the order image, audio,
                        // document, file. An intent carrying several of them updates only one
                        // list.
                        when {
                            intent.hasExtra(App.IMAGE_DATA) -> {
                                val dataList = intent.getParcelableArrayListExtra<ImageModel>(App.IMAGE_DATA)
                                // A missing list throws on the non-null assertion, and the empty
                                // catch below swallows it. If a later item throws, the items
                                // already added stay in the list.
                                for (i in dataList!!.indices)
                                    // The selected flag is read once per item but is the same for
                                    // the whole batch. True adds every item and false removes
                                    // every item.
                                    if (intent.getBooleanExtra(App.IMAGE_SELECTED, false))
                                        selectedImageList.add(dataList[i])
                                    else
                                        selectedImageList.remove(dataList[i])
                            }

                            intent.hasExtra(App.AUDIO_DATA) -> {

                                val dataList =
                                    intent.getParcelableArrayListExtra<AudioModel>(App.AUDIO_DATA)
                                for (i in dataList!!.indices)
                                    if (intent.getBooleanExtra(App.AUDIO_SELECTED, false))
                                        selectedAudioList.add(dataList[i])
                                    else
                                        selectedAudioList.remove(dataList[i])
                            }

                            intent.hasExtra(App.DOCUMENT_DATA) -> {

                                val dataList =
                                    intent.getParcelableArrayListExtra<DocumentModel>(App.DOCUMENT_DATA)
                                // Documents are always appended here, with no selected flag read.
                                for (i in dataList!!.indices)
                                    selectedDocList.add(dataList[i])
                            }

                            intent.hasExtra(App.FILE_DATA) -> {
                                val dataList =
                                    intent.getParcelableArrayListExtra<FileModel>(App.FILE_DATA)
                                for (i in dataList!!.indices)
                                    if (intent.getBooleanExtra(App.FILE_SELECTED, false))
                                        selectedFileList.add(dataList[i])
                                    else
                                        selectedFileList.remove(dataList[i])

                            }
                        }
                    }
            } catch (e: Exception) {
            }
        }

    private var searchTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // The search is skipped only when the text is empty and no dialog is set. Empty text
            // with a dialog still runs a search.
            if ((s == null || s.isEmpty()) && dialogID.isNullOrEmpty()) return
            // A count of 0 means characters were only removed, so the earlier matches are dropped
            // before searching again.
            if (count == 0)
                searchChatRows.clear()

            // Each text change launches its own search on the IO dispatcher, off the main thread.
            // Nothing cancels earlier searches.
            CoroutineScope(Dispatchers.IO).launch {
                searchMessageAndShow(s ?: "")
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat_screen)

        recyclerView = findViewById(R.id.chattingRecycler)
        attachment = findViewById(R.id.attachmentIcon)
        attachmentLayout = findViewById(R.id.attachmentLayout)
        chatCoordinatorLayout = findViewById(R.id.chatCoordinator)
        container = findViewById(R.id.container)
        attachHorizontalLayout = findViewById(R.id.attachHorizontalLayout)
        gallery = findViewById(R.id.gallery)
        file = findViewById(R.id.file)
        map = findViewById(R.id.map)
        audio = findViewById(R.id.audio)
        document = findViewById(R.id.document)
        backIcon = findViewById(R.id.backIconChatScreen)
        searchIcon = findViewById(R.id.searchIconChatScreen)
        username = findViewById(R.id.userNameChatScreen)
        profileImage = findViewById(R.id.userProfileImageChatScreen)
        phoneIcon = findViewById(R.id.phoneIconChatScreen)
        searchEditText = findViewById(R.id.searchChatScreenEdittext)
        closeIcon = findViewById(R.id.closeChatScreen)

        //UI for voiceRecord
        audioRecorder = AudioRecorder()

        recordView = findViewById(R.id.record_view)
        recordButton = findViewById(R.id.recordButton)

         recordButton.setRecordView(recordView)

        recordView.setCancelBounds(20f)
        // RecordView calls this before each recording starts. It only reports whether RECORD_AUDIO
        // is granted and never requests it, so recording stays blocked until the permission is
        // granted elsewhere.
        recordView.setRecordPermissionHandler(RecordPermissionHandler {
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        })
        checkRecordPermission()

        // A stored prefs user wins over the logged-in chat user; if neither exists senderId keeps
        // its default 0. In either taken branch, `!!` throws if the user or its id is null.
        senderId = when {
            SharedPrefsHelper.hasQbUser() -> {
               val user = SharedPrefsHelper.getQbUser()
                user?.id!!
            }
            ChatHelper.isLogged() -> {
                val user = ChatHelper.getCurrentUser()
                user?.id!!
            }
            else -> senderId
        }

        // A plain tap never records; it only shows a hint, since recording is driven by holding
        // the button.
        recordButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Hold to record", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Give audio permission to record voice", Toast.LENGTH_LONG).show()
            }
        }

        dialogID = intent.getStringExtra("dialog")
        chatName = intent.getStringExtra("name") ?: ""
        isSearchMessage = intent.getBooleanExtra("isSearch", false)
        searchMessageID = intent.getStringExtra("searchMessageId")

        val user = SharedPrefsHelper.getQbUser()
        myId = user?.id

        // This local dialog carries only the id and GROUP type; it is bound to the chat service
        // below only when the user is logged in.
        dialog = QBChatDialog(dialogID).apply {
            type = QBDialogType.GROUP
        }

        chatDao = ChatDatabase.getDatabase(this, applicationScope).chattingDao()

        setGroupUILocal()


        findViewById<ImageView>(R.id.sendMessageBtn).setOnClickListener {
            onSendClick()
        }


        // App.dialogId is only overwritten when an id arrived, so a missing extra leaves the
        // previous value in place.
        if (dialogID != null) {
            App.dialogId = dialogID.toString()
            Log.e(TAG, "onCreate: dialogId ${App.dialogId}")
        }

        getCurrentUserDetails(dialogID)

        if (dialogID != null) {
            getGroupDetails(dialogID!!)
        }

        if(dialog == null){
            Toast.makeText(this, "Getting some error", Toast.LENGTH_SHORT).show()
        }
        // chatRoster is lateinit and is assigned only on this branch; reading it when not logged
        // in throws UninitializedPropertyAccessException.
        if (ChatHelper.isLogged()) {
            dialog?.initForChat(QBChatService.getInstance())
            chatRoster = QBChatService.getInstance().roster
            loadChatHistory()
        }


            checkUserJoined(dialog)


        // joinGroup runs only when isjoined is exactly false; a null value skips the join.
        if (isjoined != null && isjoined == false){
            joinGroup()
        }

        // Check if we were successfully logged in
        //if QBUser is not login then make it login.

        findViewById<TextView>(R.id.userNameChatScreen).text = chatName


        // Relogin happens after the logged-in block above was skipped, so history is not loaded by
        // onCreate in this case.
        if (!ChatHelper.isLogged()) {
            reloginToChat()
        }


        Log.e(TAG, "onCreate: ${App.dialogId}")

        // Launched on the main dispatcher so getAllChatRows can suspend without blocking, while
        // its results are handled on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            getAllChatRows(dialogID)
        }

        getScheduleDeleteMessages()

        val back = findViewById<AppCompatImageView>(R.id.backImageViewer)
        back.setOnClickListener {
            findViewById<View>(R.id.back_viewer).isVisible = false
            findViewById<ImageView>(R.id.viewer).setImageDrawable(null)
            findViewById<ImageView>(R.id.viewer).isInvisible = true
        }

        val cut = findViewById<AppCompatImageView>(R.id.backVideoViewer)
        // Releasing the player when the video viewer closes stops playback and frees its
        // resources, not just hiding the view.
        cut.setOnClickListener {

            val view = findViewById<ConstraintLayout>(R.id.video_container)
            view.isVisible = false

            val playerView: PlayerView = findViewById(R.id.videoView)
            playerView.player?.release()
            playerView.setShowNextButton(false)
            playerView.setShowPreviousButton(false)
        }


        //=======  emoji ==============
        val emojIconImaTextView = findViewById<ImageView>(R.id.emojiIcon)
        // Hiding the keyboard here lets the emoji panel that EmojIconActions attaches to the same
        // icon take its place.
        emojIconImaTextView.setOnClickListener {
            // InputMethodManager to hide keyboard
            val imm =
                this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        val emojIcon = findViewById<hani.momanii.supernova_emoji_library.Helper.EmojiconEditText>(R.id.editText)
        val rootView: RelativeLayout = findViewById(R.id.relativeLayout)
        val emojIconIcon = EmojIconActions(this, rootView, emojIcon, findViewById<ImageView>(R.id.emojiIcon))
        emojIconIcon.ShowEmojIcon()


        Log.e(TAG, "onCreate: $allChatRows")

        // finish() does not stop onCreate; every listener and view below is still set up before
        // the activity closes.
        if(ChatHelper.getCurrentUser() != null){
            currentUser = ChatHelper.getCurrentUser()!!
        }else{
            Toast.makeText(this, "please re-login", Toast.LENGTH_SHORT).show()
            finish()
        }

        getReceivedMessages()


        findViewById<EmojiconEditText>(R.id.editText).addTextChangedListener(TextInputWatcher())

        statusListener = object : QBMessageStatusListener {
            override fun processMessageDelivered(messageID: String?, dialogID: String?, userID: Int?) {
                Log.e(TAG, "processMessageDelivery: $messageID d $dialogID u $userID")
                if (messageID != null) {
                    chattingViewModel.updateMessageDeliveryStatus(messageID, 2)
                }
            }

            override fun processMessageRead(messageID: String?, dialogID: String?, userID: Int?) {
                Log.e(TAG, "processMessageRead: $messageID d $dialogID u $userID")
            }

        }
        messageStatusesManager?.addMessageStatusListener(statusListener)

        // This removes only the rows stored through chatDao for this dialog id.
        findViewById<Button>(R.id.deleteDialog).setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch { chatDao.deleteChatFromDB(dialogID.toString()) }
            Toast.makeText(this, "deleted the Dialog", Toast.LENGTH_SHORT).show()
        }

        findViewById<CircleImageView>(R.id.userProfileImageChatScreen).setOnClickListener {
            findViewById<View>(R.id.change_profile_dialog).visibility = View.VISIBLE
            findViewById<View>(R.id.change_profile_dialog).bringToFront()

            // 600_000 ms is 10 minutes, after which the profile overlay hides itself. Each tap
            // posts another callback, and earlier ones still fire on their own schedule.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    findViewById<View>(R.id.change_profile_dialog).visibility = View.GONE
                },600_000
            )

            findViewById<ImageView>(R.id.zoomImageView).setImageDrawable(profileImage.drawable)
        }

        findViewById<TextView>(R.id.userNameChatScreen).setOnClickListener { onUserNameClick() }


        // The four fragments are created once and share this activity as their selection callback;
        // gallery is shown first by default.
        val selectionHelper: ChatAttachmentSelectionHelper = this@GroupChatScreen
         galleryFragment = GalleryFragment(selectionHelper)
         audioFragment = AudioFragment(selectionHelper)
         documentFragment = DocumentFragment(selectionHelper)
         fileFragment = FileFragment(selectionHelper)
         makeCurrentFragment(galleryFragment)

        gallery.setOnClickListener {
            container.visibility = View.VISIBLE
            makeCurrentFragment(galleryFragment)
        }

        gallery.setOnLongClickListener {
            Toast.makeText(this, "Recently used images!", Toast.LENGTH_LONG).show()
            true
        }

        document.setOnClickListener {
            container.visibility = View.VISIBLE
            makeCurrentFragment(documentFragment!!)
        }

        file.setOnClickListener {
            container.visibility = View.VISIBLE
            makeCurrentFragment(fileFragment!!)
        }

        findViewById<LinearLayout>(R.id.folder).setOnClickListener { onFileLayoutClick() }


        audio.setOnClickListener {
            container.visibility = View.VISIBLE
            makeCurrentFragment(audioFragment!!)
        }

        map.setOnClickListener { onLocationShareClick() }

        // =============================================ATTACHMENT BOTTOM SHEET=========================================================


        val behaviour = BottomSheetBehavior.from(attachmentLayout)

        this.behaviour = behaviour as BottomSheetBehavior<View>
        // The sheet, its coordinator and the attachment strip all start hidden; the attachment
        // icon is the only thing that reveals them.
        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        behaviour.setState(BottomSheetBehavior.STATE_HIDDEN)

        chatCoordinatorLayout.visibility = View.GONE

        attachHorizontalLayout.visibility = View.GONE

        behaviour.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.d("Slide", "sliding $slideOffset")


                // An offset of 1f means the sheet is fully expanded; the strip's margins are reset
                // to zero so it sits flush.
                if(slideOffset == 1f){
                    val param = attachHorizontalLayout.layoutParams as ViewGroup.MarginLayoutParams
                    param.setMargins(0, 0, 0, 0)
                    attachHorizontalLayout.layoutParams = param
                }
                // An offset of -1f means fully hidden. All four selection lists are cleared, the
                // attachment switch is flipped, and the shared model list is cleared so fragments
                // drop their checked state.
                if (slideOffset == -1f) {
                    selectedImageList.clear()
                    selectedDocList.clear()
                    selectedAudioList.clear()
                    selectedFileList.clear()
                    attachmentSwitch = !attachmentSwitch


                    clearAttachmentModelList?.clearModelList()
                }
            }


            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Only image and audio selections are cleared here; document and file selections
                // are cleared only in onSlide at offset -1f.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                    selectedImageList.clear()
                    selectedAudioList.clear()

                    behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                    chatCoordinatorLayout.visibility = View.GONE
                    attachHorizontalLayout.visibility = View.GONE
                }
            }


        })

        // The icon toggles the sheet. From COLLAPSED it hides the sheet; from any other state,
        // including EXPANDED, it collapses it rather than hiding it.
        attachment.setOnClickListener {
            if (behaviour.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                chatCoordinatorLayout.visibility = View.GONE
                attachHorizontalLayout.visibility = View.GONE
            } else {
                behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                chatCoordinatorLayout.visibility = View.VISIBLE
                attachment.visibility = View.VISIBLE
                attachHorizontalLayout.visibility = View.VISIBLE

                // Each bringToFront places its view on top, so the coordinator, raised last, ends
                // up above the sheet and the strip.
                attachHorizontalLayout.bringToFront()
                attachmentLayout.bringToFront()
                chatCoordinatorLayout.bringToFront()
                chatCoordinatorLayout.invalidate()
                // Simulating a gallery tap makes the container visible and shows the gallery
                // fragment each time the sheet opens.
                gallery.performClick()
            }
        }


        // The sticky header decoration reads its headers from the same adapter, so both must be
        // the same instance.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The sticky header
        recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))


        //let's Search


        searchIcon.setOnClickListener {
            findViewById<LinearLayout>(R.id.chatSearchForm).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.chatNameLayout).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivUpSearch).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.ivDownSearch).setVisibility(View.VISIBLE)
            closeIcon.visibility = View.VISIBLE
        }


        closeIcon.setOnClickListener {
            findViewById<LinearLayout>(R.id.chatSearchForm).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.chatNameLayout).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.ivUpSearch).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivDownSearch).setVisibility(View.GONE)
            closeIcon.visibility = View.GONE
        }

        backIcon.setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.scheduleMessageSend).setOnClickListener(::onScheduleClicked)

        searchEditText.addTextChangedListener(searchTextWatcher)

    }

    // Group chat activity: fields and the listener handlers for attachments, audio recording,
    // sending and navigation.

    // Returns true when the microphone permission is already granted
    private fun checkRecordPermission(): Boolean {
        // Every call creates a new randomly named .3gp path in app-private storage, even when
        // permission is missing.
        recordFile = File(filesDir, "${UUID.randomUUID()}.3gp")
        // Record right away if the microphone permission is already granted
        if (EasyPermissions.hasPermissions(
                this, Manifest.permission.RECORD_AUDIO
            )
        ) {
            setupAudioRecorder()
        } else {
            Toast.makeText(
                this,
                "Please allow microphone permission",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Otherwise ask for it
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        // Request code 0 identifies the microphone request in the permission result.
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.RECORD_AUDIO), 0
        )
        return false
    }

    private fun onStartAudioRecordClick() {
        setupAudioRecorder()
    }

    private fun onSendClick() {
        // isjoined is three-valued. Only an explicit false triggers joinGroup, and then nothing is
        // sent on this tap. Null carries on as joined.
        if (isjoined != null && isjoined==false){
            Log.e(TAG, "onCreate: not joined", )
            joinGroup()
            return
        }
        Log.e(TAG, "onCreate: ${selectedFileList}")
        // Only the branches that return stop the send. After reloginToChat the attachment and text
        // branches below still run.
        if (!ChatHelper.isLogged()){
            reloginToChat()
        }
        else if (dialog?.isJoined != true){
            Toast.makeText(this, "You are not part this group anymore", Toast.LENGTH_SHORT).show()
            findViewById<ConstraintLayout>(R.id.chatBottom).gone()
            findViewById<ImageView>(R.id.scheduleMessageSend).gone()
            findViewById<RelativeLayout>(R.id.recordLd).gone()
            return
        }

        // Only one kind of content is sent per tap, in this priority: images, then audio, then
        // documents, then files, then text.
        if (selectedImageList.isNotEmpty()) {
            if (checkStoragePermission()) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                CoroutineScope(Dispatchers.IO).launch {
                    if (isScheduleMessage) {
                        // Each image uploads in its own async block, so the uploads run
                        // concurrently on the IO dispatcher.
                        val urlList = selectedImageList.map { image ->
                            async {
                                val sendImageModel = getImageUrl(image.imageUri.toString())
                                if (sendImageModel != null) {
                                    sendImageModel.imageName = image.imageName
                                    sendImageModel.imageUri = image.imageUri
                                    sendImageModel.imageCaption = image.imageCaption
                                    // In the scheduled path the compressed URI field is filled
                                    // from imageUri rather than from the model's compressedUri.
                                    sendImageModel.compressedUri = image.imageUri
                                    sendImageModel
                                } else {
                                    null
                                }
                            }
                        }

                        // awaitAll keeps the order of selectedImageList. Images whose upload
                        // returns null are dropped, so the list can be shorter than the selection.
                        val finalList = urlList.awaitAll().filterNotNull()
                        Log.e(TAG, "image size is ${finalList.size}")
                        val builder = StringBuilder()
                        for (image in finalList) {
                            // Each image becomes url$$name$$caption$$uri$$compressedUri, and
                            // records are joined by "##". Two images give
                            // "u1$$n1$$c1$$r1$$k1##u2$$n2$$c2$$r2$$k2".
                            builder.append("${image.imageUrl}$$${image.imageName}$$${image.imageCaption}$$${image.imageUri}$$${image.compressedUri}##")
                        }
                        // Drops the trailing "##". This needs at least one uploaded image, because
                        // on an empty builder the length would go negative and setLength throws.
                        if (finalList.isEmpty()) return@launch
                        builder.setLength(builder.length - 2)
                        val attachmentString = builder.toString()
                        val message = QBChatMessage().apply {
                            // Image messages use type "1", matching the type code passed to
                            // sendScheduleMessages. Plain text uses 0.
                            properties["type"] = 1.toString()
                            properties["attachments"] = attachmentString
                            // Throws if no schedule time has been set. A scheduled send requires
                            // scheduleTimestamp to be non-null.
                            dateSent = scheduleTimestamp!!
                            properties["isSchedulerEnabled"] = true
                            dateSent = scheduleTimestamp!!
                        }
                        Log.e(TAG, "onCreate: schedule message", )
                        sendScheduleMessages(
                            message, 1,
                            attachmentString
                        )
                    } else {
                        val urlList = selectedImageList.map { image ->
                            async {
                                val sendImageModel = getImageUrl(image.imageUri.toString())
                                if (sendImageModel != null) {
                                    sendImageModel.imageName = image.imageName
                                    sendImageModel.imageUri = image.imageUri
                                    sendImageModel.imageCaption = image.imageCaption
                                    sendImageModel.compressedUri = image.compressedUri
                                    sendImageModel
                                } else {
                                    null
                                }
                            }
                        }

                        val finalList = urlList.awaitAll().filterNotNull()
                        Log.e(TAG, "image size is ${finalList.size}")
                        val builder = StringBuilder()
                        for (image in finalList) {
                            builder.append("${image.imageUrl}$$${image.imageName}$$${image.imageCaption}$$${image.imageUri}$$${image.compressedUri}##")
                        }
                        if (finalList.isEmpty()) return@launch
                        builder.setLength(builder.length - 2)
                        Log.e(TAG, "onCreate: images ${builder}", )
                        val attachmentString = builder.toString()
                        val message = QBChatMessage().apply {
                            properties["type"] = 1.toString()
                            properties["attachments"] = attachmentString
                        }
                        sendMessage(message)
                    }


                }
            } else {
                Log.e(TAG, "onCreate: ")
                // Nothing is sent and the selection is kept, so the user can tap send again once
                // permission is granted.
                requestPermission()
            }
        } else if (selectedAudioList.isNotEmpty()) {
            // Audio is the only attachment kind sent without a storage permission check.
            behaviour.state = BottomSheetBehavior.STATE_HIDDEN
            // Each upload takes the list's first entry and clears it, so each item is sent on its own
            selectedAudioList.toList().forEach { selectedAudioList.apply { clear(); add(it) }; uploadAudioMessage() }
        } else if (selectedDocList.isNotEmpty()) {
            if (checkStoragePermission()) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                selectedDocList.toList().forEach { selectedDocList.apply { clear(); add(it) }; uploadDocMessage() }
            } else {
                Log.e(TAG, "onCreate: ")
                requestPermission()
            }
        } else if (selectedFileList.isNotEmpty()) {
            if (checkStoragePermission()) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                selectedFileList.toList().forEach { selectedFileList.apply { clear(); add(it) }; uploadFileMessage() }
            } else {
                Log.e(TAG, "onCreate: ")
                requestPermission()
            }
        }

        else {

            // Empty text sends nothing. The message objects passed below start empty.
            val editTextSize = findViewById<EmojiconEditText>(R.id.editText).text
            if (!editTextSize.isNullOrEmpty()) {
                // The sheet is only collapsed if it is fully expanded. Other states are left
                // alone.
                if (behaviour.state == BottomSheetBehavior.STATE_EXPANDED) {
                    behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                }

                if (isScheduleMessage) {
                    val message = QBChatMessage()
                    Log.e(TAG, "onCreate: schedule message", )
                    sendScheduleMessages(message, 0, null)
                } else {
                    sendMessage(QBChatMessage())
                }
            }
        }
    }

    // Uploads one picked image and returns a model holding its public url, or null when that fails
    private suspend fun getImageUrl(uri: String): ImageModel? = suspendCoroutine { cont ->
        val file = getFileFromUri(this, Uri.parse(uri)) ?: return@suspendCoroutine cont.resume(null)
        QBContent.uploadFileTask(file, true, "") { }.performAsync(object : QBEntityCallback<QBFile> {
            override fun onSuccess(qbFile: QBFile, bundle: Bundle?) = cont.resume(ImageModel().apply { imageUrl = qbFile.publicUrl })
            override fun onError(e: QBResponseException?) = cont.resume(null)
        })
    }

    private fun onCloseImageClick() {
        findViewById<RelativeLayout>(R.id.imageViewer_ld).visibility =
            View.GONE
    }

    private fun onCloseVideoClick() {
        // Playback is stopped and then suspended, so the video resources are released before the
        // viewer is hidden.
        findViewById<VideoView>(R.id.videoViewer).stopPlayback()
        findViewById<VideoView>(R.id.videoViewer).suspend()

        findViewById<RelativeLayout>(R.id.videoViewer_ld).visibility = View.GONE
    }

    private fun onEmojiClick() {
        hideKeyboard(this@GroupChatScreen)
    }

    private fun onDeleteChatClick() {
        deleteDialog()
    }

    private fun onUserNameClick() {
        Log.e(TAG, "isAdmin: $isAdmin")
        // Request code 3001 identifies the result coming back from GroupProfile. The profile image
        // opens the same screen with the same extras.
        startActivityForResult(
            Intent(this@GroupChatScreen, GroupProfile::class.java)
                .putExtra("dialogId", dialogID)
                .putExtra("username", findViewById<TextView>(R.id.userNameChatScreen).text.toString())
                .putExtra("userId", myId)
                .putExtra("isAdmin", isAdmin)
                .putExtra("isJoinGroup", isJoinGroup), 3001
        )
    }

    private fun onProfileImageClick() {
        Log.e(TAG, "isAdmin: $isAdmin")
        startActivityForResult(
            Intent(this@GroupChatScreen, GroupProfile::class.java)
                .putExtra("dialogId", dialogID)
                .putExtra("username", findViewById<TextView>(R.id.userNameChatScreen).text.toString())
                .putExtra("userId", myId)
                .putExtra("isAdmin", isAdmin)
                .putExtra("isJoinGroup", isJoinGroup), 3001
        )
    }

    private fun onGalleryClick() {
        // Each attachment tab asks for storage permission under its own request code (gallery 100,
        // documents 101). The tab only opens once permission is granted.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100
            )
        } else {

            makeCurrentFragment(galleryFragment)
            findViewById<ImageView>(R.id.gallery_imageview).setImageResource(R.drawable.gallery_icon)
            findViewById<ImageView>(R.id.document_imageview).setImageResource(R.drawable.document_icon)
            findViewById<ImageView>(R.id.file_imageview).setImageResource(R.drawable.file_icon)
            findViewById<ImageView>(R.id.location_imageview).setImageResource(R.drawable.map_icon)
            findViewById<ImageView>(R.id.audio_imageview).setImageResource(R.drawable.music_icon)
        }
    }

    private fun onGalleryIconLongClick(): Boolean {
        // Define the Intent for the image picker
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Set the type of files to pick
        intent.type = "image/* video/*"

        // resultLauncher must already be registered before this runs, or launch fails.
        resultLauncher.launch(intent)
        // Returning true consumes the long click, so the normal click handler does not also fire.
        return true
    }

    private fun onDocumentClick() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 101
            )
        } else {

            makeCurrentFragment(documentFragment)
            findViewById<ImageView>(R.id.gallery_imageview).setImageResource(R.drawable.gallery_attachment_icon)
            findViewById<ImageView>(R.id.document_imageview).setImageResource(R.drawable.doc_selected_icon)
            findViewById<ImageView>(R.id.file_imageview).setImageResource(R.drawable.file_icon)
            findViewById<ImageView>(R.id.location_imageview).setImageResource(R.drawable.map_icon)
            findViewById<ImageView>(R.id.audio_imageview).setImageResource(R.drawable.music_icon)
        }
    }

    private fun onFileClick() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102
            )
        } else {

            makeCurrentFragment(fileFragment)
            findViewById<ImageView>(R.id.gallery_imageview).setImageResource(R.drawable.gallery_attachment_icon)
            findViewById<ImageView>(R.id.document_imageview).setImageResource(R.drawable.document_icon)
            findViewById<ImageView>(R.id.file_imageview).setImageResource(R.drawable.file_selected_icon)
            findViewById<ImageView>(R.id.location_imageview).setImageResource(R.drawable.map_icon)
            findViewById<ImageView>(R.id.audio_imageview).setImageResource(R.drawable.music_icon)
        }
    }

    private fun onFileLayoutClick() {
        val intent = Intent(this@GroupChatScreen, MyFolder::class.java).apply {
            putExtra("isFileShare", true)
        }
        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        // Request code 201 identifies the folder-share result. The sheet is hidden first so it is
        // not left open behind MyFolder.
        startActivityForResult(intent, 201)
    }

    private fun onMusicClick() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 102 is shared with onFileClick, so a result for 102 does not show which
            // of the two asked.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102
            )
        } else {

            makeCurrentFragment(audioFragment)
            findViewById<ImageView>(R.id.document_imageview).setImageResource(R.drawable.document_icon)
            findViewById<ImageView>(R.id.file_imageview).setImageResource(R.drawable.file_icon)
            findViewById<ImageView>(R.id.location_imageview).setImageResource(R.drawable.map_icon)
            findViewById<ImageView>(R.id.audio_imageview).setImageResource(R.drawable.audio_selected_icon)
        }
    }

    private fun onLocationShareClick() {
       startActivity(Intent(this@GroupChatScreen,LocationShare::class.java))
    }

    private fun onAttachmentClick() {
        if (checkStoragePermission()) {
            // The toggle only flips when storage permission is held, so the sheet, coordinator and
            // horizontal layout always change visibility together.
            attachmentSwitch = !attachmentSwitch
            hideKeyboard(this@GroupChatScreen)
            if (attachmentSwitch) {
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                chatCoordinatorLayout.visibility = View.VISIBLE
                attachHorizontalLayout.visibility = View.VISIBLE
            } else {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                chatCoordinatorLayout.visibility = View.GONE
                attachHorizontalLayout.visibility = View.GONE
            }
        } else {
            Toast.makeText(this, "Please allow storage permission.", Toast.LENGTH_SHORT)
                .show()
        }

    }

    private fun onSearchClick() {
        // Search mode replaces the whole header: title, icons and participant count are hidden,
        // and the search field with its up/down arrows takes their place.
        searchIcon.visibility=View.GONE
        phoneIcon.visibility=View.GONE
        username.visibility=View.GONE
        findViewById<ImageView>(R.id.greenDotChatScreen).visibility=View.GONE
        profileImage.visibility=View.GONE
        backIcon.visibility=View.GONE
        findViewById<TextView>(R.id.totalParticipants).visibility=View.GONE

        searchEditText.visibility=View.VISIBLE
        closeIcon.visibility=View.VISIBLE
        findViewById<ImageView>(R.id.ivDownSearch).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.ivUpSearch).visibility=View.VISIBLE
    }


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
        findViewById<TextView>(R.id.totalParticipants).visibility = View.VISIBLE
        searchEditText.visibility = View.GONE
        closeIcon.visibility = View.GONE
        findViewById<ImageView>(R.id.ivDownSearch).visibility = View.GONE
        findViewById<ImageView>(R.id.ivUpSearch).visibility = View.GONE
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
                        prefs!!.loginToken.toString(), dialogId, 1
                    ).execute()
                    // The response is handed to the main looper because GroupChatResponseRunnable works
                    // on the UI from there.
                    Handler(Looper.getMainLooper()).post(
                        GroupChatResponseRunnable(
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
        for(item in groupDetails!!.groupData!!.group_admins!!){
            if(item.quickblogId == myId.toString())
                isAdmin = true
        }

        Log.e(TAG, "setGroupUIByType: $isAdmin")
        // Admins get the input bar, record button and schedule button whatever the group type or
        // read permission.
        if(isAdmin){
            findViewById<ConstraintLayout>(R.id.chatBottom).visible()
            findViewById<RecordButton>(R.id.recordButton).visible()
            findViewById<ImageView>(R.id.scheduleMessageSend).visible()
        }else{
            var isJoinUser = false
            // Membership is matched by comparing the QuickBlox id string with myId as text.
            for(item in groupDetails.groupData!!.group_members!!){
                if(item.quickblogId == myId.toString()) {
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
                if (groupDetails.groupData!!.groupType == "0") {
                    findViewById<ConstraintLayout>(R.id.chatBottom).visible()
                    findViewById<ImageView>(R.id.scheduleMessageSend).visible()
                    findViewById<RelativeLayout>(R.id.recordLd).visible()

                } else if (groupDetails.groupData!!.groupType == "1" && groupDetails.groupData!!.read_permissions == GroupReadType.read_participate.toString()) {
                    findViewById<ConstraintLayout>(R.id.chatBottom).visible()
                    findViewById<ImageView>(R.id.scheduleMessageSend).visible()
                    findViewById<RelativeLayout>(R.id.recordLd).visible()

                } else if (groupDetails.groupData!!.groupType == "1" && groupDetails.groupData!!.read_permissions == GroupReadType.read.toString()) {
                    findViewById<ConstraintLayout>(R.id.chatBottom).gone()
                    findViewById<ImageView>(R.id.scheduleMessageSend).gone()
                    findViewById<RelativeLayout>(R.id.recordLd).gone()
                }
            } else {
                Log.e(TAG, "setGroupUIByType: $isJoinUser left")
                findViewById<ConstraintLayout>(R.id.chatBottom).gone()
                findViewById<ImageView>(R.id.scheduleMessageSend).gone()
                findViewById<RelativeLayout>(R.id.recordLd).gone()
                findViewById<RecordButton>(R.id.recordButton).gone()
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
            val groupDetails = chatDao.getGroupDetails(dialogID!!, prefs!!.userId.toString())
            Log.e(TAG, "setGroupUILocal: "+ groupDetails)
            withContext(Dispatchers.Main) {
                this@GroupChatScreen.updateGroupUi(groupDetails)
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
            findViewById<RelativeLayout>(R.id.recordLd).gone()
            Log.e(TAG, "joinGroup: " + e.cause)
        }
    }

    private fun getCurrentUserDetails(dialogID: String?) = CoroutineScope(Dispatchers.IO).launch {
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


    /**
     * Recording is wired only when RECORD_AUDIO is already granted; otherwise this call just
     * requests it with code 103 and sets no listener.
     */
    private fun setupAudioRecorder() {
        Log.e(TAG, "setupAudioRecorder: ")
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            recordView.setOnRecordListener(object : OnRecordListener {
                override fun onStart() {
                    // The text input and schedule button stay hidden while recording, and every
                    // ending callback (cancel, finish, under one second) shows them again.
                    findViewById<ConstraintLayout>(R.id.chatBottom).visibility = View.GONE
                    findViewById<ImageView>(R.id.scheduleMessageSend).visibility = View.GONE
                    try {
                        Log.e("Tag", "onStart: ${recordFile?.path}")
                        // Only IOException is caught here, so audioRecorder and recordFile must
                        // already be set before recording starts.
                        audioRecorder!!.start(recordFile!!.path)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    Log.d("RecordView", "onStart")
                    Toast.makeText(this@GroupChatScreen, "OnStartRecord", Toast.LENGTH_SHORT).show()
                }

                override fun onCancel() {
                    findViewById<ConstraintLayout>(R.id.chatBottom).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.scheduleMessageSend).visibility = View.VISIBLE
                    // on Cancel
                    stopRecording(true)

                    Toast.makeText(this@GroupChatScreen, "recording Cancel", Toast.LENGTH_SHORT).show()
                }

                override fun onFinish(recordTime: Long, limitReached: Boolean) {
                    findViewById<ConstraintLayout>(R.id.chatBottom).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.scheduleMessageSend).visibility = View.VISIBLE
                    //on finish recording
                    stopRecording(false)
                    Log.e("TAG", "onFinish: ${recordFile?.exists()}")
                    // The finished recording is queued and uploaded right away, so the list holds
                    // at most this one entry when uploadAudioMessage reads it.
                    selectedAudioList.add(AudioModel().apply {
                        path = recordFile?.absolutePath
                    })
                    uploadAudioMessage()
                    Toast.makeText(this@GroupChatScreen, "recording finish $recordTime", Toast.LENGTH_SHORT).show()
                }

                override fun onLessThanSecond() {
                    findViewById<ConstraintLayout>(R.id.chatBottom).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.scheduleMessageSend).visibility = View.VISIBLE
                    //if recording less than 1 second
                    stopRecording(true)
                    Toast.makeText(this@GroupChatScreen, "recording less than second", Toast.LENGTH_SHORT).show()
                }

            })
        } else {
            Toast.makeText(this, "Please allow microphone permission first", Toast.LENGTH_SHORT).show()
            EasyPermissions.requestPermissions(this, getString(R.string.permission_msg), 103, Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Expects at least one selected file. Only the first entry is sent, and the whole list is
     * cleared before the upload starts.
     */
    private fun uploadFileMessage() {
        if (selectedFileList[0].path == null) {
            return
        }
        val tags = arrayOf("tag_1", "tag_2")
        val fileToUpload = File(selectedFileList[0].path.toString())
        selectedFileList.clear()
        Log.e(TAG, "uploadFileMessage: ${fileToUpload.absolutePath}")
        if (fileToUpload.exists()) {
            val message = QBChatMessage()
            message.isSaveToHistory = true
            message.senderId = ChatHelper.getCurrentUser()!!.id
            message.recipientId = dialog?.recipientId
            // dateSent is in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
            message.dateSent = System.currentTimeMillis() / 1000
            message.isMarkable = true
            message.body = fileToUpload.name
            message.setProperty("senderName", prefs.fullname)
            val attachment = AttachmentHelper()
            attachment.attachmentId = ""
            // Until the upload succeeds, mediaUrl holds the local path and size is 0.0.
            // UploadFileMessageCallback then replaces both with the server file's id and size.
            attachment.mediaUrl = fileToUpload.absolutePath
            attachment.size = 0.0
            attachment.name = fileToUpload.name
            val extension = fileToUpload.extension
            // A normal send inserts a local row first (type 6 here). A scheduled send inserts no
            // row and shows the upload dialog instead.
            if (!isScheduleMessage) {
                insertMessageWithAttachment(message, 6, attachment.getJsonString())
            } else {
                showUploadDialog()
            }
            // The tags are sent as "tag_1,tag_2". Progress updates are ignored.
            QBContent.uploadFileTask(fileToUpload, false, tags.joinToString(",")) { progress -> }
                .performAsync(GroupChatScreenUploadFileMessageCallback(extension, fileToUpload, message, attachment, this))
        }
    }

    /**
     * The bottom sheet is hidden before the empty-path check, so it closes even when nothing is
     * sent.
     */
    private fun uploadDocMessage() {
        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        if (selectedDocList[0].path == null) {
            return
        }

        val tags = arrayOf("tag_1", "tag_2")
        val fileToUpload = File(selectedDocList[0].path.toString())
        selectedDocList.clear()
        Log.e(TAG, "uploadAudioMessage: ${fileToUpload.absolutePath}")
        if (fileToUpload.exists()) {
            val message = QBChatMessage()
            message.isSaveToHistory = true
            message.senderId = ChatHelper.getCurrentUser()!!.id
            message.recipientId = dialog?.recipientId
            message.dateSent = System.currentTimeMillis() / 1000
            message.isMarkable = true
            message.body = fileToUpload.name
            message.setProperty("senderName", prefs.fullname)
            val attachment = AttachmentHelper()
            attachment.attachmentId = ""
            attachment.mediaUrl = fileToUpload.absolutePath
            // Document size is taken from the local file before upload, and the callback sets it
            // from the local file again.
            attachment.size = fileToUpload.length().toDouble()
            attachment.name = fileToUpload.name
            var extension = fileToUpload.extension
            var mType = 0
            // mType matches the code passed to insertMessageWithAttachment in each branch, so the
            // callback sees the same type as the local row.
            when (extension) {
                "docx" -> {
                    mType = 5
                    if (!isScheduleMessage) {
                        insertMessageWithAttachment(message, 5, attachment.getJsonString())
                    } else {
                        showUploadDialog()
                    }
                }

                "pdf" -> {
                    mType = 4
                    if (!isScheduleMessage) {
                        insertMessageWithAttachment(message, 4, attachment.getJsonString())
                    } else {
                        showUploadDialog()
                    }
                }

                else -> {
                    // Other document types are sent as pdf
                    extension = "pdf"
                    mType = 4
                }
            }


            QBContent.uploadFileTask(fileToUpload, false, tags.joinToString(",")) { progress -> }
                    .performAsync(
                        GroupChatScreenUploadDocMessageCallback(
                            Ref.ObjectRef<String>().apply { element = extension },
                            fileToUpload,
                            message,
                            attachment,
                            this
                            , Ref.IntRef().apply { element = mType }
                        )
                    )

        }

    }

    private fun checkStoragePermission(): Boolean = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun requestPermission() {
        Toast.makeText(this, "Please allow storage permission first", Toast.LENGTH_SHORT).show()
        // On API 30 and above, this opens the all-files-access settings for this package. If that
        // screen can't be started, it falls back to the general all-files-access list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse(java.lang.String.format("package:%s", applicationContext.packageName))
                startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivity(intent)
            }
        } else {
            // Below API 30, a runtime request is made with request code 2296.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2296)
        }
    }

    private fun uploadAudioMessage() {

        // If the user is no longer joined, the input controls are hidden and nothing is uploaded.
        // The queued audio entry is not cleared.
        if (dialog?.isJoined != true) {
            Toast.makeText(this, "You are not part of this chat anymore", Toast.LENGTH_SHORT).show()
            findViewById<ConstraintLayout>(R.id.chatBottom).gone()
            findViewById<ImageView>(R.id.scheduleMessageSend).gone()
            findViewById<RelativeLayout>(R.id.recordLd).gone()
            return
        }

        if (selectedAudioList[0].path == null) {
            return
        }

        val tags = arrayOf("tag_1", "tag_2")
        val fileToUpload = File(selectedAudioList[0].path.toString())
        selectedAudioList.clear()
        Log.e(TAG, "uploadAudioMessage: ${fileToUpload.absolutePath}")
        if (fileToUpload.exists()) {
            val message = QBChatMessage()
            message.isSaveToHistory = true
            message.senderId = ChatHelper.getCurrentUser()!!.id
            message.recipientId = dialog?.recipientId
            message.dateSent = System.currentTimeMillis() / 1000
            message.isMarkable = true
            message.body = fileToUpload.name
            message.setProperty("senderName", prefs.fullname)
            val attachment = AttachmentHelper()
            attachment.attachmentId = ""
            attachment.mediaUrl = fileToUpload.absolutePath
            attachment.size = 0.0
            attachment.name = fileToUpload.name

            if (!isScheduleMessage) {
                insertMessageWithAttachment(message, 3, attachment.getJsonString())
            } else {
                showUploadDialog()
            }


            QBContent.uploadFileTask(fileToUpload, false, tags.joinToString(",")) { progress -> }
                .performAsync(GroupChatScreenUploadAudioMessageCallback(fileToUpload, message, attachment, this))


        }
    }

    /**
     * All three upload callbacks finish here. Only on success is the list refreshed and scrolled
     * to the last row, and the message marked with status 1. Errors are only printed.
     */
    fun sendAudioMessage(chatMessage: QBChatMessage) {
        try {
            dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void> {
                override fun onSuccess(result: Void?, bundle: Bundle?) {
                    adapter.notifyDataSetChanged()
                    if (allChatRows.isNotEmpty()) {
                        recyclerView.smoothScrollToPosition(allChatRows.size - 1)
                    }
                    Toast.makeText(this@GroupChatScreen, "attachment Sent", Toast.LENGTH_SHORT).show()
                    updateMessageSentStatus(chatMessage, 1)
                }

                override fun onError(exception: QBResponseException) {
                    exception.printStackTrace()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog id is stored in the repository on the IO thread before rows load on Main, so
     * loading sees the new id. A null id skips the store but still loads.
     */
    private fun getAllChatRows(dialogID: String?) = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "getAllChatRows: group")

        if (dialogID != null) {
            (application as App).repository.dialogID = dialogID
        }
        withContext(Dispatchers.Main) {
            loadAllChatRows(dialogID)
        }
    }

    // Group chat activity: sending and downloading chat attachments, the file and
    // document pickers, and the handling of permission results.

    /**
     * Runs on the main thread and always hides the bottom sheet. A null file stops there, and a
     * missing file only clears the selection.
     */
    fun uploadImageMessage(file: File?) = CoroutineScope(Dispatchers.Main).launch {
        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        if (file != null) {
            val obsForTags = arrayOf("tag_1", "tag_2")
            selectedImageList.clear()
            Log.e(TAG, "uploadImageMessage: ${file.absolutePath}")
            if (file.exists()) {
                val message = QBChatMessage()
                message.isSaveToHistory = true
                message.senderId = ChatHelper.getCurrentUser()!!.id
                // dateSent is in whole seconds and the remainder is truncated, so 1500 ms becomes
                // 1.
                message.dateSent = System.currentTimeMillis() / 1000
                message.isMarkable = true
                message.body = file.name
                message.setProperty("senderName", prefs.fullname)
                val attachment = AttachmentHelper()
                attachment.attachmentId = ""
                attachment.mediaUrl = file.absolutePath
                attachment.size = 0.0
                attachment.name = file.name

                // An unscheduled message is stored locally at once, pointing at the file on disk
                // with no server id or size. A scheduled one only shows the upload dialog.
                if (!isScheduleMessage) {
                    insertMessageWithAttachment(
                        message, 1, attachment.getJsonString()
                    )
                } else {
                    showUploadDialog()
                }

                if (progressBarPosition != -1) {
                    allChatRows[progressBarPosition].isSelectedProgressbar = true
                    adapter.notifyDataSetChanged()
                }
                // Upload the file first, then send the message with the uploaded file attached
                QBContent.uploadFileTask(file, false, obsForTags.joinToString(","),
                    QBProgressCallback {}).performAsync(object : QBEntityCallback<QBFile> {
                    override fun onSuccess(qbFile: QBFile?, p1: Bundle?) {
                        // The type set here decides the sub folder a later download is saved in,
                        // so "image" sends it to images.
                        val qbAttachment = QBAttachment("image")
                        // The uploaded file's uid becomes the attachment id, which
                        // downloadUpdateAttachmentLocation later passes to QBContent.downloadFile.
                        qbAttachment.id = qbFile?.uid
                        qbAttachment.name = file.name
                        message.addAttachment(qbAttachment)
                        sendImageMessage(message)
                    }

                    override fun onError(p0: QBResponseException?) {
                        p0?.printStackTrace()
                        uploadAlertDialog?.dismiss()
                        message.id?.let { chattingViewModel.deleteMessageFromDB(it) }
                        Toast.makeText(this@GroupChatScreen, "Image upload failed", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * Sends through the current dialog. If dialog is null, nothing is sent and no callback runs.
     */
    fun sendImageMessage(
        chatMessage: QBChatMessage
    ) {
        try {
            dialog?.let {
                it.sendMessage(chatMessage, object : QBEntityCallback<Void> {
                    override fun onSuccess(p0: Void?, p1: Bundle?) {
                        adapter.notifyDataSetChanged()
                        if (allChatRows.isNotEmpty()) {
                            recyclerView.smoothScrollToPosition(allChatRows.size - 1)
                        }
                        // -1 means no row is waiting on an upload, so it is reset once the send
                        // succeeds.
                        if (progressBarPosition != -1) {
                            allChatRows[progressBarPosition].isSelectedProgressbar = false
                            progressBarPosition = -1
                            adapter.notifyDataSetChanged()
                        }
                        Toast.makeText(this@GroupChatScreen, "Image Sent", Toast.LENGTH_SHORT)
                            .show()
                        // Runs only after a successful send. It marks the delivery status and
                        // downloads the attachment again so the stored row points at a local copy.
                        updateMessageSentStatus(chatMessage)
                    }

                    override fun onError(p0: QBResponseException?) {
                        p0!!.printStackTrace()
                    }

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateMessageSentStatus(message: QBChatMessage, deliveryStatus: Int = 1) {
        chattingViewModel.updateMessageDeliveryStatus(message.id.toString(), deliveryStatus)
        // Only messages with attachments trigger a download. A null from getAttachment does
        // nothing.
        if (message.attachments != null && message.attachments.isNotEmpty()) {
            val attachment: QBAttachment? = getAttachment(message)
            attachment?.let {
                downloadUpdateAttachmentLocation(message.id.toString(), it);
            }
        }
    }

    private fun downloadUpdateAttachmentLocation(messageID: String, attachment: QBAttachment) {
        Log.e(TAG, "downloadUpdateAttachmentLocation: ", )
        QBContent.downloadFile(attachment.id).performAsync(object :QBEntityCallback<InputStream>{
            override fun onSuccess(inputStream: InputStream?, p1: Bundle?) {
                Log.e(TAG, "onSuccess: ${dialog?.id} ${dialogID}", )
                inputStream?.let {
                    // Position 0 is passed, which skips the row progress update at the end of the
                    // download.
                    downloadFileByInputStream(inputStream, messageID, position = 0, attachment)
                }
            }

            override fun onError(p0: QBResponseException?) {
                p0!!.printStackTrace()
            }
        })
    }

    fun downloadFileByInputStream(inputStream: InputStream, messageID: String, position: Int = 0, attachment: QBAttachment) {
        CoroutineScope(Dispatchers.IO).launch {
            val downloadPath =  FILE_DOWNLOAD_PATH
            Log.e(TAG, "downloadFileByInputStream: "+attachment.name, )
            val folder = File(downloadPath, "meen")
            if (!folder.exists()){
                val create = folder.mkdirs()
                Log.e(TAG, "downloadFileByInputStream: folder $create", )
            }
            val downloadFolderPath: File?
            val mFile: File?
            // Sort the download into a sub folder of the dialog by attachment type
            when (attachment.getType()) {
                "pdf" -> {
                    Log.e(TAG, "downloadFileByInputStream: pdf", )
                    downloadFolderPath = File(downloadPath, "/Meen/${dialogID}/documents")
                    mFile = attachmentFile(downloadFolderPath, attachment.getName())
                }

                "docx" -> {
                    Log.e(TAG, "downloadFileByInputStream: docx", )
                    downloadFolderPath = File(downloadPath, "/Meen/${dialogID}/documents")
                    mFile = attachmentFile(downloadFolderPath, attachment.getName())
                }

                "audio" -> {
                    downloadFolderPath = File(downloadPath, "/Meen/${dialogID}/audios")
                    mFile = attachmentFile(downloadFolderPath, attachment.getName())
                }

                "image" -> {
                    downloadFolderPath = File(downloadPath, "/Meen/${dialogID}/images")
                    mFile = attachmentFile(downloadFolderPath, attachment.getName())
                }

                "video" -> {
                    downloadFolderPath = File(downloadPath, "/Meen/${dialogID}/videos")
                    mFile = attachmentFile(downloadFolderPath, attachment.getName())
                }

                else -> {
                    downloadFolderPath = File(downloadPath, "/Meen/${dialogID}/other")
                    mFile = attachmentFile(downloadFolderPath, attachment.getName())
                }
            }
            // The folder is created after the file path is chosen. This is needed before
            // FileOutputStream can open the file.
            if (!downloadFolderPath.exists()) {
                val create = downloadFolderPath.mkdirs()
                Log.e(TAG, "downloadFileByInputStream: folder create $create", )
            }

            try {
                val output = FileOutputStream(mFile)
                // use closes both streams once copying ends or throws.
                inputStream.use { input ->
                    output.use { fileOut ->
                        input.copyTo(fileOut)
                    }
                }
            } catch (e: Exception) {
                allChatRows[position].isSelectedProgressbar = false
                e.message?.let {
                    Log.d(TAG, it)
                }
            }
           Log.e(TAG, "onSuccess: ${mFile.absolutePath} ${mFile.exists()} ", )
            // The stored path is updated only when a file is present on disk after the copy.
            if (mFile.exists()) {
                val msgBody: AttachmentHelper? = AttachmentHelper()
                msgBody?.attachmentId = attachment.id
                msgBody?.mediaUrl = mFile.path
                // The image sender attaches no size
                msgBody?.size = attachment.size ?: 0.0
                msgBody?.name = attachment.name
                updateImagePathInDB(messageID, msgBody!!.getJsonString())
                // Position 0 is treated as no row to update, so the first row is never cleared
                // here.
                if (position != 0) {
                    allChatRows[position].isSelectedProgressbar = false
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Resolves the attachment name inside folder. If the canonical path leaves folder (for example
     * "../x.pdf"), only the last name part is kept, giving "x.pdf" inside folder. Canonical paths
     * resolve even when the folder does not exist yet.
     */
    private fun attachmentFile(folder: File, name: String?): File {
        val file = File(folder.absolutePath, "/$name")
        // The separator is appended so that a sibling folder sharing the prefix does not pass. For
        // example, "documents2/x.pdf" is not accepted for the folder "documents".
        if (file.canonicalPath.startsWith(folder.canonicalPath + File.separator)) {
            return file
        }
        return File(folder.absolutePath, File("$name").name)
    }

    private fun updateImagePathInDB(messageID: String, path: String) =
        CoroutineScope(Dispatchers.IO).launch {
            chattingViewModel.updateImagePathInDB(messageID, path)
        }

    private fun audioPicker() {
        startActivity(Intent(this, AudioFileSelector::class.java))
    }

    private fun documentPicker() {
        val intent = Intent(this, FilePickerActivity::class.java)
        // Allows up to 5 files, only with the listed suffixes, and leaves out zero-size files.
        intent.putExtra(
            FilePickerActivity.CONFIGS, Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(5)
                .setSuffixes("txt", "pdf", "doc","docx")
                .setSkipZeroSizeFiles(true)
                .build()
        )
        // Shares request code 101 with filePicker, so results from both pickers arrive under the
        // same code.
        startActivityForResult(intent, 101)
    }

    private fun filePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        startActivityForResult(intent, 101)
    }

    /**
     * commit is already called, so the returned transaction must not be committed again, which
     * would throw IllegalStateException.
     */
    private fun makeCurrentFragment(fragment: Fragment): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment).commit()
        return transaction
    }

    /**
     * Codes map to actions: 0 microphone (voice notes), 100 gallery, 101 documents, 102 any file, 103 audio. Only the first
     * result is checked. An empty result from a cancelled request or a denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupAudioRecorder()
                }
            }
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCurrentFragment(GalleryFragment(this))
                }
            }
            101 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    documentPicker()
                }
            }
            102 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    filePicker()
                }
            }
            103 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, AudioFileSelector::class.java))
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "onActivityResult: $requestCode $resultCode")

        // Handled before and apart from the resultCode check below, so a "left" flag acts whatever
        // result code came back. It drops the local join and admin state, removes this user from
        // the dialog and hides the input bar, schedule button and recorder.
        if (requestCode == 3001) {
            if (data?.getBooleanExtra("left", false) == true) {
                Log.e(TAG, "onActivityResult: groupleave")
                try {
                    isJoinGroup = false
                    isAdmin = false
                    removeMeFromGroup()
                    val cons = findViewById<ConstraintLayout>(R.id.chatBottom)
                    cons.gone()
                    val schedule = findViewById<ImageView>(R.id.scheduleMessageSend)
                    schedule.gone()
                    val record = findViewById<RelativeLayout>(R.id.recordLd)
                    record.gone()
                } catch (e: XMPPException) {
                    e.printStackTrace()
                } catch (e: SmackException.NotConnectedException) {
                    e.printStackTrace()
                }
            }
        }

        // Both RESULT_OK and 201 count as success here; 201 is also the request code for a
        // folder-file selection.
        if (resultCode == RESULT_OK || resultCode == 201) {
            if (data != null) {
                val files = data.getParcelableArrayListExtra<MediaFile>("MEDIA_FILES")
                // Only the first picked file's path is shown. It is null when MEDIA_FILES is
                // missing or empty, and an empty list makes get(0) throw.
                val path: String? = files?.get(0)?.path
                when (requestCode) {
                    103 -> {
                        val message = "Audio path $path"
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                    101 -> {
                        val message = "Document Path $path"
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

                    }
                    // This request reads "selectedFiles" rather than MEDIA_FILES, so path above is
                    // not used here.
                    201 -> {
                        val list: ArrayList<MyFolderFile>? =
                            data.getSerializableExtra("selectedFiles") as ArrayList<MyFolderFile>?
                        Log.e(TAG, "onActivityResult: $list")
                        if (isjoined == true) {
                            sendFiles(list)
                        } else {
                            Log.e(TAG, "onActivityResult: not joined")
                            // When not joined, joinGroup is called before sending, and sendFiles
                            // follows right after it without waiting on any callback.
                            joinGroup()
                            sendFiles(list)
                        }
                    }
                    102 -> {
                        val message = "File path $path"
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no user is stored. The chat room is left only after the server confirms
     * the removal, so on error the dialog stays joined.
     */
    private fun removeMeFromGroup() {
        Log.e(TAG, "removeMeFromGroup: ")
        if (SharedPrefsHelper.hasQbUser()) {
            val dialogRequestBuilder = QBDialogRequestBuilder()
            val opponentsList = java.util.ArrayList<QBUser>()
            opponentsList.add(SharedPrefsHelper.getQbUser()!!)

            dialogRequestBuilder.removeUsers(*opponentsList.toTypedArray())
            QBRestChatService.updateChatDialog(dialog, dialogRequestBuilder)
                .performAsync(object : QBEntityCallback<QBChatDialog> {
                    override fun onSuccess(chatDialog: QBChatDialog?, bundle: Bundle?) {
                        dialog?.leave()
                    }

                    override fun onError(e: QBResponseException) {

                    }
                })

        }
    }

    /**
     * A null list sends nothing. The try wraps the whole loop, so an exception on one file also
     * skips every file after it.
     */
    internal fun sendFiles(it: ArrayList<MyFolderFile>?) {
        if (it != null) {
            try {
                it.forEach {
                    val chatMessage = QBChatMessage()
                    chatMessage.isSaveToHistory = true
                    chatMessage.senderId = senderId
                    chatMessage.isMarkable = true
                    // Seconds, not milliseconds. For example, 1_700_000_000_123 ms gives
                    // 1_700_000_000.
                    chatMessage.dateSent = System.currentTimeMillis() / 1000
                    chatMessage.dialogId = dialogID

                    // A file with no fileUID has no server copy yet, so it goes through
                    // uploadAndSendFile and the message built above is not sent for it.
                    if (it.fileUID.isNullOrEmpty()) {
                        val toast = Toast.makeText(this, "Downloading and sending files..", Toast.LENGTH_SHORT)
                        toast.show()
                        uploadAndSendFile(it)
                    } else {
                        // Points at the existing upload by its UID, so no new upload happens. The
                        // type string decides which branch handles it on receipt in
                        // processMessage.
                        val qbAttachment = QBAttachment(getFileType(it.fileType))
                        qbAttachment.id = it.fileUID
                        qbAttachment.name = it.fileName
                        // file_size is in kilobytes; the attachment carries bytes
                        qbAttachment.size = it.fileSize.toDouble() * 1024
                        chatMessage.body = it.fileName
                        chatMessage.addAttachment(qbAttachment)
                        // The sender's own row, typed as processMessage types a received one
                        val attachment = AttachmentHelper()
                        attachment.attachmentId = it.fileUID
                        attachment.name = it.fileName
                        attachment.size = qbAttachment.size
                        insertMessageWithAttachment(chatMessage, rowTypeOf(qbAttachment.type), attachment.getJsonString())
                        dialog?.sendMessage(chatMessage,
                            object : QBEntityCallback<Void> {
                                override fun onSuccess(result: Void?, bundle: Bundle?) {
                                    val toast = Toast.makeText(this@GroupChatScreen, "Message sent", Toast.LENGTH_SHORT)
                                    toast.show()
                                }

                                override fun onError(e: QBResponseException) {
                                    val toast =
                                        Toast.makeText(this@GroupChatScreen, "Message failed to sent", Toast.LENGTH_SHORT)
                                    toast.show()
                                }


                            })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Produces the type names that processMessage switches on. An unknown extension is passed
     * through lowercased and takes the generic branch there. For example, "JPG" becomes "image"
     * and "ZIP" becomes "zip".
     */
    private fun getFileType(fileType: String): String {
        return when (fileType.lowercase(Locale.getDefault())) {
            "docx" -> "docx"
            "wav", "mp3", "3gp" -> "audio"
            "mp4" -> "video"
            "png", "jpg" -> "image"
            "pdf" -> "pdf"
            else -> {
                fileType.lowercase(Locale.getDefault())
            }
        }
    }

    /**
     * The numeric codes follow the ones processMessage stores: 1 image, 2 video, 3 audio, 4 pdf, 5
     * Docx and 6 generic. Any other code gives "".
     */
    private fun getMessageType(messageType: Int, mediaHelper: AttachmentHelper): String {
        when (messageType) {
            1 -> {
                return "image"
            }
            2 -> {
                return "video"
            }
            3 -> {
                return "audio"
            }
            4 -> {
                return "pdf"
            }
            5 -> {
                return "Docx"
            }
            6 -> {
                // Generic files take the extension of the local media file
                val filePath = mediaHelper.mediaUrl
                // Returns "" when the path is empty or the file is not on the device.
                if (!filePath.isNullOrEmpty()) {
                    val file = File(filePath.toString())
                    if (file.exists()) {
                        return file.extension
                    }
                }
                return ""
            }
            else -> return ""
        }
    }

    /**
     * Registers on the current dialog only; with a null dialog no listener is added. The try
     * covers the registration alone, not later runs of the callback.
     */
    private fun getReceivedMessages() {
        try {
            Log.e(TAG, "getReceivedMessages: ")
            val listener = object : QBChatDialogMessageListener {
                override fun processMessage(dialogId: String?, chatMessage: QBChatMessage?, senderId: Int?) {
                    Log.e(TAG, "processMessage: $chatMessage")

                    // Only the string "1" marks a scheduled message; a missing or empty property
                    // means a normal message.
                    val isScheduleMessage = chatMessage?.getProperty("isScheduleMessage") as String?
                    val timeStamp = chatMessage?.getProperty("timestamp") as String?

                    var time: Long = 0
                    if (timeStamp != null) {
                        // Must hold a whole number of seconds. toLong throws on any other text.
                        time = timeStamp.toLong()
                    }

                    // Read receipts go out only for messages belonging to the dialog this screen
                    // has open.
                    if (dialogID != null && dialogId == dialogID) {
                        readMessage(chatMessage)
                    }
                    if (chatMessage?.attachments.isNullOrEmpty()) {
                        if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                            // Text messages test dateSent to decide on scheduling, while
                            // attachment messages test the "timestamp" property. For example, a
                            // dateSent of 1_700_000_100 against a current 1_700_000_000 s is
                            // stored as scheduled with type 0.
                            if (chatMessage!!.dateSent > System.currentTimeMillis() / 1000) {
                                insertScheduleChatMessage(chatMessage, 0, null)
                            } else {
                                insertReceivedMessage(chatMessage)
                            }

                        } else {
                            insertReceivedMessage(chatMessage!!)
                        }
                    } else {
                        val attachment = getAttachment(chatMessage!!)
                        if (attachment != null) {

                            // mediaUrl starts empty because only the server copy exists at this
                            // point. The id, size and name are taken from the received attachment.
                            val attachmentHelper = AttachmentHelper().apply {
                                this.attachmentId = attachment.id
                                this.mediaUrl = ""
                                // Poll and event attachments carry no size
                                this.size = attachment.size ?: 0.0
                                this.name = attachment.name
                            }
                            when (attachment.type) {
                                "image" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        // Scheduled only when a timestamp exists and is later than
                                        // now in seconds. Otherwise the message is shown as
                                        // received straight away.
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                1,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                1,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            1,
                                            getJsonString(attachmentHelper)
                                        )
                                    }

                                    Log.e(TAG, "processMessage:image $attachmentHelper")
                                }
                                "video" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                2,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                2,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            2,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                    Log.e(TAG, "processMessage:video $attachmentHelper")

                                }
                                "audio" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                3,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                3,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            3,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                                "pdf" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                4,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                4,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            4,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                                "docx" -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                5,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                5,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            5,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                                "poll" -> {
                                    // Poll messages skip the schedule check. The message must
                                    // carry a String "pollId"; a missing value fails the non-null
                                    // cast.
                                    val pollId = chatMessage.getProperty("pollId") as String
                                    attachmentHelper.pollId = pollId
                                    insertMessageWithAttachment(
                                        chatMessage,
                                        8,
                                        getJsonString(attachmentHelper)
                                    )
                                }
                                "event" -> {
                                    // Event messages are stored with code 7 and, like polls, skip
                                    // the schedule check. The "eventId" property must be a
                                    // non-null String.
                                    val eventId = chatMessage.getProperty("eventId") as String
                                    attachmentHelper.eventId = eventId
                                    insertMessageWithAttachment(
                                        chatMessage,
                                        7,
                                        getJsonString(attachmentHelper)
                                    )

                                }
                                else -> {
                                    if (!isScheduleMessage.isNullOrEmpty() && isScheduleMessage == "1") {
                                        if (timeStamp != null && time > (System.currentTimeMillis() / 1000)) {
                                            insertScheduleChatMessage(
                                                chatMessage,
                                                6,
                                                getJsonString(attachmentHelper)
                                            )
                                        } else {
                                            insertMessageWithAttachment(
                                                chatMessage,
                                                6,
                                                getJsonString(attachmentHelper)
                                            )
                                        }
                                    } else {
                                        insertMessageWithAttachment(
                                            chatMessage,
                                            6,
                                            getJsonString(attachmentHelper)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The whole list is refreshed after every incoming message. Scrolling to the
                    // last row happens only once there are at least two rows.
                    adapter.notifyDataSetChanged()
                    if (allChatRows.size >= 2) {
                        recyclerView.smoothScrollToPosition(allChatRows.size - 1)
                    }
                }

                override fun processError(
                    dialogId: String?,
                    e: QBChatException?,
                    chatMessage: QBChatMessage?,
                    senderId: Int?
                ) {
                    Log.e(TAG, "processError: ${e!!.printStackTrace()}")
                }

            }
            messageListener = listener
            dialog?.addMessageListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null message is passed through to the dialog. Connection failures are logged as warnings
     * and not rethrown, so an offline chat does not stop incoming messages from being handled.
     */
    private fun readMessage(chatMessage: QBChatMessage?) {
        Log.e(TAG, "readMessage: ${chatMessage?.id}")

        try {
            dialog?.readMessage(chatMessage)
        } catch (e: XMPPException) {
            Log.w(TAG, e)
        } catch (e: SmackException.NotConnectedException) {
            Log.w(TAG, e)
        }
    }

    /**
     * Stores an incoming message on the IO dispatcher. Its rows pass 0 as the first value, where
     * rows from insertChatMessage pass 1.
     */
    private fun insertReceivedMessage(chatMessage: QBChatMessage): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val id = prefs.userId
            val dao = ChatDatabase.getDatabase(
                this@GroupChatScreen,
                applicationScope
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
                // The callback result is moved to the main thread because LoadChatHistoryTask is given
                // the activity and works with its views.
                CoroutineScope(Dispatchers.Main).launch {
                    LoadChatHistoryTask(messages, this@GroupChatScreen).run()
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
                    findViewById<RelativeLayout>(R.id.recordLd).gone()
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
                applicationScope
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
            // not logged in, the name comes from the message's senderName property.
            val senderName = if (ChatHelper.isLogged() && "${ChatHelper.getCurrentUser()?.id}" == senderId) prefs.fullname.toString()
            else chatMessage.getProperty("senderName") as String? ?: ""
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
                ).join()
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
                scheduleMessageORDelete = 1
            )

            try {
                chattingViewModel.insertScheduleMessage(scheduleMessage).join()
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

    /**
     * This only runs when a user is stored in prefs. After login the dialog is re-bound to the
     * chat service on the UI thread, because it must be initialised again for the new connection.
     * Login errors are ignored.
     */
    private fun reloginToChat() {
        if (SharedPrefsHelper.hasQbUser()) {
            val qbUser = SharedPrefsHelper.getQbUser()!!
            ChatHelper.loginToChat(qbUser, object : QBEntityCallback<Void?> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    runOnUiThread {
                        Toast.makeText(
                            this@GroupChatScreen,
                            "Re-Login success",
                            Toast.LENGTH_SHORT
                        ).show()
                        dialog?.initForChat(QBChatService.getInstance())
                    }
                }

                override fun onError(e: QBResponseException?) {

                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Group details are refetched on every resume once dialogID is set, so edits made
        // elsewhere show up on return.
        dialogID?.let { getGroupDetails(it) }

        if (isJoinGroup) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Attachment messages always go out with an empty body, so any body set earlier (such as the
     * file name in uploadVideoMessage) is replaced. Text-only messages take their body from the
     * input field at send time.
     */
    private fun sendMessage(chatMessage: QBChatMessage) {
        try {
            if (ChatHelper.isLogged()) {
                val attachments = chatMessage.attachments
                if (attachments == null || attachments.isEmpty()) {
                    val messageTextView = findViewById<EmojiconEditText>(R.id.editText)
                    chatMessage.body = messageTextView.text.toString()
                } else {
                    chatMessage.body = ""
                }
                chatMessage.isSaveToHistory = true
                chatMessage.senderId = ChatHelper.getCurrentUser()!!.id
                // The server expects seconds. For example, 1,700,000,000,123 ms becomes
                // 1,700,000,000.
                chatMessage.dateSent = System.currentTimeMillis() / 1000
                chatMessage.isMarkable = true
                chatMessage.setProperty(
                    "senderName",
                    prefs.fullname
                )
                // The row is stored locally before the network send, so it shows up even if the
                // send later fails.
                insertChatMessage(chatMessage)
                dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void?> {
                    override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                        runOnUiThread {
                            val messageTextView = findViewById<EmojiconEditText>(R.id.editText)
                            messageTextView.setText("")
                            adapter.notifyDataSetChanged()
                            if (allChatRows.isNotEmpty()) {
                                recyclerView.smoothScrollToPosition(allChatRows.size - 1)
                            }

                            Log.e(TAG, "onSuccess: message sent")
                            Toast.makeText(
                                this@GroupChatScreen,
                                "Message sent",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onError(e: QBResponseException?) {
                        runOnUiThread {
                            Log.e(
                                TAG,
                                "onError: ${e!!.printStackTrace()}"
                            )
                        }
                    }
                })
            } else {
                ChatHelper.loginToChat(currentUser, object : QBEntityCallback<Void?> {
                    override fun onSuccess(p0: Void?, p1: Bundle?) {
                        runOnUiThread {
                            Log.d(TAG, "Relogin Successful")
                            // The retry sends a new QBChatMessage, so its body comes again from
                            // the text field and the caller's attachments and properties are not
                            // carried over.
                            sendMessage(QBChatMessage())
                        }
                    }

                    override fun onError(e: QBResponseException) {
                        Log.d(TAG, "Relogin Error: " + e.message)
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception in the send path, including a null current user at the `!!`, leads to
            // joinGroup rather than a retry.
            joinGroup()
            e.printStackTrace()
        }
    }

    /**
     * Runs on Dispatchers.IO and returns the Job, so callers may cancel or join it. A message
     * whose id is already stored for the logged-in user (the check returns 1) is skipped. This
     * lets the placeholder and the uploaded version of a message share one row.
     */
    fun insertMessageWithAttachment(
        chatMessage: QBChatMessage,
        messageType: Int,
        tempPath: String
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val loginUserId = prefs.userId

            val chatDao = ChatDatabase.getDatabase(
                this@GroupChatScreen,
                applicationScope
            ).chattingDao()
            val todos = chatDao
                .isMessageIsExist(
                    chatMessage.id, loginUserId.toString()
                )
            // Null fields are stored as empty strings, and a dateSent of 0 is stored the same way,
            // because the row columns are strings.
            val msg_id = if (chatMessage.id != null) chatMessage.id else ""

            if (todos != 1) {
                try {
                    chattingViewModel.insertChatRow(
                        0,
                        dialogID.toString(),
                        if (chatMessage.body != null) chatMessage.body else "",
                        msg_id,
                        if (chatMessage.recipientId != null) chatMessage.recipientId.toString() else "",
                        "",
                        currentDialogDetails?.fullName ?: "",
                        if (chatMessage.senderId != null) chatMessage.senderId.toString() else "",
                        "",
                        chatMessage.getProperty("senderName") as String? ?: "",
                        if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else "",
                        messageType,
                        tempPath,
                        prefs.userId.toString()
                    ).join()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This points at the newest row. With an empty list it is -1.
                progressBarPosition = allChatRows.size - 1

                Log.e(TAG, "insertMessageWithAttachment: " + progressBarPosition)
            }
        }
    }

    /**
     * Takes milliseconds. It is true when d falls on the calendar day before today in the device's
     * default time zone, not within the last 24 hours.
     */
    private fun isyesterday(d: Long): Boolean {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = d
        cal1.add(Calendar.DATE, -1)
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.MONTH] == cal2[Calendar.MONTH] && cal1[Calendar.DATE] == cal2[Calendar.DATE]
    }

    private fun getUserStatusUpdate() {
        Log.e(TAG, "getUserStatusUpdate: ")
        // Mutual mode makes presence subscriptions two-way.
        chatRoster.setSubscriptionMode(QBRoster.SubscriptionMode.mutual)
    }

    private fun checkContactRequest() {
        // Listen subscription requests
        val subscriptionListener = QBSubscriptionListener { userId ->
            try {
                chatRoster.confirmSubscription(userId)
                Log.e(TAG, "getUserOnlineStatus: confirm $userId")
            } catch (e: SmackException.NotConnectedException) {
                e.printStackTrace()
            } catch (e: SmackException.NotLoggedInException) {
                e.printStackTrace()
            } catch (e: XMPPException) {
                e.printStackTrace()
            } catch (e: SmackException.NoResponseException) {
                e.printStackTrace()
            }
        }

        // In manual mode every incoming request reaches the listener, and the listener confirms
        // each one. Connection or XMPP failures are only printed, so that request stays
        // unconfirmed.
        chatRoster.setSubscriptionMode(QBRoster.SubscriptionMode.manual)
        chatRoster.addSubscriptionListener(subscriptionListener)
    }

    /**
     * Delivery receipts are only logged. The dialog check currently has no effect.
     */
    override fun processMessageDelivered(messageID: String?, dialogID: String?, userID: Int?) {
        runOnUiThread {
            Log.e(TAG, "processMessageDelivered: ")
            if (dialog?.dialogId == dialogID) {
            }
        }
    }

    override fun processMessageRead(messageID: String?, dialogID: String?, userID: Int?) {
        runOnUiThread {
            Log.e(TAG, "processMessageDelivered: ")
            if (dialog?.dialogId == dialogID) {
            }
        }
    }

    override fun addImage(imageModel: ImageModel) {
        selectedImageList.add(imageModel)
    }

    /**
     * remove drops only the first element equal to the argument, and does nothing when none
     * matches.
     */
    override fun removeImage(imageModel: ImageModel) {
        selectedImageList.remove(imageModel)
    }

    override fun addAudio(audioModel: AudioModel) {
        Log.e(TAG, "addAudio: " + audioModel.path)
        selectedAudioList.add(audioModel)
    }

    override fun removeAudio(audioModel: AudioModel) {
        Log.e(TAG, "removeAudio: " + audioModel.path)
        selectedAudioList.remove(audioModel)
    }

    override fun addDoc(documentModel: DocumentModel) {
        selectedDocList.add(documentModel)
    }

    override fun removeDoc(documentModel: DocumentModel) {
        selectedDocList.remove(documentModel)
    }

    override fun addFile(fileModel: FileModel) {
        Log.e(TAG, "addFile: " + fileModel.path)
        selectedFileList.add(fileModel)
    }

    override fun removeFile(fileModel: FileModel) {
        Log.e(TAG, "removeFile: " + fileModel.path)
        selectedFileList.remove(fileModel)
    }

    fun getNameByQBId(user_id: Int): String {
        var kn = SharedPrefsHelper.getNameById(user_id.toString())

        return if (kn != "") {
            kn
        } else {
            // The name arrives asynchronously; the cached value is returned meanwhile
            QBUsers.getUser(user_id).performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(qbUser: QBUser?, bundle: Bundle?) {
                    kn = qbUser?.fullName ?: kn
                }

                override fun onError(e: QBResponseException?) {
                }
            })
            kn
        }
    }

    /**
     * The sheet is hidden first. A missing file ends the call with no message and no feedback.
     */
    fun uploadVideoMessage(file: File) {
        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
        val TAGS = arrayOf("tag_1", "tag_2")
        Log.e(TAG, "uploadVideoMessage: " + file.absolutePath)
        if (file.exists()) {
            val message = QBChatMessage()
            message.isSaveToHistory = true
            message.senderId = ChatHelper.getCurrentUser()!!.id
            message.recipientId = dialog?.recipientId
            message.dateSent = System.currentTimeMillis() / 1000
            message.isMarkable = true
            message.body = file.name
            // The placeholder holds the local path and a size of 0. This lets the row appear at
            // once, before the upload finishes.
            val attachmentHelper = AttachmentHelper()
            attachmentHelper.attachmentId = ""
            attachmentHelper.mediaUrl = file.absolutePath
            attachmentHelper.size = 0.0
            // Scheduled messages get no placeholder row. The upload dialog is shown instead.
            if (!isScheduleMessage) {
                insertMessageWithAttachment(message, 2, getJsonString(attachmentHelper))
            } else {
                showUploadDialog()
            }
            QBContent.uploadFileTask(file, false, TAGS.joinToString(",")) { }
                .performAsync(object : QBEntityCallback<QBFile> {
                    override fun onSuccess(qbFile: QBFile, bundle: Bundle?) {
                        val attachment = QBAttachment("video")
                        attachment.id = qbFile.uid
                        attachment.url = qbFile.publicUrl
                        attachment.name = qbFile.name
                        // After upload, the helper is rewritten with the server uid, the public
                        // URL and the real byte size, for example 2,097,152 for a 2 MB file.
                        attachmentHelper.attachmentId = qbFile.uid
                        attachmentHelper.mediaUrl = qbFile.publicUrl
                        attachmentHelper.size = file.length().toDouble()
                        runOnUiThread {
                            message.addAttachment(attachment)
                            // This second insert uses the same message object. Its stored row is
                            // therefore governed by the id check in insertMessageWithAttachment.
                            if (!isScheduleMessage) {
                                insertMessageWithAttachment(
                                    message,
                                    2,
                                    getJsonString(attachmentHelper)
                                )
                            }
                            if (isScheduleMessage) {
                                uploadAlertDialog?.dismiss()
                                sendScheduleMessages(message, 2, getJsonString(attachmentHelper))
                            } else {
                                sendMessage(message)
                            }
                        }
                    }

                    override fun onError(e: QBResponseException?) {
                        runOnUiThread {
                            uploadAlertDialog?.dismiss()
                            message.id?.let { chattingViewModel.deleteMessageFromDB(it) }
                            Toast.makeText(this@GroupChatScreen, "Video upload failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
        }
    }

    // Picked media: videos go out as video messages, everything else as image messages
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                val data = result.data
                if (data != null && data.data != null) {
                    // The MIME type comes from the content resolver and may be null. In that case
                    // the file is treated as an image.
                    val type = this.contentResolver.getType(data.data!!)
                    val fileFromUri: File? = data.data?.let { getFileFromUri(this@GroupChatScreen, it) }
                    Log.e(TAG, "result: " + type)
                    // The match is case-insensitive, so "Video/mp4" also counts.
                    if (type != null && type.contains("video", true)) {
                        if (fileFromUri != null && fileFromUri.exists()) {
                            uploadVideoMessage(fileFromUri)
                            Log.e(TAG, "found at :" + fileFromUri.absolutePath + " ")
                        }
                    } else if (fileFromUri != null) {
                        Log.e(TAG, "result: " + fileFromUri.absolutePath)
                        val model = ImageModel()
                        model.image = fileFromUri.absolutePath
                        // The picked image is recorded in selectedImageList only when the list is
                        // empty. In both cases the file is uploaded.
                        if (selectedImageList.size > 0) {
                            uploadImageMessage(fileFromUri)
                        } else {
                            selectedImageList.add(model)
                            uploadImageMessage(fileFromUri)
                        }
                        Log.e(TAG, "result: photo")
                    }
                } else {
                    // This appears when the picker returns OK but with no URI.
                    Toast.makeText(
                        this@GroupChatScreen,
                        "Getting error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    /**
     * Each call builds its own scope on the IO dispatcher, so marking as read stays off the main
     * thread but is not tied to the shared coroutineScope.
     */
    internal fun isRead(chatMessage: QBChatMessage) = CoroutineScope(Dispatchers.IO).launch {
        IsReadTask(chatMessage, this@GroupChatScreen).run()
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
        markDeliveredIfAllMembers(chatMessage)
    }

    /**
     * The local row is removed once the server call succeeds.
     */
    private fun deleteMessageFromDB(messageID: String) {
        adapter.dismissAlertDialog()
        val idSet = HashSet<String>()
        idSet.add(messageID)

        // Passes false as the second flag, unlike deleteMessageFromQB, which passes true.
        QBRestChatService.deleteMessages(idSet, false)
            .performAsync(object : QBEntityCallback<Void> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    chattingViewModel.deleteMessageFromDB(messageID)
                    Toast.makeText(this@GroupChatScreen, "Message deleted", Toast.LENGTH_SHORT).show()
                }

                override fun onError(exception: QBResponseException?) {
                    Toast.makeText(this@GroupChatScreen, "Can't delete", Toast.LENGTH_SHORT).show()
                }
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
        if (prefs.fullname != null) {
            event.name = prefs.fullname
        }

        val dataMap = HashMap<String, Any>()
        // Dialog id and sender name are added only together, and only when both exist.
        if (dialogID != null && prefs.fullname != null) {
            dataMap["data.dialog"] = dialogID!!
            dataMap["data.name"] = prefs.fullname!!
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
                chatMessage.setProperty("senderName", prefs.fullname)
                chatMessage.recipientId = receiverId
                chatMessage.isSaveToHistory = true

                chatMessage.dialogId = (dialogID)

                Log.e(TAG, "sendScheduleMessages: ${chatMessage.dateSent} ${timeStamp1 / 1000}")

                // With an attachment, the body is taken from the last row in allChatRows; an empty
                // list throws here and is caught below.
                if (attachmentString != null) chatMessage.body = allChatRows[allChatRows.size - 1].message

                chatMessage.dateSent = (timeStamp1 / 1000)
                // The stored schedule needs the dialog id and the time set above
                insertScheduleChatMessage(chatMessage, messageType, attachmentString)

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
                        findViewById<TextView>(R.id.totalParticipants).text =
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
                val loginID: String = prefs.userId.toString()
                val ref = FirebaseDatabase.getInstance("https://chat-database.example/").getReference(
                    "scheduleDeleteMessagesGroup"
                ).child(dialogID!!)
                scheduleDeleteRef = ref
                scheduleDeleteListener = ref
                    .addValueEventListener(ScheduleDeleteMessagesListener(this@GroupChatScreen, loginID))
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


    internal fun searchMessage(position: Int, s: CharSequence) {
        if (!searchChatRows.isEmpty()) {
            // The parameter is an index into the search results. It is mapped to the row's index
            // in the full list before scrolling, and the highlight filter is applied 50 ms later.
            val position = allChatRows.indexOf(searchChatRows[position])
            Log.e(TAG, "position: $position")
            findViewById<RecyclerView>(R.id.chattingRecycler).scrollToPosition(position)
            findViewById<RecyclerView>(R.id.chattingRecycler).postDelayed({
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
                    val chattingRecycler = findViewById<RecyclerView>(R.id.chattingRecycler)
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
        if (App.dialogId == dialogID) App.dialogId = ""
    }

    override fun onDestroy() {
        messageListener?.let { dialog?.removeMessageListrener(it) }
        statusListener?.let { messageStatusesManager.removeMessageStatusListener(it) }
        scheduleDeleteListener?.let { scheduleDeleteRef?.removeEventListener(it) }
        super.onDestroy()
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
                        uploadFile(it, fileToUpload)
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
                    val call = api.updateFileUId(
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
