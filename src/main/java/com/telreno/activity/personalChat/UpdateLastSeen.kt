/*
 * Hides the green dot and shows appendString followed directly by lastSeen.
 */
package com.telreno.activity.personalChat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telreno.R

internal suspend fun ChatScreen.updateLastSeen(appendString: String, lastSeen: String?) {
    findViewById<ImageView>(R.id.greenDotChatScreen).visibility = View.GONE
    // For example, "Last seen " plus "10:30" gives "Last seen 10:30".
    findViewById<TextView>(R.id.onlineStatusChatScreen).text = appendString + lastSeen
}
