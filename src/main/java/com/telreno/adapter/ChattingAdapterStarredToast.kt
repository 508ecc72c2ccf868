/*
 * Shows a short "Message Starred" toast on the adapter's context and returns it.
 */
package com.telreno.adapter

import android.widget.Toast

internal inline fun ChattingAdapter.makeStarredToast(): Toast =
    Toast.makeText(context, "Message Starred", Toast.LENGTH_SHORT).apply { show() }
