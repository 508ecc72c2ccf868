package com.telreno.activity.groupChat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.devlomi.record_view.RecordButton
import com.devlomi.record_view.RecordPermissionHandler
import com.devlomi.record_view.RecordView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telreno.App
import com.telreno.Fragments.AudioFragment
import com.telreno.Fragments.DocumentFragment
import com.telreno.Fragments.FileFragment
import com.telreno.Fragments.GalleryFragment
import com.telreno.R
import com.telreno.helper.AudioRecorder
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.utils.getApplicationScope
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBMessageStatusesManager
import com.quickblox.chat.QBRoster
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.users.model.QBUser
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import de.hdodenhof.circleimageview.CircleImageView
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import kotlinx.android.synthetic.main.activity_group_chat_screen.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener , ChatAttachmentSelectionHelper, BottomSheetValueHelper{

    val TAG: String = javaClass.simpleName
    lateinit var attachmentLayout: ConstraintLayout
    lateinit var container: FrameLayout
    lateinit var attachHorizontalLayout: HorizontalScrollView
    lateinit var recyclerView: RecyclerView
    private var chatName: String? = null
    private var dialogID: String? = null
    var chatDao: ChatDao? = null
    private var currentUser: QBUser? = null
    private var allChatRows: ArrayList<ChatRowHelper>? = null
    private var searchMessageID: String? = null
    private val messageStatusesManager: QBMessageStatusesManager? = null
    var myId: Int? = null
    lateinit var gallery: LinearLayout
    lateinit var file: LinearLayout
    lateinit var map: LinearLayout
    lateinit var audio: LinearLayout
    lateinit var document: LinearLayout
    private lateinit var galleryFragment: GalleryFragment
    private var audioFragment: AudioFragment? = null
    private var documentFragment: DocumentFragment? = null
    private var fileFragment: FileFragment? = null

    private var clearAttachmentModelList: ClearAttachmentModelList? = null

    var dialog: QBChatDialog? = null
    private lateinit var chatRoster: QBRoster
    private var isjoined: Boolean? = false
    private var senderId: Int = 0

    private lateinit var recordButton: RecordButton
    private lateinit var recordView: RecordView
    private var audioRecorder: AudioRecorder? = null

    private lateinit var backIcon: ImageView
    private lateinit var searchIcon: ImageView
    private var phoneIcon: ImageView? = null
    private lateinit var searchEditText: EditText
    private lateinit var closeIcon: ImageView
    private var username: TextView? = null
    private var profileImage: ImageView? = null


    private var isSearchMessage: Boolean? = false
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat_screen)

        recyclerView = findViewById(R.id.chatting_recycler)
        setAttachment(findViewById(R.id.attachmentIcon))
        attachmentLayout = findViewById(R.id.attachmentLayout)
        setChatCoordinatorLayout(findViewById(R.id.chatCoordinator))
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
        recordButton = findViewById(R.id.record_button)

         recordButton.setRecordView(recordView)

        recordView.setCancelBounds(20f)
        // RecordView calls this before each recording starts. It only reports whether RECORD_AUDIO
        // is granted and never requests it, so recording stays blocked until the permission is
        // granted elsewhere.
        recordView.setRecordPermissionHandler(RecordPermissionHandler {
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        })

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
        chatName = intent.getStringExtra("name")
        isSearchMessage = intent.getBooleanExtra("isSearch", false)
        searchMessageID = intent.getStringExtra("searchMessageId")

        val user = SharedPrefsHelper.getQbUser()
        myId = user?.id

        // This local dialog carries only the id and GROUP type; it is bound to the chat service
        // below only when the user is logged in.
        dialog = QBChatDialog(dialogID).apply {
            type = QBDialogType.GROUP
        }

        chatDao = ChatDatabase.getDatabase(this, getApplicationScope()).chattingDao()

        setGroupUILocal()


        findViewById<ImageView>(R.id.sendMessage_btn).setOnClickListener {
            updateDialog()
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
            getAllChatRows(getDialogID())
        }

        getScheduleDeleteMessages()

        val back = findViewById<AppCompatImageView>(R.id.back_imageViewer)
        back.setOnClickListener {
            back_viewer.isVisible = false
            viewer.setImageDrawable(null)
            viewer.isInvisible = true
        }

        val cut = findViewById<AppCompatImageView>(R.id.back_videoViewer)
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
        val emojIconImaTextView = findViewById<ImageView>(R.id.emoji_icon)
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
        val emojIconIcon = EmojIconActions(this, rootView, emojIcon, findViewById<ImageView>(R.id.emoji_icon))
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

        messageStatusesManager?.addMessageStatusListener(object : QBMessageStatusListener {
            override fun processMessageDelivered(messageID: String?, dialogID: String?, userID: Int?) {
                Log.e(TAG, "processMessageDelivery: $messageID d $dialogID u $userID")
                if (messageID != null) {
                    getChattingViewModel().updateMessageDeliveryStatus(messageID, 2)
                }
            }

            override fun processMessageRead(messageID: String?, dialogID: String?, userID: Int?) {
                Log.e(TAG, "processMessageRead: $messageID d $dialogID u $userID")
            }

        })

        // This removes only the rows stored through chatDao for this dialog id.
        findViewById<Button>(R.id.deleteDialog).setOnClickListener {
            chatDao!!.deleteMessageByDialogId(getDialogID())
            Toast.makeText(this, "deleted the Dialog", Toast.LENGTH_SHORT).show()
        }

        findViewById<CircleImageView>(R.id.userProfileImageChatScreen).setOnClickListener {
            change_profile_dialog.visibility = View.VISIBLE
            change_profile_dialog.bringToFront()

            // 600_000 ms is 10 minutes, after which the profile overlay hides itself. Each tap
            // posts another callback, and earlier ones still fire on their own schedule.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    change_profile_dialog.visibility = View.GONE
                },600_000
            )

            zoomImageView.setImageDrawable(userProfileImageChatScreen.drawable)
        }

        findViewById<TextView>(R.id.userNameChatScreen).setOnClickListener {
            change_profile_dialog.visibility = View.VISIBLE
            change_profile_dialog.bringToFront()

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    change_profile_dialog.visibility = View.GONE
                },600_000
            )

            zoomImageView.setImageDrawable(userProfileImageChatScreen.drawable)
        }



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

        findViewById<LinearLayout>(R.id.folder).setOnClickListener {
            Toast.makeText(this, "can't use this", Toast.LENGTH_LONG).show()
        }


        audio.setOnClickListener {
            container.visibility = View.VISIBLE
            makeCurrentFragment(audioFragment!!)
        }

        map.setOnClickListener {
            Toast.makeText(this, "no feature", Toast.LENGTH_LONG).show()
        }

        // =============================================ATTACHMENT BOTTOM SHEET=========================================================


        val behaviour = BottomSheetBehavior.from(attachmentLayout)

        setBehaviour(behaviour)
        // The sheet, its coordinator and the attachment strip all start hidden; the attachment
        // icon is the only thing that reveals them.
        getBehaviour().state = BottomSheetBehavior.STATE_HIDDEN
        getBehaviour().setState(BottomSheetBehavior.STATE_HIDDEN)

        getChatCoordinatorLayout().visibility = View.GONE

        attachHorizontalLayout.visibility = View.GONE

        getBehaviour().setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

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
                    getSelectedImageList().clear()
                    getSelectedDocList().clear()
                    getSelectedAudioList().clear()
                    getSelectedFileList().clear()
                    setAttachmentSwitch(!getAttachmentSwitch())


                    getClearAttachmentModelList()?.clearModelList()
                }
            }


            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Only image and audio selections are cleared here; document and file selections
                // are cleared only in onSlide at offset -1f.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                    getSelectedImageList().clear()
                    getSelectedAudioList().clear()

                    getBehaviour().state = BottomSheetBehavior.STATE_HIDDEN
                    getChatCoordinatorLayout().visibility = View.GONE
                    attachHorizontalLayout.visibility = View.GONE
                }
            }


        })

        // The icon toggles the sheet. From COLLAPSED it hides the sheet; from any other state,
        // including EXPANDED, it collapses it rather than hiding it.
        getAttachment().setOnClickListener {
            if (getBehaviour().state == BottomSheetBehavior.STATE_COLLAPSED) {
                getBehaviour().state = BottomSheetBehavior.STATE_HIDDEN
                getChatCoordinatorLayout().visibility = View.GONE
                attachHorizontalLayout.visibility = View.GONE
            } else {
                getBehaviour().state = BottomSheetBehavior.STATE_COLLAPSED
                getChatCoordinatorLayout().visibility = View.VISIBLE
                getAttachment().visibility = View.VISIBLE
                attachHorizontalLayout.visibility = View.VISIBLE

                // Each bringToFront places its view on top, so the coordinator, raised last, ends
                // up above the sheet and the strip.
                attachHorizontalLayout.bringToFront()
                attachmentLayout.bringToFront()
                getChatCoordinatorLayout().bringToFront()
                getChatCoordinatorLayout().invalidate()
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
            findViewById<ImageView>(R.id.searchMessagePrevious).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.searchMessageNext).setVisibility(View.VISIBLE)
        }


        closeIcon.setOnClickListener {
            findViewById<LinearLayout>(R.id.chatSearchForm).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.chatNameLayout).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.searchMessagePrevious).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.searchMessageNext).setVisibility(View.GONE)


        }

        backIcon.setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.scheduleMessageSend).setOnClickListener {
        val intent = Intent(this, MessageScheduler::class.java)
        // dialogID.toString() passes the text "null" when no dialog id arrived, not a missing
        // extra. "resume" false tells the scheduler this is a new schedule.
        intent.putExtra("dialog", dialogID.toString())
        intent.putExtra("username", chatName)
        intent.putExtra("resume", false)
        startActivity(intent)
        }

        searchEditText.addTextChangedListener(searchTextWatcher)

    }

}
