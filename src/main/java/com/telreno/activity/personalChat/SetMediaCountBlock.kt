/*
 * Writes the profile's media counter, as decimal text, into its counter view.
 */
package com.telreno.activity.personalChat

import android.widget.TextView
import com.telreno.R

fun ChatProfile.setMediaCountBlock() {
    findViewById<TextView>(R.id.media_counter_TV).text = mediaCounter.toString()
}
