/*
 * Makes the onlineStatusChatScreen text view visible and fills it with the online string resource.
 */
package com.telreno.activity.personalChat

import android.view.View
import android.widget.TextView

import com.telreno.R

internal suspend fun ChatScreen.showOnlineStatusVisible() {
    findViewById<TextView>(R.id.onlineStatusChatScreen).visibility = View.VISIBLE
    findViewById<TextView>(R.id.onlineStatusChatScreen).text = getString(R.string.online)
}
