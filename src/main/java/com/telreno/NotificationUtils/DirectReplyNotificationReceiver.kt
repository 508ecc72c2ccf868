/*
 * Turns notification action broadcasts into chat actions. It reads dialog, message and user ids
 * from the intent and passes them to the top-level helpers. Every intent with a dialog id and a
 * message id first requests a delivery receipt. It may then send a reply taken from the remote
 * input and mark the message read. If there is no chat session yet, signInUser gets an action code
 * so it can log in first.
 */
package com.telreno.NotificationUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.RemoteInput

import com.telreno.quickbloxHelpers.ChatHelper

class DirectReplyNotificationReceiver : BroadcastReceiver() {
    val TAG = this.javaClass.simpleName
    var dialogId: String? = ""
    var messageId: String? = ""
    var userId: Int? = 0
    var dialogType: Int? = 0
    var messageString: String = ""

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e(TAG, "onReceive: " + intent?.extras)
        // Throws if the intent is null; the `?.` calls further down never matter.
        val remoteInput = RemoteInput.getResultsFromIntent(intent!!)

        dialogId = intent?.getStringExtra("dialog_id")
        messageId = intent?.getStringExtra("message_id")
        // A missing user_id or dialog_type comes back as -1, not null, so the check below
        // effectively tests only the two string extras.
        userId = intent?.getIntExtra("user_id", -1)
        dialogType = intent?.getIntExtra("dialog_type", -1)

        if (dialogId != null && userId != null && messageId != null) {
            // Action 1 asks for a delivery receipt, and that path ignores the text, so passing
            // messageString before it is filled has no effect.
            signInUser(context!!, 1, messageString, dialogId!!, userId!!, messageId!!, dialogType!!)
            remoteInput?.let {
                val replyText = remoteInput.getCharSequence("DIRECT_REPLY")
                Log.e(
                    TAG,
                    "onReceive: values dId $dialogId userid $userId dType $dialogType"
                )
                messageString = replyText.toString()
                if (ChatHelper.isLogged()) {
                    sendReplyMessage(context, replyText.toString(), dialogId!!, userId!!, dialogType!!)
                } else {
                    signInUser(
                        context,
                        0,
                        messageString,
                        dialogId!!,
                        userId!!,
                        messageId!!,
                        dialogType!!
                    )
                }

            }
            intent?.let {
                // Only a MARK_READ extra equal to 1010 triggers a read receipt; a missing extra
                // reads as -1 and is skipped.
                if (intent.getIntExtra("MARK_READ", -1) == 1010) {

                    // Without a session, or with an empty message id, the read receipt goes
                    // through signInUser with action 2.
                    if (ChatHelper.isLogged() && !messageId.isNullOrEmpty()) {
                        markReadMessage(context, dialogId!!, userId!!, messageId!!)
                    } else {
                        signInUser(
                            context,
                            2,
                            messageString,
                            dialogId!!,
                            userId!!,
                            messageId!!,
                            dialogType!!
                        )
                    }
                }
            }
        } else {
            Log.e(
                TAG,
                "onReceive: has read key ${intent?.hasExtra("MARK_READ")}"
            )
            Log.e(TAG, "onReceive:dialogId $dialogId userId $userId messageid $messageId ")
        }
    }

}
