package com.synelix.bushpig.helper

/**
 * Each call carries both new and previous origins, so deltas need no stored state.
 */
interface ScrollViewListener {
    // scrollView ScrollViewExt class instance
    // x current horizontal scroll origin
    // y current vertical scroll origin
    // oldx previous horizontal origin
    // oldy previous vertical origin
    fun onScrollChanged(scrollView: ScrollViewExt,
                        x: Int,
                        y: Int,
                        oldx: Int,
                        oldy: Int)

}
