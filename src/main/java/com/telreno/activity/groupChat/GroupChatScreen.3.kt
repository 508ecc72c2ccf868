package com.telreno.activity.groupChat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telreno.Fragments.AudioFragment
import com.telreno.Fragments.DocumentFragment
import com.telreno.Fragments.FileFragment
import com.telreno.Fragments.GalleryFragment
import com.telreno.Model.AudioModel
import com.telreno.Model.DocumentModel
import com.telreno.Model.FileModel
import com.telreno.R
import com.telreno.activity.LocationShare
import com.telreno.activity.folders.MyFolder
import com.telreno.adapter.ImageModel
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.gone
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.utils.hideKeyboard
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.vmadalin.easypermissions.EasyPermissions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

// Group chat activity: fields and the listener handlers for attachments, audio recording,
// sending and navigation.
class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener,
    ChatAttachmentSelectionHelper, BottomSheetValueHelper {

    internal val TAG = GroupChatScreen::class.java.simpleName
    private lateinit var backIcon: ImageView
    private lateinit var phoneIcon: ImageView
    private lateinit var galleryFragment: GalleryFragment
    private lateinit var fileFragment: FileFragment
    private lateinit var documentFragment: DocumentFragment
    private lateinit var audioFragment: AudioFragment

    /**
     * Pending attachment selections. onSendClick sends the first non-empty list in the order
     * images, audio, documents, files.
     */
    private val selectedImageList: ArrayList<ImageModel> = ArrayList()
    private val selectedAudioList: ArrayList<AudioModel> = ArrayList()
    private val selectedDocList: ArrayList<DocumentModel> = ArrayList()
    private val selectedFileList: ArrayList<FileModel> = ArrayList()


    internal var dialog: QBChatDialog? = null
    internal var isJoinGroup: Boolean = false
    private var isAdmin: Boolean = false
    internal var myId: Int? = null
    private var dialogID: String? = null
    private var attachmentSwitch: Boolean = false
    /**
     * Null means the join state is not known yet, and only false blocks sending.
     */
    private var isjoined: Boolean? = null
    private lateinit var username: TextView
    private lateinit var profileImage: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var searchEditText: EditText
    /**
     * When true, image and text sends go through sendScheduleMessages, which needs
     * scheduleTimestamp.
     */
    internal var isScheduleMessage: Boolean = false

    private lateinit var recordFile: File

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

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
            gone(findViewById<ConstraintLayout>(R.id.chatBottom))
            gone(findViewById<ImageView>(R.id.scheduleMessageSend))
            gone(findViewById<RelativeLayout>(R.id.record_ld))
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
            uploadAudioMessage()
        } else if (selectedDocList.isNotEmpty()) {
            if (checkStoragePermission()) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                uploadDocMessage()
            } else {
                Log.e(TAG, "onCreate: ")
                requestPermission()
            }
        } else if (selectedFileList.isNotEmpty()) {
            if (checkStoragePermission()) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                uploadFileMessage()
            } else {
                Log.e(TAG, "onCreate: ")
                requestPermission()
            }
        }

        else {

            // Empty text sends nothing. The message objects passed below start empty.
            val editTextSize = findViewById<EmojiconEditText>(R.id.editText).text
            if (editTextSize.isNotEmpty()) {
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
        findViewById<TextView>(R.id.total_participants).visibility=View.GONE

        searchEditText.visibility=View.VISIBLE
        closeIcon.visibility=View.VISIBLE
        findViewById<ImageView>(R.id.iv_downSearch).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.iv_upSearch).visibility=View.VISIBLE
    }

}
