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

/**
 * Covers the deprecated typed getParcelableArrayListExtra calls in the result callback.
 */
@Suppress("DEPRECATION")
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
    private var backIcon: ImageView? = null
    private var closeIcon: ImageView? = null
    private var phoneIcon: ImageView? = null
    private var profileImage: ImageView? = null
    private var searchIcon: ImageView? = null
    private var searchEditText: EditText? = null
    private var username: TextView? = null

    //Audio recording
    private var audioRecorder: AudioRecorder? = null
    private var recordButton: RecordButton? = null
    private var recordView: RecordView? = null
    private var recordFile: File? = null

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
    internal var isScheduleMessage = false


    internal var recyclerView: RecyclerView? = null
    private var chatList: ArrayList<QBChatMessage> = ArrayList()
    internal var isJoinGroup = false

    //API Integration
    val executor: AppExecutors by lazy { createExecutor() }
    val api: Apis by lazy { createApi() }

    //Quick Blox
    var dialogID: String? = ""
    var receiverId = 0
    var senderId = 0
    private var currentUser: QBUser = QBUser()
    internal var dialog: QBChatDialog? = null
    private var chatRoster: QBRoster? = null

    //Chat Adapter
    var chatName: String = ""
    var currentDialogDetails: ContactRowHelper? = null
    internal var groupDetails: GroupData? = null

    internal var uploadAlertDialog: AlertDialog? = null
    private var isAdmin = false

    //Selected Images List
    val selectedImageList: ArrayList<ImageModel> = ArrayList()
    val selectedAudioList: ArrayList<AudioModel> = ArrayList()
    val selectedDocList: ArrayList<DocumentModel> = ArrayList()
    val selectedFileList: ArrayList<FileModel> = ArrayList()

    //Attachment
    private var galleryFragment: GalleryFragment? = null
    private var audioFragment: AudioFragment? = null
    private var documentFragment: DocumentFragment? = null
    private var fileFragment: FileFragment? = null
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
    private var resultLauncher: ActivityResultLauncher<Intent> =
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
                searchChatMessages(s)
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

}
