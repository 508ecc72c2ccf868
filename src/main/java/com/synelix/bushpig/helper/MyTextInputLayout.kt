/*
 * A TextWatcher whose beforeTextChanged and onTextChanged callbacks default to doing nothing, so
 * implementers only need afterTextChanged.
 */
package com.synelix.bushpig.helper

import android.text.TextWatcher

interface MyTextInputLayout : TextWatcher {
     override fun beforeTextChanged(sBefore: CharSequence?, start: Int, count: Int, after: Int) {}
     override fun onTextChanged(search: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {}
}
