/*
 * Extensions for setting view visibility, showing short toasts and reading a phone number from an
 * EditText.
 */
@file:JvmName("ViewExtKt")

package com.telreno.helper

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Only an Int, taken as a string resource id, or a String shows a toast; null and any other type
 * are ignored.
 */
fun Context.toast(message: Any?) {
    when {
        message is Int -> Toast.makeText(
            this, message, Toast.LENGTH_SHORT
        ).show()
        message is String -> Toast.makeText(
            this, message, Toast.LENGTH_SHORT
        ).show()
    }
}

fun EditText.getPhone() : String{
    // Removes every plus sign and space, so "+1 555 0100" becomes "15550100"; dashes and other
    // characters stay.
    return this.text.toString().replace("+","").replace(" ","");
}
