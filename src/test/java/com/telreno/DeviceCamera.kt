package com.telreno

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.telreno.TestAccounts.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The device's image library (one picture) and its camera app, for a chat's gallery tab. */
class DeviceCamera : ContentProvider() {
    companion object {
        /** Before the chat opens: storage and camera allowed, the library, and shared storage holding the public Pictures folder. */
        fun install() {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            Robolectric.setupContentProvider(DeviceCamera::class.java, "media")
            ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
            // FileProvider keeps its roots in a static map, which on this host outlives the test that filled it
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        }

        /** The gallery's first cell → "capture image"; the camera app writes [bytes] behind the content URI it gets. */
        fun takePhoto(chat: Activity, bytes: String) {
            chat.findViewById<View>(R.id.attachmentIcon).performClick()
            waitFor { chat.findViewById<RecyclerView>(R.id.gallery_recycler)?.getChildAt(0) }.performClick()
            TestAccounts.idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.captureImage).performClick()
            val capture = shadowOf(chat).nextStartedActivityForResult
            check(capture.intent.action == MediaStore.ACTION_IMAGE_CAPTURE)
            // The provider's root "external" is shared storage
            val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!.removePrefix("/external/")
            File(Environment.getExternalStorageDirectory(), output).writeText(bytes)
            shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, null)
        }
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf("/sdcard/DCIM/one.jpg")) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
