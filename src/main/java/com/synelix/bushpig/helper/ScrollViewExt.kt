/*
 * Extends ScrollView so outside code can follow scroll positions, passing each change on after the
 * base class has handled it.
 */
package com.synelix.bushpig.helper

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that reports every scroll to its ScrollViewListener.
 */
class ScrollViewExt @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    var scrollViewListener: ScrollViewListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener gets this view plus the new and old offsets; with no listener set,
        // scrolling works as usual.
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
