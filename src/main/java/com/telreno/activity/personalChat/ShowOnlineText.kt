/*
 * Sets the online-status text to the online string without changing its visibility.
 */
package com.telreno.activity.personalChat

import android.widget.TextView

import com.telreno.R

internal suspend fun ChatScreen.showOnlineText() {
    findViewById<TextView>(R.id.onlineStatusChatScreen).text = getString(R.string.online)
}
