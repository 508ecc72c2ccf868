package com.telreno.activity.groupChat

import android.content.Intent
import com.telreno.activity.homeScreen.HomeScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun GroupProfile.deleteGroupChat(dialogID: String?) {
    try {

        // A null id skips both the delete and the navigation.
        if (dialogID != null) {
            chatDao.deleteChatFromDB(dialogID)
            // The home screen opens only after the database delete returns.
            withContext(Dispatchers.Main) {
                val intent = Intent(this@GroupProfile, HomeScreen::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

    } catch (e: Exception) {
        // Failures are ignored
    }
}
