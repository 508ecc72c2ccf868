package com.telreno.activity.homeScreen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both the dialog_id and user_id extras must be present, otherwise nothing opens and the progress
 * indicator is never shown.
 */
private suspend fun HomeScreen.redirectMessageNotifications(intent: Intent?) {
    val bundle: Bundle? = intent?.extras
    Log.e(TAG, "redirectMessageNotifications: $bundle")
    // dialog_id must be stored as a String extra; any other type makes this cast throw.
    val dialogId = bundle?.get("dialog_id") as String?
    val userId = bundle?.get("user_id")

    dialogId?.let { dialogIdData ->
        userId?.let { userIdData ->
            val dialogDataObj = chatDao.getDialogById(dialogIdData)

            // The DAO lookup runs on the caller's dispatcher; only the progress and navigation
            // work switches to Main.
            withContext(Dispatchers.Main) {
                showProgress()
                Log.e(TAG, "redirectMessageNotifications: ${dialogDataObj}")

                // contact type 3 opens a personal chat, 2 a group chat
                if (dialogDataObj != null && dialogDataObj.contactType == 3) {
                    val intent = Intent(this@redirectMessageNotifications, ChatScreen::class.java)
                    intent.putExtra("dialog", dialogDataObj.dialogId)
                    intent.putExtra("userId", dialogDataObj.quickBloxID)
                    intent.putExtra("name", dialogDataObj.fullName)
                    startActivity(intent)
                    hideProgress()
                } else if (dialogDataObj != null && dialogDataObj.contactType == 2) {
                    val intent = Intent(this@redirectMessageNotifications, GroupChatScreen::class.java)
                    intent.putExtra("dialog", dialogDataObj.dialogId)
                    intent.putExtra("name", dialogDataObj.fullName)
                    startActivity(intent)
                    hideProgress()
                } else if (dialogDataObj == null) {
                    hideProgress()
                }
                // Runs on every path, so the progress indicator is also dismissed for contact
                // types other than 2 and 3.
                hideProgress()
            }
        }
    }
}
