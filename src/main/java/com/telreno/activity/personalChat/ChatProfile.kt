/*
 * On create, a background coroutine checks whether the user is blocked and, when a dialog id was
 * given, loads the attachments, their count and the stored notification row. It then returns to
 * the main thread to show these values and attach the switch listener. getUserData runs alongside
 * it on the network executor and posts the member's details back to the UI thread. The block menu
 * shares the privacyList field with the privacy-list methods. Those methods replace or mutate the
 * list in place, and savePrivacyList names it, sends it and only then records the new block state
 * locally.
 */
package com.telreno.activity.personalChat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBPrivacyList
import com.quickblox.chat.model.QBPrivacyListItem
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.SharedMediaOfChat
import com.telreno.adapter.AttachmentAdapter
import com.telreno.adapter.CommonGroupsAdapter
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.pojo.GroupRes
import com.telreno.room.AttachmentSelectionHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.NotificationsEntity
import com.telreno.utils.applicationScope
import com.telreno.utils.getJsonObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Profile of the other user of a private chat (the private twin of GroupProfile): their details and
 * groups in common (REST member profile), the dialog's shared media, its notification switch, and
 * block/unblock through the QuickBlox privacy list. Extras: "QBUserId", "username" and, from
 * ChatScreen, "dialogId".
 */
class ChatProfile : BaseAct() {
    val TAG = javaClass.name
    var dialogId: String? = null
    /**
     * Empty when the extra is missing. It serves as the privacy item value and the member query
     * id, and it must be numeric for the Room contact update to run.
     */
    private var qbUserId = ""
    /**
     * Stays 0 until the background load sets it. It is passed as text to the shared media screen.
     */
    var mediaCounter = 0
    // userBlockStatus is BLOCKED while the user is on the privacy list
    val BLOCKED = 1
    /**
     * 0 means not blocked. It is set on load and after every successful save.
     */
    var userBlockStatus = 0
    var blockUserTv: TextView? = null
    /**
     * Starts empty. retrievePrivacyList and createPrivacyList replace it, updatePrivacyList and
     * removeUserFromPrivacyList change its items in place, and a failed block change restores it.
     */
    var privacyList = QBPrivacyList()
    var attachmentsData = ArrayList<AttachmentSelectionHelper>()
    /**
     * Null until a stored row is loaded or the user first toggles the switch.
     */
    private var notificationsEntity: NotificationsEntity? = null
    private val commonGroups = ArrayList<GroupRes>()
    val chatDao: ChatDao by lazy { ChatDatabase.getDatabase(this, applicationScope).chattingDao() }

    /**
     * The tag holds the row position. Images and videos open in this screen's viewers; other media
     * open the shared media screen.
     */
    val adapter: AttachmentAdapter by lazy {
        AttachmentAdapter(this, attachmentsData) {
            val row = attachmentsData[it.tag as Int]
            // mediaUrls is stored as JSON text and parsed here for the media URL.
            val url = row.mediaUrls.getJsonObj().mediaUrl
            // Type 1 opens the image overlay and type 2 the video overlay. Any other type opens
            // the shared media screen.
            when (row.messageType) {
                1 -> {
                    findViewById<RelativeLayout>(R.id.audio_image_ld).visible()
                    findViewById<AppCompatImageView>(R.id.image_viewer).visible()
                    Glide.with(this).load(url).into(findViewById<AppCompatImageView>(R.id.image_viewer))
                }
                2 -> {
                    findViewById<RelativeLayout>(R.id.video_viewer_ld).visible()
                    findViewById<VideoView>(R.id.videoViewer).apply {
                        // Playback starts at once. The video back button and the back key stop it.
                        setVideoPath(url)
                        start()
                    }
                }
                else -> openSharedMedia()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_profile)
        qbUserId = intent.getStringExtra("QBUserId") ?: ""
        // May be null. Then attachments, the media count and notification settings are never
        // loaded, and the switch gets no listener.
        dialogId = intent.getStringExtra("dialogId")
        // Shown until getUserData replaces it with the member's first and last names.
        findViewById<TextView>(R.id.usernameTv).text = intent.getStringExtra("username")

        findViewById<RecyclerView>(R.id.attachmentRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ChatProfile, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ChatProfile.adapter
        }
        // The click handler is empty, so tapping a common group does nothing. getUserData fills
        // the list later.
        findViewById<RecyclerView>(R.id.rvCommonGroup).adapter = CommonGroupsAdapter(this, commonGroups) {}
        findViewById<ImageView>(R.id.backIconChatProfile).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.sharedMediaLd).setOnClickListener { openSharedMedia() }
        findViewById<ImageView>(R.id.threeDot).setOnClickListener { showContactDialog() }
        // Stops playback before hiding the overlay, so the video does not keep playing unseen.
        findViewById<View>(R.id.back_video_viewer).setOnClickListener {
            findViewById<VideoView>(R.id.videoViewer).stopPlayback()
            findViewById<View>(R.id.video_viewer_ld).gone()
        }
        findViewById<View>(R.id.audio_image_ld).setOnClickListener { it.gone() }

        lifecycleScope.launch(Dispatchers.IO) {
            // The package-qualified call reaches the quickbloxHelpers function that takes the user
            // id, not this class's no-argument retrievePrivacyList. A true result sets BLOCKED.
            userBlockStatus = if (com.telreno.quickbloxHelpers.retrievePrivacyList(this@ChatProfile, qbUserId)) BLOCKED else 0
            dialogId?.let { id ->
                loadChatAttachments(id)
                mediaCounter = chattingViewModel.getAttachmentRowCount(id)
                notificationsEntity = loadNotificationStatus()
                // Views are touched only inside this Main switch, after every IO step above has
                // finished.
                withContext(Dispatchers.Main) {
                    setMediaCountBlock()
                    val notificationSwitch = findViewById<SwitchCompat>(R.id.notificationSwitch)
                    // With no stored row the notifications are on
                    notificationsEntity?.let { status -> updateNotificationSwitch(status) } ?: run { notificationSwitch.isChecked = true }
                    // Set after the stored state is shown, so only the user's changes are saved
                    notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                        val entity = (notificationsEntity ?: NotificationsEntity(dialogId = id, userId = qbUserId))
                            .copy(isNotificationBlocked = !isChecked)
                        // copy keeps the row's other fields and stores the inverse of the switch.
                        // Turning it off, for example, saves isNotificationBlocked = true. With no
                        // stored row, a new one keyed by this dialog and user is made. The field
                        // is updated before the write, so fast toggles build on the latest state.
                        notificationsEntity = entity
                        lifecycleScope.launch(Dispatchers.IO) { insertNotification(entity) }
                    }
                }
            }
        }
        // Starts at once, alongside the coroutine above.
        getUserData()
    }

    /**
     * Passes the dialog id, which may be null, the name now shown and the media count as text.
     */
    private fun openSharedMedia() = startActivity(
        Intent(this, SharedMediaOfChat::class.java).putExtra("dialogId", dialogId)
            .putExtra("username", findViewById<TextView>(R.id.usernameTv).text.toString())
            .putExtra("mediaCount", mediaCounter.toString())
    )

    /**
     * Fills the details and the groups in common from the member profile.
     */
    private fun getUserData() {
        showProgress()
        executor.networkIO.execute {
            try {
                // The id list is sent as its toString form; for example, qbUserId "42" becomes
                // "[42]". The session token comes from prefs.
                val response = api.getMemberProfileByQB(prefs.loginToken.toString(), arrayListOf(qbUserId).toString()).execute()
                // Only the first member is used. A missing body, missing data or an empty list all
                // give null.
                val member = response.body()?.data?.firstOrNull()
                runOnUiThread {
                    if (member == null) {
                        lifecycleScope.launch { showUserDataError() }
                        return@runOnUiThread
                    }
                    // Progress is hidden here only when a member came back; the null and exception
                    // paths call showUserDataError instead.
                    hideProgress()
                    findViewById<TextView>(R.id.usernameTv).text = "${member.first_name} ${member.last_name}"
                    findViewById<TextView>(R.id.phoneTv).text = "${member.country_code} ${member.mobile_number}"
                    findViewById<TextView>(R.id.emailTv).text = member.email
                    // An empty picture URL leaves the current image in place.
                    if (member.profile_pic.isNotEmpty()) Glide.with(this).load(member.profile_pic).into(findViewById<ImageView>(R.id.profilePic))
                    commonGroups.clear()
                    commonGroups.addAll(member.common_group)
                    // The list is refilled in place, so the existing adapter only needs notifying.
                    findViewById<RecyclerView>(R.id.rvCommonGroup).adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Catches failures of the call itself and of reading its body. The error is shown
                // through lifecycleScope on the main thread.
                lifecycleScope.launch { showUserDataError() }
            }
        }
    }

    // The more menu: its block row blocks or unblocks the user
    private fun showContactDialog() {
        // Inflated against the content root but not attached, so the dialog alone holds the view.
        val view = LayoutInflater.from(this).inflate(R.layout.contact_dialog, findViewById<ViewGroup>(android.R.id.content), false)
        val alertDialog = AlertDialog.Builder(this).setView(view).create()
        // Replaced each time the menu opens.
        blockUserTv = view.findViewById(R.id.block_user)
        lifecycleScope.launch { updateBlockUserLabel() }
        blockUserTv?.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // Keeps both the list reference and a copy of its items. The list methods change
                // items in place, so the copy is needed to undo that. For example, with items [A],
                // updatePrivacyList adds B, and if setPrivacyList then throws, items are set back
                // to [A]. Restoring the reference undoes createPrivacyList's replacement.
                val previousList = privacyList
                val previousItems = previousList.items?.let { ArrayList(it) }
                try {
                    unblockOrUpdatePrivacy(alertDialog)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Keep the local list as it was before the failed change
                    previousList.items = previousItems
                    privacyList = previousList
                    withContext(Dispatchers.Main) {
                        // Shows the exception's message, or its text when there is none, on the
                        // main thread.
                        Toast.makeText(this@ChatProfile, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        alertDialog.show()
    }

    // =============================== Privacy list ===============================

    fun preparePrivacyItem() = QBPrivacyListItem().apply {
        // A deny entry for this user id, marked mutual. The same entry is used both to create a
        // list and to add to one.
        isAllow = false
        type = QBPrivacyListItem.Type.USER_ID
        valueForType = qbUserId
        isMutualBlock = true
    }

    // A user with no list yet gets an empty one, with no items
    fun retrievePrivacyList() {
        // Looked up by the name in R.string.privacy_list_name.
        privacyList = try {
            QBChatService.getInstance().privacyListsManager.getPrivacyList(getString(R.string.privacy_list_name))
        } catch (e: Exception) {
            e.printStackTrace()
            QBPrivacyList()
        }
    }

    // Saves privacyList and the user's new block state (in Room too)
    private suspend fun savePrivacyList(blocked: Boolean) {
        // The name is set on every save, since a list from createPrivacyList or the empty fallback
        // has none.
        privacyList.name = getString(R.string.privacy_list_name)
        // If this throws, the block state and Room stay unchanged and the exception reaches the
        // caller's catch in showContactDialog.
        QBChatService.getInstance().privacyListsManager.setPrivacyList(privacyList)
        userBlockStatus = if (blocked) BLOCKED else 0
        // A non-numeric qbUserId skips the contact row update.
        qbUserId.toIntOrNull()?.let { chatDao.updateBlockUserStatusContact(blocked, it) }
        // With no dialog id, only the contact row is updated.
        dialogId?.let { chatDao.updateBlockUserStatus(blocked, it) }
    }

    suspend fun createPrivacyList() {
        // Replaces the whole list with a single item for this user.
        privacyList = QBPrivacyList().apply { items = arrayListOf(preparePrivacyItem()) }
        savePrivacyList(true)
        withContext(Dispatchers.Main) { showUserBlockedToast() }
    }

    suspend fun updatePrivacyList() {
        // items must be non-null here. The new entry is added to the current list in place.
        privacyList.items.add(preparePrivacyItem())
        savePrivacyList(true)
        withContext(Dispatchers.Main) { updatePrivacyListBlock() }
    }

    /**
     * position must be a valid index into items, or removeAt throws before anything is sent.
     */
    suspend fun removeUserFromPrivacyList(position: Int) {
        privacyList.items.removeAt(position)
        savePrivacyList(false)
        withContext(Dispatchers.Main) { showRemovedToast() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the image overlay first, then stops and closes the video through its back
        // button. Only with neither overlay open does it leave the screen.
        when {
            findViewById<View>(R.id.audio_image_ld).visibility == View.VISIBLE -> findViewById<View>(R.id.audio_image_ld).gone()
            findViewById<View>(R.id.video_viewer_ld).visibility == View.VISIBLE -> findViewById<View>(R.id.back_video_viewer).performClick()
            else -> super.onBackPressed()
        }
    }
}
