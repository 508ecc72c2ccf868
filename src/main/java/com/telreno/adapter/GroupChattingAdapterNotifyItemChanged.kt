/*
 * Wraps a notifyItemChanged call for one fixed adapter position, which runs when the object is
 * invoked.
 */
package com.telreno.adapter

internal class GroupChattingAdapterNotifyItemChanged(
    private val adapter: GroupChattingAdapter,
    private val position: Int
) {

    @JvmName("invoke")
    internal operator fun invoke() = adapter.notifyItemChanged(position)


}
