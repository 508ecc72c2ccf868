package com.telreno.activity.groupChat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.devlomi.record_view.OnRecordListener
import com.devlomi.record_view.RecordView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telreno.App
import com.telreno.Model.AudioModel
import com.telreno.Model.DocumentModel
import com.telreno.Model.FileModel
import com.telreno.R
import com.telreno.helper.AudioRecorder
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.gone
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.utils.getJsonString
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import com.vmadalin.easypermissions.EasyPermissions
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener, ChatAttachmentSelectionHelper, BottomSheetValueHelper {
    private var recordFile: File? = null
    private var audioRecorder: AudioRecorder? = null
    private var currentUser: QBUser? = null
    lateinit var recyclerView: RecyclerView
    private lateinit var recordView: RecordView
    private val selectedFileList = ArrayList<FileModel>()
    private val selectedDocList = ArrayList<DocumentModel>()
    val selectedAudioList = ArrayList<AudioModel>()
    var isScheduleMessage = false
    val TAG = "GroupChatScreen"
    var dialog: QBChatDialog? = null
    lateinit var file: LinearLayout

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
                .performAsync(UploadFileMessageCallback(extension, fileToUpload, message, attachment, this))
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
                        UploadDocMessageCallback(
                            extension,
                            fileToUpload,
                            message,
                            attachment,
                            this
                            , mType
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
            findViewById<RelativeLayout>(R.id.record_ld).gone()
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
                .performAsync(UploadAudioMessageCallback(fileToUpload, message, attachment, this))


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
            (application as App).repository.setDialogID(dialogID)
        }
        withContext(Dispatchers.Main) {
            loadGroupChatRows(dialogID)
        }
    }
}

/**
 * Runs after the server upload. It swaps the local path for the server id and sends the message
 * through the activity.
 */
internal class UploadFileMessageCallback(private val extension: String, private val it: File, private val message: QBChatMessage, private val attachment: AttachmentHelper, private val binding: GroupChatScreen) : QBEntityCallback<QBFile?> {
    override fun onSuccess(qbFile: QBFile?, bundle: Bundle?) {
        val str: String?
        Log.d(TAG, "onSuccess: ${qbFile?.id}")
        // Size comes from the server file and falls back to 0 when no file is returned.
        attachment.size = (qbFile?.size ?: 0).toDouble()
        val key = qbFile?.id
        // Every branch builds the same "[AQ]<id>" prefix, so the extension does not change the
        // body here.
        if (extension == "png" || extension == "jpg" || extension == "jpeg") {
            str = "[AQ]" + key.toString()
        } else if (extension == "mp3" || extension == "wav" || extension == "aac") {
            str = "[AQ]$key"
        } else if (extension == "mp4" || extension == "mov") {
            str = "[AQ]$key"
        } else if (extension == "docx") {
            str = "[AQ]$key"
        } else if (extension == "pdf") {
            str = "[AQ]$key"
        } else {
            str = "[AQ]$key"
        }
        message.setProperty(ATTACHMENT_URL, key)
        attachment.mediaUrl = key?.toString()
        message.setProperty(ATTACHMENT_OBJECT, attachment.getJsonString())
        // The body becomes prefix, space and file name, e.g. id 42 and "a.png" give "[AQ]42
        // a.png".
        message.body = "$str ${it.name}"
        binding.sendAudioMessage(message)
    }

    /**
     * On error, nothing is sent and any local row inserted earlier stays as it is.
     */
    override fun onError(qBResponseException: QBResponseException) {
        Log.d(TAG, "onError: ${qBResponseException.printStackTrace()}")
    }

    companion object {
        private const val TAG = "TAG"
    }
}

internal class UploadDocMessageCallback(private val extension: String, private val it: File, private val message: QBChatMessage,
                                        private val attachment: AttachmentHelper
                                        , private val binding: GroupChatScreen, private val mType: Int) : QBEntityCallback<QBFile?> {
    /**
     * Unlike the file and audio callbacks, this sets downloadUrl and leaves mediaUrl as the local
     * path.
     */
    override fun onSuccess(qbFile: QBFile?, bundle: Bundle?) {
        Log.d(TAG, "onSuccess: ${qbFile?.id}")
        attachment.size = it.length().toDouble()
        val key = qbFile?.id
        // Only the image branch appends IMAGE_EXTENSION after the id. All other extensions give
        // "[AQ]<id>".
        val str: String? = if (extension == "png" || extension == "jpg" || extension == "jpeg") "[AQ]${key}${IMAGE_EXTENSION}" else if (extension == "mp3" || extension == "wav" || extension == "aac") "[AQ]$key" else if (extension == "docx") "[AQ]$key" else "[AQ]$key"
        message.setProperty(ATTACHMENT_URL, key)
        attachment.downloadUrl = key?.toString()
        message.setProperty(ATTACHMENT_OBJECT, attachment.getJsonString())
        message.body = "$str ${it.name}"
        binding.sendAudioMessage(message)
    }

    override fun onError(qBResponseException: QBResponseException) {
        Log.d(TAG, "onError: ${qBResponseException.printStackTrace()}")
    }

    companion object {
        private const val TAG = "TAG"
    }
}

/**
 * Audio size is the local file length, and mediaUrl becomes the server id before sending.
 */
internal class UploadAudioMessageCallback(private val it: File, private val message: QBChatMessage, private val attachment: AttachmentHelper, private val binding: GroupChatScreen) : QBEntityCallback<QBFile?> {
    override fun onSuccess(qbFile: QBFile?, bundle: Bundle?) {
        Log.d(TAG, "onSuccess: ${qbFile?.id}")
        attachment.size = it.length().toDouble()
        val key = qbFile?.id

        val str = "[AQ]$key"
        message.setProperty(ATTACHMENT_URL, key)
        attachment.mediaUrl = key?.toString()
        message.setProperty(ATTACHMENT_OBJECT, attachment.getJsonString())
        message.body = "$str ${it.name}"
        Log.e(TAG, "onSuccess: ${message.body}")
        binding.sendAudioMessage(message)

    }

    override fun onError(qBResponseException: QBResponseException) {
        Log.d(TAG, "onError: ${qBResponseException.printStackTrace()}")
    }

    companion object {
        private const val TAG = "TAG"
    }
}
