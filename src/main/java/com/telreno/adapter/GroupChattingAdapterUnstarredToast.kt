/*
 * Shows a short toast saying the message was removed from starred, and returns the Toast.
 */
package com.telreno.adapter

import android.widget.Toast

internal class GroupChattingAdapterUnstarredToast(private val adapter: GroupChattingAdapter) {

    @JvmName("invoke")
    internal operator fun invoke() =
       Toast.makeText(adapter.context,"Message removed from starred ",Toast.LENGTH_SHORT).apply { show() }

}
