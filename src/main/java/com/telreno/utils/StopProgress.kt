/*
 * Callback asking the implementer to stop the progress indicator it is showing.
 */
package com.telreno.utils

interface StopProgress{
    fun stopProgress()
}
