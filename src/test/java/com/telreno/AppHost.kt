package com.telreno

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host's part, as a phone's launcher and activity manager do it: starts the launcher activity the
 * manifest names and follows each activity that the one on screen starts, letting the main looper run.
 */
object AppHost {

    /**
     * Starts the launcher activity, or opens [link] as a browser does (a VIEW intent to the activity whose manifest
     * filter takes it), and returns the activity on screen once the app stops moving on.
     */
    fun launch(link: String? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = if (link == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            else Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .let { it.setClassName(app, app.packageManager.resolveActivity(it, 0)!!.activityInfo.name) }
        var activity = start(launcher)
        var quiet = 0
        while (quiet < 40) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            val next = shadowOf(app).nextStartedActivity
            // An intent with no component (the system's permission dialog) is not one of the app's screens.
            if (next?.component == null) { quiet++; continue }
            activity = start(next)
            quiet = 0
        }
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts a person sees on the activity, in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
