package com.telreno.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.provider.OpenableColumns
import com.synelix.bushpig.utils.Prefs
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The folder (filesDir/meen) where profile pictures are kept as "<id>.jpg" and the user's own as
 * "myProfileImage.jpg"; it is created when missing.
 */
fun getProfileImagePath(context: Context): String =
    File(context.filesDir, "meen").apply { mkdirs() }.absolutePath

@JvmName("profileImagePathOf")
fun Context.getProfileImagePath(): String = getProfileImagePath(this)

/**
 * Blocking download of url into file; on failure the partial file is removed and false returned.
 */
fun downloadFile(url: String, file: File): Boolean = try {
    URL(url).openStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
    true
} catch (e: Exception) {
    e.printStackTrace()
    file.delete()
    false
}

/**
 * Blocking download into the cache folder under name; null when it fails.
 */
fun downloadFileByUrl(context: Context, name: String, url: String): File? =
    File(context.cacheDir, name).takeIf { downloadFile(url, it) }

/**
 * Blocking download of a user's or group's picture to "<id>.jpg" in the profile image folder.
 */
fun downloadProfileImage(context: Context, id: String, url: String): Boolean =
    downloadFile(url, File(getProfileImagePath(context), "$id.jpg"))

/**
 * Downloads a ringtone to filesDir/meen/<name>.mp3 in the background and then, as for a ringtone
 * already on disk, stores its path as the chosen ringtone and closes the picking screen. On failure
 * the screen's progress overlay is stopped.
 */
fun downloadRingtone(context: Context, name: String, url: String) {
    applicationScope.launch(Dispatchers.IO) {
        val file = File(File(context.filesDir, "meen").apply { mkdirs() }, "$name.mp3")
        val downloaded = downloadFile(url, file)
        withContext(Dispatchers.Main) {
            if (downloaded) {
                Prefs(context).ringtone = file.absolutePath
                toast(context, "Ringtone set successfully")
                (context as? Activity)?.finish()
            } else {
                toast(context, "Ringtone download failed")
                (context as? StopProgress)?.stopProgress()
            }
        }
    }
}

/**
 * A picked file: a file:// uri as is, a content:// uri copied into the cache folder under its
 * display name. Null when it cannot be read.
 */
fun getFileFromUri(context: Context, uri: Uri): File? {
    if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let { File(it) }
    return try {
        var name = "file_${System.currentTimeMillis()}"
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = File(it.getString(0)).name.takeIf { n -> n.isNotEmpty() && n != "." && n != ".." } ?: name
        }
        val file = File(context.cacheDir, name)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { FileOutputStream(file).use { out -> it.copyTo(out) } }
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * A player for an audio URL, preparing in the background; callers start it once prepared.
 */
fun playAudioUrl(url: String): MediaPlayer = MediaPlayer().apply {
    setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
    setDataSource(url)
    prepareAsync()
}
