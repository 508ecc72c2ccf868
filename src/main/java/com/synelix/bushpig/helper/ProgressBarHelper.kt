/*
 * Contract for screens that expose a GifView progress indicator and a background layout;
 * disableTouch does nothing by default.
 */
package com.synelix.bushpig.helper

import android.widget.RelativeLayout
import com.cunoraz.gifview.library.GifView

interface ProgressBarHelper {

    fun getProgressBar():GifView
    fun getBackground(): RelativeLayout
    fun showProgress()
    fun hideProgress()
    fun disableTouch(isDisable: Boolean) {}
}
