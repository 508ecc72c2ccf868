/*
 * Shows a short toast that the message left starred, and returns it.
 */
package com.telreno.adapter

import android.widget.Toast

internal inline fun ChattingAdapter.makeUnstarredToast(): Toast =
    Toast.makeText(context, "Message removed from starred ", Toast.LENGTH_SHORT).apply { show() }
