// Stands in for Anko (org.jetbrains.anko, anko-commons/anko-sdk25): only runOnUiThread, textColor and selector,
// the three calls the app makes.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.TextView

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [f] with this Context as receiver: at once on the main thread, otherwise posted to it. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() === Looper.getMainLooper()) f() else mainHandler.post { f() }
}

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/** Shows a list dialog with [items]; a tap closes it and reports the item's index to [onClick]. */
fun Context.selector(title: CharSequence?, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}
