/*
 * Callback through which an adapter hands its ProgressBar to a listener.
 */
package com.telreno.helper

import android.widget.ProgressBar

interface GetProgressBarFromAdapter {
    fun getProgressBar(progressBar : ProgressBar)
}
