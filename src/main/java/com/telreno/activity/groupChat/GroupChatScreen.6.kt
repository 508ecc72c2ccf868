package com.telreno.activity.groupChat

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jaiselrahman.filepicker.activity.FilePickerActivity
import com.jaiselrahman.filepicker.config.Configurations
import com.telreno.Fragments.GalleryFragment
import com.telreno.R
import com.telreno.activity.AudioFileSelector
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.utils.FILE_DOWNLOAD_PATH
import com.telreno.utils.getJsonString
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.QBProgressCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Group chat activity: sending and downloading chat attachments, the file and
// document pickers, and the handling of permission results.
class GroupChatScreen : AppCompatActivity(), QBMessageStatusListener, ChatAttachmentSelectionHelper,
    BottomSheetValueHelper {

    lateinit var TAG: String
    lateinit var recyclerView: RecyclerView
    lateinit var attachment: ImageView
    var dialog: QBChatDialog? = null
    lateinit var file: LinearLayout


    private var currentUser: QBUser? = null
    var isScheduleMessage = false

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
                    allChatRows[progressBarPosition].setSelectedProgressbar(true)
                    adapter.notifyDataSetChanged()
                }
                // Upload the file first, then send the message with the uploaded file attached
                QBContent.uploadFileTask(file, false, obsForTags.toString(),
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
                            allChatRows[progressBarPosition].setSelectedProgressbar(false)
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
                allChatRows[position].setSelectedProgressbar(false)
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
                msgBody?.size = attachment.size!!
                msgBody?.name = attachment.name
                updateImagePathInDB(messageID, msgBody!!.getJsonString())
                // Position 0 is treated as no row to update, so the first row is never cleared
                // here.
                if (position != 0) {
                    allChatRows[position].setSelectedProgressbar(false)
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
     * Codes map to actions: 100 gallery, 101 documents, 102 any file, 103 audio. Only the first
     * result is checked. An empty result from a cancelled request or a denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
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

}
