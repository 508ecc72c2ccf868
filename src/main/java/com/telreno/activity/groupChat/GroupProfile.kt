/*
 * Shows the profile screen of a group chat. It reads the dialog id, title and admin flag from the
 * launching intent, fetches group details from the server, and loads attachments and a media count
 * from the local Room database. From here the user can search, rename the group, change or remove
 * its image, open settings, add members, view join requests and shared media, and exit or delete
 * the chat. Server calls check connectivity first, run on executor.networkIO and post their
 * outcome back to the main thread through a Handler, while Room work runs in coroutines on
 * Dispatchers.IO. A tapped member row reaches clickListener, which builds a popup whose options
 * depend on isAdmin and on whether the member is the creator or an admin.
 */
package com.telreno.activity.groupChat

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.SharedMediaOfChat
import com.telreno.activity.createGroup.CreateGroup
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.personalChat.ChatProfile
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.AttachmentAdapter
import com.telreno.adapter.GroupProfileAdapter
import com.telreno.helper.GroupUserListener
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.pojo.GroupAdminPermissions
import com.telreno.pojo.GroupData
import com.telreno.pojo.GroupMembers
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.AttachmentSelectionHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactDetailsEntity
import com.telreno.utils.ImagePickerController
import com.telreno.utils.OnImageSelected
import com.telreno.utils.RC_FILE_PERM
import com.telreno.utils.applicationScope
import com.telreno.utils.getJsonObj
import com.telreno.utils.getTimeByMillis
import com.mrcompexpert.pm.OnPermissionResult
import com.mrcompexpert.pm.PermissionManager
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.QBSystemMessagesManager
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBDialogRequestBuilder
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jivesoftware.smack.SmackException

/**
 * Implements GroupUserListener so that the member adapter, which receives this activity as its
 * listener, can report a tapped row's position, touch point and name back through clickListener.
 */
class GroupProfile : BaseAct(), GroupUserListener {
    /**
     * Starts as an empty GroupData rather than null, so the groupDetails != null guards in
     * showAlertDialog pass even before any reply arrives; only the nested groupData tells whether
     * details have actually been loaded.
     */
    var groupDetails: GroupData? = GroupData()
    val TAG = javaClass.name
    /**
     * Filled from the "dialogId" extra in onCreate. When the extra is absent it is null, and then
     * detail and attachment loading is skipped and the rename and image methods return at once.
     */
    var dialogID: String? = ""
    private var userId: String? = ""
    private var username: String? = ""
    /**
     * Read once from the intent and never recomputed from server data here. Every admin-only view
     * and option on this screen depends only on what the caller passed.
     */
    private var isAdmin: Boolean = false
    private var dialog: QBChatDialog? = null
    private var adminId = 0
    /**
     * Backing list handed to usersAdapter at construction; showAlertDialog reads members from it
     * by the position the adapter reports, so both must index the same rows.
     */
    private val groupUsers = arrayListOf<GroupMembers>()
    /**
     * QuickBlox ids of the current members, rebuilt on the main thread by checkForGroupJoin. They
     * are sent to CreateGroup as "addedUsers" and copied by sendSystemMessage as its recipient
     * list.
     */
    val userIds = arrayListOf<Int>()
    /**
     * Ids of the group admins, cleared and refilled in place by setUIData. The adapter holds this
     * same list object, so refilling it here changes what the adapter sees.
     */
    private val adminIds = arrayListOf<Int>()
    /**
     * The media click handler treats each view's tag as an index into this list, so it must stay
     * in step with the rows the attachment adapter shows; getChatAttachments refills it.
     */
    val attachmentsData = ArrayList<AttachmentSelectionHelper>()
    /**
     * Built on first use. A picked path goes to updateProfileImage, a remove request goes to
     * removeProfileImage, and picker errors are dropped without feedback.
     */
    private val imagePicker by lazy {
        ImagePickerController(this, object : OnImageSelected {
            override fun onSelected(path: String) {
                updateProfileImage(path)
            }

            override fun removeImg() {
                removeProfileImage()
            }

            override fun onError(msg: String) {}
        }).setUpWithCrop(true, 1, 1)
    }
    /**
     * Written by setMediaCount on an IO thread, shown in mediaCounterTV and passed as a string to
     * SharedMediaOfChat. It stays 0 until the count has been read.
     */
    var mediaCounter = 0
    /**
     * Assigned as the last step of onCreate; sendSystemMessage reads it, so that method relies on
     * onCreate having completed.
     */
    private lateinit var systemMessagesManager: QBSystemMessagesManager
    /**
     * A single player is shared by every audio preview. It is reset before each new source and
     * released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * These four strings start empty and are forwarded as they stand to GroupSetting when the
     * group-type row is tapped.
     */
    var group_type = ""
    var permission = ""
    var readPermission = ""
    var inviteLink = ""

    /**
     * Registered with pm in onCreate. The chooser opens only when the RC_FILE_PERM request is
     * granted; a denial or any other request code does nothing.
     */
    private val permCallback = object : OnPermissionResult {
        override fun onPermissionResult(rq: Int, granted: Boolean) {
            if (granted && rq == RC_FILE_PERM) imagePicker.openChooser(true)
        }
    }
    val chatDao: ChatDao by lazy {
        ChatDatabase.getDatabase(this, applicationScope).chattingDao()
    }
    private val pm by lazy {
        PermissionManager(this)
    }
    /**
     * Receives the activity twice, once as its context and once as its GroupUserListener, together
     * with the groupUsers and adminIds lists this class refills.
     */
    val usersAdapter: GroupProfileAdapter by lazy {
        GroupProfileAdapter(
            this,
            groupUsers,
            adminIds,
            this
        )
    }

    /**
     * One listener serves every attachment row. It reads the row index from the view tag, parses
     * that row's mediaUrls JSON with getJsonObj, and branches on messageType to choose the viewer.
     */
    val mediaAdapter: AttachmentAdapter by lazy {
        val unselectListener = View.OnClickListener {
            // The adapter must put an Int position in each clickable view's tag; a missing tag
            // makes this cast throw.
            val position = it.tag as Int
            val json = attachmentsData[position].mediaUrls.getJsonObj()
            when (attachmentsData[position].messageType) {
                // image
                1 -> {
                    // An empty or null mediaUrl is treated as a file not yet downloaded. Otherwise
                    // the audio controls are hidden and the shared overlay shows the image.
                    if (json.mediaUrl.isNullOrEmpty()) {
                        Toast.makeText(this, "Image not downloaded", Toast.LENGTH_SHORT).show()
                    } else {
                        findViewById<LinearLayout>(R.id.audio_container).gone()
                        // audioImageLd is the overlay used for both images and audio; toggling
                        // audio_container and imageViewer decides which of the two the overlay
                        // shows.
                        findViewById<RelativeLayout>(R.id.audioImageLd).visible()
                        findViewById<AppCompatImageView>(R.id.imageViewer).visible()
                        Glide
                            .with(this)
                            .load(json.mediaUrl)
                            .into(findViewById<AppCompatImageView>(R.id.imageViewer))
                    }
                }

                // video
                2 -> {
                    // The video overlay is shown and videoPlayer plays the same mediaUrl.
                    findViewById<RelativeLayout>(R.id.videoViewerLd).visible()
                    videoPlayer(json.mediaUrl.toString())
                    Log.e(TAG, "Video ${json.mediaUrl}")
                }

                // audio
                3 -> {
                    if (!json.mediaUrl.isNullOrEmpty()) {
                        findViewById<RelativeLayout>(R.id.audioImageLd).visible()
                        findViewById<LinearLayout>(R.id.audio_container).visible()
                        findViewById<AppCompatImageView>(R.id.imageViewer).gone()
                        try {
                            // The player is reused across taps, and setDataSource on a player that
                            // already holds a source throws IllegalStateException, so reset
                            // returns it to the idle state first. prepare is synchronous and
                            // blocks the UI thread until the source is ready.
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(json.mediaUrl)
                            mediaPlayer.prepare()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The seek bar runs in milliseconds, with max equal to the duration, so
                        // the polling thread can set progress straight from currentPosition; for a
                        // 90000 ms clip, 45000 is the midpoint.
                        findViewById<SeekBar>(R.id.audioSeekbar).max = mediaPlayer.duration
                        // The File is built only to take the last path segment as the label, so a
                        // path ending in voice.mp3 shows voice.mp3.
                        val file = File(json.mediaUrl.toString())
                        findViewById<AppCompatTextView>(R.id.audioName).text = file.name
                        findViewById<AppCompatTextView>(R.id.totalAudioDuration).text =
                            getTimeByMillis(mediaPlayer.duration)
                        // When audio is already playing, a tap seeks to 0 so that a second tap
                        // restarts the clip instead of being ignored; each tap then starts a new
                        // polling thread.
                        findViewById<AppCompatImageView>(R.id.audio_play_icon).setOnClickListener {
                            if (mediaPlayer.isPlaying) mediaPlayer.seekTo(0)
                            mediaPlayer.start()
                            // Polls the player until the position reaches the duration. The thread
                            // returns as soon as playback stops or the player throws, for example
                            // after release in onDestroy.
                            Thread {
                                var currentPosition =
                                    mediaPlayer.currentPosition
                                val total = mediaPlayer.duration
                                while (currentPosition < total) {
                                    try {
                                        if (!mediaPlayer.isPlaying) return@Thread
                                        currentPosition = mediaPlayer.currentPosition
                                    } catch (e: Exception) {
                                        return@Thread
                                    }
                                    // The duration label is a view, so its update is posted to the
                                    // UI thread.
                                    runOnUiThread {
                                        findViewById<AppCompatTextView>(R.id.play_audio_duration).text =
                                            getTimeByMillis(currentPosition)
                                    }
                                    findViewById<SeekBar>(R.id.audioSeekbar).progress =
                                        currentPosition
                                }
                            }.start()
                        }
                    } else Toast.makeText(this, "Audio not downloaded", Toast.LENGTH_SHORT).show()
                }

                // documents
                4, 5 -> {
                    // Both document types take the same path. An existing local file is opened, a
                    // missing file shows a toast, and an empty path does nothing at all.
                    if (!json.mediaUrl.isNullOrEmpty()) {
                        val file = File(json.mediaUrl)
                        if (file.exists()) {
                            val path: Uri = Uri.fromFile(file)
                            Log.e(TAG, "onBindViewHolder: $path")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                val photoURI = FileProvider.getUriForFile(
                                    this,
                                    "$packageName.provider", file
                                )
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = photoURI
                                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                startActivity(intent)
                            } else {
                                // Before API 24 the file URI is opened with a fixed
                                // "application/pdf" type through a chooser, whatever the document
                                // type is.
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setDataAndType(path, "application/pdf")
                                val newIntent = Intent.createChooser(intent, "Open File")
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(newIntent)
                            }
                        } else Toast.makeText(this, "File not downloaded", Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
        AttachmentAdapter(this, attachmentsData, unselectListener)
    }

    /**
     * Reads the extras first, because the detail load, attachment load and media count all depend
     * on dialogID. It then wires the lists, the admin-only rows and every click handler, and takes
     * the system message manager last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_profile)
        dialogID = intent.getStringExtra("dialogId")
        userId = intent.getStringExtra("userId")
        username = intent.getStringExtra("username")
        isAdmin = intent.getBooleanExtra("isAdmin", false)
        Log.e(TAG, "isAdmin: $isAdmin")
        dialogID?.let { getGroupDetails(it) }
        // The title starts as the "username" extra passed by the caller.
        findViewById<TextView>(R.id.groupName).text = username
        dialogID?.let { getChatAttachments(it) }
        // Called without a null check because setMediaCount ignores a null or empty id itself.
        setMediaCount(dialogID)
        findViewById<RecyclerView>(R.id.groupProfileRecycler).layoutManager =
            LinearLayoutManager(this)
        // The listener is set before any permission request can be made, so no result is missed.
        pm.setListener(permCallback)
        findViewById<RecyclerView>(R.id.attachmentRecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.attachmentRecyclerView).adapter = mediaAdapter
        // The request row, its divider and the rename icon are only made visible here; nothing on
        // this screen hides them again.
        if (isAdmin) {
            findViewById<RelativeLayout>(R.id.rl_request).visible()
            findViewById<View>(R.id.requestView).visible()
            findViewById<ImageView>(R.id.editGroupName).visible()
        }
        findViewById<ImageView>(R.id.backIconGroupProfile).setOnClickListener {
            // Goes to BaseAct's onBackPressed directly.
            super.onBackPressed()
        }
        // The search and close icons swap the toolbar between title mode and the search field.
        // Closing the search does not clear any text already typed.
        findViewById<ImageView>(R.id.searchIconGroupProfile).setOnClickListener {
            findViewById<ImageView>(R.id.searchIconGroupProfile).visibility = View.GONE
            findViewById<ImageView>(R.id.backIconGroupProfile).visibility = View.GONE
            findViewById<EditText>(R.id.searchGroupProfileEdittext).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.closeIconGroupProfile).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.closeIconGroupProfile).setOnClickListener {
            findViewById<ImageView>(R.id.searchIconGroupProfile).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.backIconGroupProfile).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchGroupProfileEdittext).visibility = View.GONE
            findViewById<ImageView>(R.id.closeIconGroupProfile).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.groupType).setOnClickListener {
            val intent = Intent(this, GroupSetting::class.java)
            intent.putExtra("dialogId", dialogID)
            intent.putExtra("groupType", group_type)
            intent.putExtra("permission", permission)
            intent.putExtra("readPermission", readPermission)
            intent.putExtra("isAdmin", isAdmin)
            intent.putExtra("inviteLink", inviteLink)
            startActivity(intent)
        }
        // Opens CreateGroup in add-members mode. The "isAddUsers" extra is the string "yes", not a
        // boolean, and "addedUsers" carries the current member ids from userIds.
        findViewById<LinearLayout>(R.id.addUsersLd).setOnClickListener {
            val intent = Intent(this, CreateGroup::class.java)
            intent.putExtra("isAddUsers", "yes")
            intent.putExtra("dialogId", dialogID)
            intent.putExtra("addedUsers", userIds)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_request).setOnClickListener {
            startActivity(Intent(this, GroupMemberRequests::class.java).putExtra("groupId", dialogID))
        }
        findViewById<RelativeLayout>(R.id.sharedMediaLd).setOnClickListener {
            val intent = Intent(this, SharedMediaOfChat::class.java)
            intent.putExtra("dialogId", dialogID)
            intent.putExtra("username", username)
            intent.putExtra("mediaCount", mediaCounter.toString())
            startActivity(intent)
        }
        // Only admins get the image chooser; for other users a tap on the image does nothing.
        findViewById<ImageView>(R.id.groupProfileImage).setOnClickListener {
            if (isAdmin) imagePicker.openChooser(true)
        }
        // Copies the current title into the edit field, hides the title and focuses the field, so
        // the user edits the name in place.
        findViewById<ImageView>(R.id.editGroupName).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.groupNameEd).setText(findViewById<TextView>(R.id.groupName).text.toString())
            findViewById<AppCompatEditText>(R.id.groupNameEd).visible()
            findViewById<TextView>(R.id.groupName).gone()
            findViewById<AppCompatEditText>(R.id.groupNameEd).requestFocus()
        }
        // On Done the field is hidden and the old title shows again until updateGroupName succeeds
        // and writes the new one. Returning false leaves the action unconsumed, so the default
        // Done handling still runs; an empty name is sent as it is.
        findViewById<AppCompatEditText>(R.id.groupNameEd).setOnEditorActionListener { view, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                findViewById<AppCompatEditText>(R.id.groupNameEd).gone()
                findViewById<TextView>(R.id.groupName).visible()
                updateGroupName(view.text.toString() )
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener false
        }
        // Which of these two buttons is visible is decided by checkForGroupJoin, depending on
        // whether the current user is still a member.
        findViewById<AppCompatButton>(R.id.btnExit).setOnClickListener { exitGroup() }
        findViewById<AppCompatButton>(R.id.btnDeleteChat).setOnClickListener { deleteGroupChat(dialogID) }
        // Requires an initialised QBChatService, because it is read through getInstance.
        systemMessagesManager = QBChatService.getInstance().systemMessagesManager
    }

    /**
     * Deletes only the local Room row for the dialog, then opens HomeScreen, on a scope not tied to
     * the activity, so the delete finishes even if the screen closes.
     */
    private fun deleteGroupChat(dialogID: String?) =
        CoroutineScope(Dispatchers.IO).launch {
            try {

                // A null id does nothing: no row is deleted and no navigation happens.
                if (dialogID != null) {
                    chatDao.deleteChatFromDB(dialogID)
                    withContext(Dispatchers.Main) {
                        val intent = Intent(this@GroupProfile, HomeScreen::class.java)
                        // CLEAR_TOP finishes the activities that sit above an existing HomeScreen
                        // instance, so this profile screen leaves the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }

            } catch (e: Exception) {
                // Failures are ignored
            }
        }

    /**
     * Leaves the group on the server. The outer try covers only the checks made on the UI thread;
     * network failures are caught on the worker thread and reported by a toast. A received
     * response, successful or not, is handed to LeaveGroupReply on the main thread.
     */
    private fun exitGroup() {
        try {
            val myQBId = prefs.myQBId
            if (myQBId == null && dialogID == null) Toast.makeText(this, "Something want wrong", Toast.LENGTH_SHORT).show()
            else {
                val context = this
                // This connectivity check repeats in each server method here. A null
                // ConnectivityManager, no active network, or a network that is not connected all
                // lead to the no-network toast and no request.
                val connectivityManager =
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
                val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
                if (activeNetwork?.isConnected != true) Toast.makeText(
                    context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
                ).show()
                else {
                    showProgress()
                    executor.networkIO.execute {
                        try {
                            val response = api.leaveGroup(prefs.loginToken.toString(), myQBId.toString(), dialogID!!).execute()
                            // Inside the execute lambda, this still refers to the activity, so
                            // LeaveGroupReply receives the activity together with the response.
                            Handler(Looper.getMainLooper()).post(LeaveGroupReply(response, this))
                        } catch (e: Exception) {
                            Handler(Looper.getMainLooper()).post {
                                hideProgress()
                                Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDialogById(dialogID: String) {
        Log.e(TAG, "getDialogById: $dialogID")
        showProgress()
        if (ChatHelper.isLogged()) QBRestChatService.getChatDialogById(dialogID)
            .performAsync(object : QBEntityCallback<QBChatDialog> {
                override fun onSuccess(dialogRest: QBChatDialog?, p1: Bundle?) {
                    hideProgress()
                    findViewById<TextView>(R.id.participantsCount).text =
                        StringBuilder().append(dialogRest?.occupants?.size).append(" Participants").toString()
                    findViewById<TextView>(R.id.groupName).text = dialogRest?.name
                    dialog = dialogRest
                    dialogRest?.let { adminId = it.userId!! }
                    findViewById<RecyclerView>(R.id.groupProfileRecycler).adapter = usersAdapter
                }

                override fun onError(p0: QBResponseException?) {
                    Log.e(TAG, "onError: ${p0?.let { p0.printStackTrace() }}")
                }

            })
    }

    /**
     * A null or empty photo id loads the bundled placeholder drawable. Any other value is turned
     * into a QuickBlox public file URL and loaded with Glide.
     */
    private fun setGroupProfileImage(photoId: String?) {
        if (photoId.isNullOrEmpty()) Glide
            .with(this)
            .load(R.drawable.examplepic)
            .into(findViewById<ImageView>(R.id.groupProfileImage))
        else {
            val url: String = QBFile.getPublicUrlForUID(photoId)
            Glide
                .with(this)
                .load(url)
                .into(findViewById<ImageView>(R.id.groupProfileImage))
        }
    }

    /**
     * Creates a private QuickBlox dialog listing only the tapped member as occupant. On success it
     * stores the dialog locally and opens ChatScreen with the dialog id, name and member id.
     */
    private fun createDialog(id: Int) {
        showProgress()
        Log.e(TAG, "createDialog: ")
        val occupantsIds = ArrayList<Int>()
        occupantsIds.add(id)
        val dialog = QBChatDialog().apply {
            type = QBDialogType.PRIVATE
            setOccupantsIds(occupantsIds)
        }
        QBRestChatService.createChatDialog(dialog)
            .performAsync(object : QBEntityCallback<QBChatDialog> {
                override fun onSuccess(result: QBChatDialog?, bundle: Bundle?) {
                    Log.e(TAG, "onSuccess: $result")
                    // The local insert is launched on its own coroutine and not awaited, so
                    // ChatScreen may open before the Room row exists. A null result makes this
                    // cast throw inside onSuccess.
                    insertDataByDialog(result as QBChatDialog, id)
                    hideProgress()
                    val intent = Intent(this@GroupProfile, ChatScreen::class.java)
                    intent.putExtra("dialog", result.dialogId)
                    intent.putExtra("name", result.name)
                    intent.putExtra("userId", id)
                    startActivity(intent)
                }

                // The exception is forced non-null before printing, and the progress indicator is
                // hidden either way.
                override fun onError(exception: QBResponseException?) {
                    exception!!.printStackTrace()
                    hideProgress()
                }
            })
    }

    /**
     * Writes a contact row for the dialog only when isDialogIsExist does not report 1, so a
     * repeated call for the same dialog inserts nothing. Most entity columns are filled with empty
     * strings or zeros.
     */
    fun insertDataByDialog(dialog: QBChatDialog, quickBloxId: Int) =
        CoroutineScope(Dispatchers.IO).launch {
            if (chatDao.isDialogIsExist(dialog.dialogId) != 1) {
                // The last message timestamp from the dialog is narrowed to Int to fit the entity
                // field.
                val lastMessageDateSent = dialog.lastMessageDateSent.toInt()
                val unreadCount: Int = dialog.unreadMessageCount
                val dialogId: String = dialog.dialogId
                val name = dialog.name
                Log.e(TAG, "insertDataByDialog: $name")
                // A dialog with no last message stores an empty string instead of null.
                val lastMessage = if (dialog.lastMessage != null) dialog.lastMessage else ""
                val loginId = getLoginId().toString()
                // Private and group dialogs keep their QuickBlox type code; any other type is
                // stored as 0.
                val chatType = when {
                    dialog.type == QBDialogType.PRIVATE -> QBDialogType.PRIVATE.code
                    dialog.type == QBDialogType.GROUP -> QBDialogType.GROUP.code
                    else -> 0
                }
                val entity = ContactDetailsEntity(
                    0, lastMessageDateSent, 0, quickBloxId, 0, unreadCount, "", "", dialogId, "", "",
                    name, lastMessage, "", loginId, "", "", "", "", chatType
                )
                chattingViewModel.insertContactRow(entity)
                if (dialog.type.code == QBDialogType.PRIVATE.code) Log.e(TAG, "insertDataByDialog: ${dialog.type.code}")
            }
        }

    /**
     * Both branches return prefs.userId, so a null or empty id comes back unchanged.
     */
    private fun getLoginId(): String? {
        val currentId = prefs.userId
        if (!currentId.isNullOrEmpty() && currentId != "") return currentId
        return prefs.userId
    }

    /**
     * Clearing and refilling happen on the IO thread; the adapter gets its own copy through
     * submitListData on the main thread, so it never sees a half-filled list.
     */
    private fun getChatAttachments(dialogId: String) = CoroutineScope(Dispatchers.IO).launch {
        // An empty id returns without touching attachmentsData or the adapter.
        if (dialogId.isNotEmpty()){
          val attachmentsDBData = chatDao.getTopTenAttachmentsByDialogId(dialogId) as ArrayList<AttachmentSelectionHelper>

            // The list object is emptied in place, then refilled with the loaded rows.
            attachmentsData.clear()
            attachmentsData.addAll(attachmentsDBData)
            Log.e(TAG, "getChatAttachments: $attachmentsDBData", )
            withContext(Dispatchers.Main){
                mediaAdapter.submitListData(attachmentsDBData)
            }

        }
    }

    /**
     * Anchors a MediaController to the VideoView so that playback controls appear over it.
     * VideoView accepts a local path or a URL here, and calling start before preparation completes
     * makes it begin playback once it is ready.
     */
    private fun videoPlayer(url: String) {

        val mediaController = MediaController(this)
        mediaController.setAnchorView(findViewById(R.id.videoViewer))

        findViewById<VideoView>(R.id.videoViewer).setVideoPath(url)
        findViewById<VideoView>(R.id.videoViewer).setMediaController(mediaController)
        findViewById<VideoView>(R.id.videoViewer).requestFocus()
        findViewById<VideoView>(R.id.videoViewer).start()
    }

    /**
     * Reads the attachment count off the main thread and then updates the label on Main. A count
     * of 0 hides sharedMediaView, and a later non-zero count does not show it again. A null or
     * empty id leaves mediaCounter at 0.
     */
    private fun setMediaCount(dialogId: String?) = CoroutineScope(Dispatchers.IO).launch {

        if (dialogId != null && dialogId.isNotEmpty()) {
            mediaCounter = chattingViewModel.getAttachmentRowCount(dialogId.toString()).toInt()

            withContext(Dispatchers.Main){
                findViewById<TextView>(R.id.mediaCounterTV).text = mediaCounter.toString()

                if (mediaCounter == 0){
                    findViewById<View>(com.telreno.R.id.sharedMediaView).gone()
                }
            }
        }

    }

    /**
     * Runs after onCreate and each time the screen returns, for example from GroupSetting,
     * CreateGroup or GroupRights, so the member list is fetched again on every return.
     */
    override fun onResume() {
        super.onResume()
        dialogID?.let { getGroupDetails(it) }
    }

    /**
     * Stops the player only while it is playing, because stop in other states can fail. Release
     * frees the native player, and any polling thread then exits through its isPlaying check or
     * its catch block.
     */
    override fun onDestroy() {
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }

    /**
     * Builds a popup for the tapped member, placed at the touch point. Any exception raised while
     * building it, such as an index outside groupUsers or an id that does not parse, is printed
     * and no popup appears.
     */
    private fun showAlertDialog(position: Int, x: Float, y: Float, name: String) {
        try {
            val myQBId = prefs.myQBId
            // Tapping your own row shows nothing. Ids are compared as numbers, so "007" and "7"
            // match; an id that does not parse throws and the outer catch ends the method.
            if (!myQBId.isNullOrEmpty()) {
                if (groupUsers[position].quickblogId.toInt() == myQBId.toInt()) {
                    return
                }
            }
            val viewGroup = findViewById<ViewGroup>(android.R.id.content)
            val mDialogView = LayoutInflater.from(this)
                .inflate(R.layout.group_chat_dialog, viewGroup, false)
            // AlertDialogBuilder
            val mBuilder = AlertDialog.Builder(this)
            val addAdmin = mDialogView.findViewById<AppCompatTextView>(R.id.addAdmin)
            val user_name = mDialogView.findViewById<AppCompatTextView>(R.id.user_name)
            val message_user = mDialogView.findViewById<AppCompatTextView>(R.id.message_user)
            val remove_user = mDialogView.findViewById<AppCompatTextView>(R.id.remove_user)
            val dismiss_admin = mDialogView.findViewById<AppCompatTextView>(R.id.dismiss_admin)
            val schedule_delete = mDialogView.findViewById<AppCompatTextView>(R.id.schedule_delete)
            user_name.text = getString(R.string.view1) + name
            mBuilder.setView(mDialogView)
            val mAlertDialog = mBuilder.create()
            val layoutParams = mAlertDialog.window!!.attributes
            // Non-admins never see addAdmin, and remove_user is hidden for them here as well as
            // later.
            if (isAdmin) {
                Log.e(TAG, "isAdmin: $isAdmin")
                addAdmin.visible()
            } else {
                addAdmin.gone()
                remove_user.gone()
                Log.e(TAG, "isAdmin false ")
            }
            // The creator's row never offers addAdmin, whoever is viewing it.
            if (groupUsers[position].quickblogId == groupDetails?.groupData?.quickbloxUserId
                .toString()
            ) addAdmin.gone()
            // A member found in group_admins gets the update-permission label and, for an admin
            // viewer, the dismiss option.
            if (groupDetails?.groupData != null && groupDetails?.groupData?.group_admins != null) {
                // The label set in this loop is what the addAdmin click handler checks later to
                // tell an existing admin from a plain member.
                for (admins in groupDetails?.groupData?.group_admins!!) {
                    if (admins.quickblogId == groupUsers[position].quickblogId) {
                        addAdmin.text = getString(R.string.update_admin_permission)
                        if (isAdmin) dismiss_admin.visible()
                    }
                }
            }
            // remove_user visibility is settled here, after the earlier branch. Only an admin
            // viewing a member other than the creator ends with it shown.
            if (isAdmin) {
                if (groupUsers[position].quickblogId == groupDetails?.groupData?.quickbloxUserId
                    .toString()
                ) {
                    remove_user.gone()
                    dismiss_admin.gone()
                } else remove_user.visible()
            } else remove_user.gone()
            // Starts a private chat with the member, using the member's id parsed to Int.
            message_user.setOnClickListener {
                mAlertDialog.dismiss()
                createDialog(groupUsers[position].quickblogId.toInt())
            }
            // Opens the member's profile with the QuickBlox id and a "first last" display name.
            user_name.setOnClickListener {
                mAlertDialog.dismiss()
                val intent = Intent(this, ChatProfile::class.java)
                intent.putExtra("QBUserId", groupUsers[position].quickblogId)
                intent.putExtra(
                    "username",
                    "${groupUsers[position].firstName} ${groupUsers[position].lastName}"
                )
                startActivity(intent)
            }
            // Uses the server group id from the loaded details; the member's first name goes to
            // removeMember and on to RemoveMemberReply.
            remove_user.setOnClickListener {
                mAlertDialog.dismiss()
                if (groupDetails != null) removeMember(
                    groupDetails!!.groupData!!.quickbloxGroupId,
                    groupUsers[position].quickblogId, groupUsers[position].firstName
                )
            }
            addAdmin.setOnClickListener {
                mAlertDialog.dismiss()
                if (groupDetails != null) {
                    // An existing admin, recognised by the label text, gets their current
                    // permission flags looked up in group_admins and sent to GroupRights. If no
                    // entry matches, temp stays null and every flag extra is null. A plain member
                    // is sent without flags.
                    if (addAdmin.text.toString() == getString(R.string.update_admin_permission)) {
                        var temp: GroupAdminPermissions? = null
                        for (admins in groupDetails!!.groupData!!.group_admins!!) {
                            if (admins.quickblogId == groupUsers[position].quickblogId) {
                                temp = admins.permissions
                                break
                            }
                        }
                        val intent = Intent(this, GroupRights::class.java)
                        intent.putExtra("userDetails", groupUsers[position])
                        intent.putExtra("edit_group_info", temp?.editGroupInfo)
                        intent.putExtra("remove_member", temp?.removeMember)
                        intent.putExtra("delete_chat", temp?.deleteChat)
                        intent.putExtra("add_new_admin", temp?.addNewAdmin)
                        intent.putExtra("groupId", dialogID)
                        Log.e(TAG, "showAlertDialog: $temp")
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, GroupRights::class.java)
                        intent.putExtra("userDetails", groupUsers[position])
                        intent.putExtra("groupId", dialogID)
                        startActivity(intent)
                    }
                }
            }
            schedule_delete.setOnClickListener {
                mAlertDialog.dismiss()
                Toast.makeText(this, "under development", Toast.LENGTH_SHORT).show()
            }
            // Removes admin rights through removeAdmin, using the same group id and member id as
            // the other options.
            dismiss_admin.setOnClickListener {
                mAlertDialog.dismiss()
                removeAdmin(
                    groupDetails!!.groupData!!.quickbloxGroupId,
                    groupUsers[position].quickblogId
                )
            }
            // The dialog is shown first, then given a fixed 604 by 795 pixel window and a
            // transparent background, so only the inflated layout's own shape is visible.
            mAlertDialog.show()
            layoutParams.x = x.toInt()
            layoutParams.y = y.toInt()
            layoutParams.width = 604
            layoutParams.height = 795
            mAlertDialog.window?.setLayout(604, 795)
            mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The member id goes out as the add_admin field in list form, e.g.
     * arrayListOf("42").toString() gives "[42]". On success details reload, and that refreshes the
     * admin list.
     */
    private fun addAdmin(groupId: String, quickbloxId: String) {
        val context = this
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
        val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork?.isConnected != true) Toast.makeText(
            context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
        ).show()
        else {
            showProgress()
            executor.networkIO.execute {
                try {
                    val response = api.updateChatGroup(
                        authorization = prefs.loginToken.toString(),
                        quickblox_group_id = groupId,
                        group_name = null,
                        add_members = null,
                        add_admin = arrayListOf(quickbloxId).toString(),
                        image = null,
                        permissions = null,
                        read_permissions = null,
                        group_type = null
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        if (response.isSuccessful) getGroupDetails(groupId)
                        else Toast.makeText(this, response.message(), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Sends the member id as a list string, so id 42 goes out as "[42]". On success the details
     * are fetched again; a failed response shows its HTTP message and an exception shows its
     * message.
     */
    private fun removeAdmin(groupId: String, quickbloxId: String) {
        val context = this
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
        val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork?.isConnected != true) Toast.makeText(
            context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
        ).show()
        else {
            showProgress()
            executor.networkIO.execute {
                try {
                    val response = api.removeAdmin(
                        prefs.loginToken.toString(), groupId,
                        arrayListOf(quickbloxId).toString()
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        if (response.isSuccessful) getGroupDetails(groupId)
                        else Toast.makeText(this, response.message(), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Removes one member through the same update endpoint as the other group changes. The response
     * is handed to RemoveMemberReply on the main thread, with the group id and the member's name.
     */
    private fun removeMember(groupId: String, quickbloxId: String, name: String) {
        val context = this
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
        val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork?.isConnected != true) Toast.makeText(
            context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
        ).show()
        else {
            showProgress()
            executor.networkIO.execute {
                try {
                    // The removed member goes out in the remove_members field as a list string, e.g.
                    // "[42]", while addAdmin uses add_admin.
                    val response = api.updateChatGroup(
                        authorization = prefs.loginToken.toString(),
                        quickblox_group_id = groupId,
                        group_name = null,
                        add_members = null,
                        remove_members = arrayListOf(quickbloxId).toString(),
                        image = null,
                        permissions = null,
                        read_permissions = null,
                        group_type = null
                    ).execute()
                    Handler(Looper.getMainLooper()).post(RemoveMemberReply(response, this, groupId, name))
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun removeUser(integer: Int?) {
        showProgress()
        val builder = QBDialogRequestBuilder()
        builder.removeUsers(QBUser(integer))
        QBRestChatService.updateChatDialog(dialog, builder)
            .performAsync(object : QBEntityCallback<QBChatDialog> {
                override fun onSuccess(chatDialog: QBChatDialog?, bundle: Bundle?) {
                    hideProgress()
                    Toast.makeText(this@GroupProfile, "User removed", Toast.LENGTH_SHORT).show()
                }

                override fun onError(exception: QBResponseException?) {
                    hideProgress()
                    Log.e(TAG, "onError: ${exception?.let { exception.printStackTrace() }}")
                }

            })
    }

    /**
     * Fetches group details when online; GroupDetailsReply applies the reply.
     */
    fun getGroupDetails(dialog_id: String) {
        val context = this
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
        val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork?.isConnected != true) Toast.makeText(
            context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
        ).show()
        else {
            // Progress is shown before the request; the failure path hides it again on the main
            // thread.
            showProgress()
            executor.networkIO.execute {
                try {
                    val response = api.groupDetails(
                        prefs.loginToken.toString(), dialog_id
                    ).execute()
                    Handler(Looper.getMainLooper()).post(GroupDetailsReply(response, this))
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds userIds on the main thread after the membership check, so for a moment after
     * details load the list still holds the previous members. A null list changes neither userIds
     * nor the buttons; the button
     * switch itself happens on the main thread.
     */
    fun checkForGroupJoin(groupMembers: ArrayList<GroupMembers>?) = CoroutineScope(Dispatchers.IO).launch {
        if (groupMembers != null) {
            val myQBId = prefs.myQBId
            // An empty member list leaves the user counted as joined
            var result = true
            // Finds whether the current user is listed. For [A, me, B], A sets result to false,
            // then the match sets it back to true and the loop stops. For [A, B], result ends
            // false and the delete button is shown instead of exit.
            for (member in groupMembers) {
                if (member.quickblogId == myQBId) {
                    result = true
                    break
                }
                result = false
            }
            withContext(Dispatchers.Main) {
                userIds.clear()
                for (member in groupMembers) userIds.add(member.quickblogId.toInt())
                if (result) {
                    findViewById<AppCompatButton>(R.id.btnExit).visible()
                    findViewById<AppCompatButton>(R.id.btnDeleteChat).gone()
                } else {
                    findViewById<AppCompatButton>(R.id.btnDeleteChat).visible()
                    findViewById<AppCompatButton>(R.id.btnExit).gone()
                }
            }
        }
    }

    /**
     * Writes the participant count from the member list size and the participants1 label. When the
     * member list is present, it rebuilds the admin ids, shows the admin-only add-users row, and
     * pushes both lists to the adapter with a full refresh.
     */
    fun setUIData(groupData: GroupData?) {
        try {
            findViewById<TextView>(R.id.participantsCount).text = StringBuilder().append(groupData?.groupData?.group_members?.size).append(getString(R.string.participants1)).toString()
            val data = groupData?.groupData?.group_members
            if (data != null) {
                // Clears in place rather than replacing the list, because usersAdapter keeps a
                // reference to this same list object.
                adminIds.clear()
                for (i in groupData.groupData?.group_admins!!) adminIds.add(i.quickblogId.toInt())
                if (isAdmin) {
                    findViewById<LinearLayout>(R.id.addUsersLd).visible()
                    findViewById<View>(R.id.add_user_view).visible()
                }
                Log.e(TAG, "setUIData: $adminIds")
                usersAdapter.submitList(data, adminIds)
                usersAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards every result to both the image picker and the permission manager; each of them
     * matches only its own request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
        pm.onActivityResult(requestCode, resultCode, data)
    }

    fun updateProfileImage(path: String) {
        if (dialogID == null) return
        val file = File(path)
        showProgress()
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        val multipartData = MultipartBody.Part.createFormData("image", file.name, requestFile)
        val context = this
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
        val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork?.isConnected != true) Toast.makeText(
            context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
        ).show()
        else {
            executor.networkIO.execute {
                try {
                    val response = api.updateChatGroup(
                        authorization = prefs.loginToken.toString(),
                        quickblox_group_id = dialogID,
                        group_name = null,
                        add_members = null,
                        permissions = null,
                        read_permissions = null,
                        group_type = null,
                        image = multipartData
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) dialogID?.let { getGroupDetails(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        hideProgress()
    }

    /**
     * The title is changed only after the server accepts the new name, and the local Room row is
     * then updated to match. A failed response or exception leaves the old title that the Done
     * handler restored.
     */
    private fun updateGroupName(groupName: String) {
        if (dialogID == null) return
        showProgress()
        val context = this
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
        val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork?.isConnected != true) Toast.makeText(
            context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
        ).show()
        else {
            executor.networkIO.execute {
                try {
                    val response = api.updateChatGroup(
                        authorization = prefs.loginToken.toString(),
                        quickblox_group_id = dialogID,
                        group_name = groupName,
                        add_members = null,
                        permissions = null,
                        read_permissions = null,
                        group_type = null,
                        image = null
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) {
                            findViewById<TextView>(R.id.groupName).text = groupName
                            dialogID?.let { updateGroupNameInDb(it, groupName) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        hideProgress()
    }

    /**
     * Writes only the group name column for this dialog on an IO coroutine; errors are printed.
     */
    fun updateGroupNameInDb(dialogID: String, groupName: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            chatDao.updateGroupNameOnly(groupName, dialogID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the server to clear the group image. On success the view falls back to the placeholder
     * through setGroupProfileImage(null); failures are printed only.
     */
    fun removeProfileImage() {
        if (dialogID == null) return
        showProgress()
        val context = this
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }
        val activeNetwork: android.net.NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork?.isConnected != true) Toast.makeText(
            context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
        ).show()
        else {
            executor.networkIO.execute {
                try {
                    val response = api.removeGroupProfile(
                        prefs.loginToken.toString(), dialogID, null, null, null,
                        null, 0
                    ).execute()
                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) setGroupProfileImage(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        hideProgress()
    }

    /**
     * Sends one QuickBlox system message per member id, with the same body and dialog id. With
     * userIds [5, 9, 12], three messages go out, one per recipient.
     */
    fun sendSystemMessage(dialogID: String?, message: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            // Copies userIds on the main thread, where checkForGroupJoin rebuilds it, so the loop
            // never reads the list while it is being cleared.
            val ids = withContext(Dispatchers.Main) { ArrayList(userIds) }
            if (!ids.isNullOrEmpty()) {
                // userIds holds every listed member, so the sender can also be a recipient.
                // Because the loop sits inside the try, the first failed send stops the remaining
                // ones.
                for (i in ids) {
                    val chatMessage = QBChatMessage()
                    chatMessage.dialogId = dialogID
                    chatMessage.recipientId = i
                    chatMessage.body = message
                    chatMessage.senderId = prefs.myQBId?.toInt()
                    systemMessagesManager.sendSystemMessage(chatMessage)
                    Log.e(TAG, "sendSystemMessage: succes $i")
                }
            }
        } catch (e: SmackException.NotConnectedException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callback from the member adapter; the position indexes groupUsers, and x and y place the
     * popup.
     */
    override fun clickListener(position: Int, x: Float, y: Float, name: String) {
        showAlertDialog(position, x, y, name)
    }
}
