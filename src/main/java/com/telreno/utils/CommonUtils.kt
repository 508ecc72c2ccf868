package com.telreno.utils

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.synelix.bushpig.helper.hideKeyboard as closeKeyboard
import com.telreno.helper.toast as showToast
import com.telreno.pojo.ProfileRes
import com.telreno.quickbloxHelpers.AttachmentHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The scope of work that must outlive any one screen (database callbacks, uploads, downloads).
 */
val applicationScope = CoroutineScope(SupervisorJob())

/**
 * The same scope, for callers that ask for it through its Java getter name.
 */
@JvmName("applicationScopeOf")
fun getApplicationScope(): CoroutineScope = applicationScope

fun Context.toast(message: Any?) = showToast(message)

/**
 * The two-argument form, for fragments, adapters, receivers and services; a null context shows
 * nothing.
 */
@JvmName("toastIn")
fun toast(context: Context?, message: Any?) {
    context?.showToast(message)
}

/**
 * Runs block and swallows what it throws, printing the stack trace.
 */
fun withTry(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * As withTry(block), and a failure also stops the screen's progress overlay.
 */
fun withTry(stopProgress: StopProgress, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        stopProgress.stopProgress()
    }
}

/**
 * As withTry(stopProgress, block), and the failure's message is also shown as a toast on the main
 * thread.
 */
fun withTry(context: Context, stopProgress: StopProgress, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        stopProgress.stopProgress()
        Handler(Looper.getMainLooper()).post { toast(context, e.message) }
    }
}

fun hideKeyboard(activity: Activity) = activity.closeKeyboard()

@JvmName("hideKeyboardOf")
fun Activity.hideKeyboard() = closeKeyboard()

/**
 * Shows the exception's message in a dialog with an OK button.
 */
fun Exception.showAlert(context: Context) {
    AlertDialog.Builder(context)
        .setMessage(message ?: toString())
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * True only when the whole text is one web address.
 */
fun isValidUrl(text: String?): Boolean = text != null && Patterns.WEB_URL.matcher(text).matches()

@JvmName("isValidUrlOf")
fun String?.isValidUrl(): Boolean = isValidUrl(this)

/**
 * Media player positions as "mm:ss", e.g. 83000 ms gives "01:23".
 */
fun getTimeByMillis(millis: Int): String {
    val seconds = millis / 1000
    return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
}

/**
 * A row timestamp, in seconds as the chat tables keep it, in the given date format.
 */
fun getDate(timestamp: String, format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(Date(timestamp.toLong() * 1000))

/**
 * The day of a moment in milliseconds as a number, e.g. 20240131, so rows of one day share a
 * sticky header.
 */
fun getDateAsHeaderId(millis: Long): Long =
    SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date(millis)).toLong()

/**
 * A chat row's attachment JSON back as an AttachmentHelper; empty JSON gives an empty one.
 */
fun getJsonObj(json: String?): AttachmentHelper =
    Gson().fromJson(json, AttachmentHelper::class.java) ?: AttachmentHelper()

@JvmName("jsonObjOf")
fun String?.getJsonObj(): AttachmentHelper = getJsonObj(this)

/**
 * An attachment as the JSON a chat row and a message property carry.
 */
fun getJsonString(attachmentHelper: AttachmentHelper?): String = Gson().toJson(attachmentHelper)

@JvmName("jsonStringOf")
fun AttachmentHelper?.getJsonString(): String = getJsonString(this)

/**
 * The chat row type that processMessage stores for an attachment type: image 1, video 2, audio 3,
 * pdf 4, docx 5, anything else 6.
 */
fun rowTypeOf(attachmentType: String?): Int = when (attachmentType) {
    "image" -> 1
    "video" -> 2
    "audio" -> 3
    "pdf" -> 4
    "docx" -> 5
    else -> 6
}

/**
 * Releases the MediaPlayer that an audio row keeps in [view]'s tag. A clip that is playing plays
 * on; its completion listener releases it once its row has moved on.
 */
fun releaseRowPlayer(view: View) {
    (view.tag as? MediaPlayer)?.takeUnless { it.isPlaying }?.release()
    view.tag = null
}

/**
 * The stored user JSON (prefs.userdata) as a ProfileRes.
 */
fun getLoginResObj(data: String?): ProfileRes? = Gson().fromJson(data, ProfileRes::class.java)
