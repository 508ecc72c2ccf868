/*
 * Writes a downloaded attachment stream into a per-dialog, per-media-type folder under
 * FILE_DOWNLOAD_PATH, then points the message at the local copy. The type picks the subfolder, the
 * attachment name is checked to stay inside that subfolder, and the stream is copied and closed.
 * Only if the file then exists is the new path saved through updateImagePathInDB and pushed to the
 * row on the main thread.
 */
package com.telreno.adapter

import android.util.Log
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.room.ChatRowHelper
import com.telreno.utils.FILE_DOWNLOAD_PATH
import com.telreno.utils.getJsonString
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChattingAdapter.saveDownloadedFile(
    chatRowHelper: ChatRowHelper,
    type: Int,
    attachment: AttachmentHelper,
    inputStream: InputStream
) {
    val dialogId = chatRowHelper.dialogId
    val dir = File(FILE_DOWNLOAD_PATH, "meen")
    if (!dir.exists()) {
        Log.e(TAG, "downloadFileByInputStream: folder ${dir.mkdirs()}")
    }
    val directory: File
    val file: File
    // Type 1 maps to images, 2 to videos, 3 to audios, 4 and 5 to documents, and anything else to
    // other; e.g. dialog d1, type 3 and name a.mp3 give Meen/d1/audios/a.mp3.
    when (type) {
        1 -> {
            directory = File(FILE_DOWNLOAD_PATH, "/Meen/$dialogId/images")
            file = File(directory.absolutePath, "/${attachment.name}")
        }

        2 -> {
            directory = File(FILE_DOWNLOAD_PATH, "/Meen/$dialogId/videos")
            file = File(directory.absolutePath, "/${attachment.name}")
        }

        3 -> {
            directory = File(FILE_DOWNLOAD_PATH, "/Meen/$dialogId/audios")
            file = File(directory.absolutePath, "/${attachment.name}")
        }

        4 -> {
            directory = File(FILE_DOWNLOAD_PATH, "/Meen/$dialogId/documents")
            file = File(directory.absolutePath, "/${attachment.name}")
        }

        5 -> {
            directory = File(FILE_DOWNLOAD_PATH, "/Meen/$dialogId/documents")
            file = File(directory.absolutePath, "/${attachment.name}")
        }

        else -> {
            directory = File(FILE_DOWNLOAD_PATH, "/Meen/$dialogId/other")
            file = File(directory.absolutePath, "/${attachment.name}")
        }
    }

    // Canonical paths resolve .. segments, so a name such as ../x.jpg lands in
    // Meen/<dialogId>/x.jpg and fails this prefix test; the stream is then closed and dropped
    // without writing.
    if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
        Log.e(TAG, "downloadFileByInputStream: invalid file name ${attachment.name}")
        try {
            inputStream.close()
        } catch (e: Exception) {
            e.message?.let { Log.d(TAG, it) }
        }
        return
    }

    if (!directory.exists()) {
        Log.e(TAG, "downloadFileByInputStream: folder create ${directory.mkdirs()}")
    }

    try {
        inputStream.use { stream ->
            FileOutputStream(file).use { output ->
                stream.copyTo(output)
            }
        }
    } catch (e: Exception) {
        e.message?.let { Log.d(TAG, it) }
        // Removes a partly written file so the exists check below skips the update.
        file.delete()
    }

    Log.e(TAG, "onSuccess: ${file.absolutePath} ${file.exists()} ")

    if (file.exists()) {
        val newAttachment = AttachmentHelper().apply {
            this.attachmentId = attachment.attachmentId
            this.mediaUrl = file.path
            this.name = file.name
            this.size = attachment.size
        }

        updateImagePathInDB(chatRowHelper.messageId, getJsonString(newAttachment))

        // The row field and notifyItemChanged run on the main thread, which RecyclerView requires.
        withContext(Dispatchers.Main) {
            chatRowHelper.mediaUrls = getJsonString(newAttachment)
            notifyItemChanged(position)
        }
    }
}
