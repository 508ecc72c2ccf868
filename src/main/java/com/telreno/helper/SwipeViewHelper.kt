/*
 * Callback that hands a SwipeRefreshLayout view to its implementer.
 */
package com.telreno.helper

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

interface SwipeViewHelper {
    fun getSwipeView(swipeView : SwipeRefreshLayout)
}
