/*
 * Handles a broadcast carrying chat-message extras. It logs every extra and requires a dialog_id,
 * then reads that dialog's mute status and record from the Room chat DAO on an IO coroutine.
 * Unless the dialog is muted, it posts a notification that opens HomeScreen. Back on the main
 * thread, it either marks the message delivered or calls prepareUser. The synchronous setup is
 * wrapped in a try that prints any exception.
 */
package com.telreno.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.telreno.NotificationUtils.markMessageDeliver
import com.telreno.R
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.prepareUser
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.telreno.utils.showNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationBroadcastReceiver : BroadcastReceiver() {
    val TAG: String = javaClass.name
    private var notificationId = 1
    override fun onReceive(context: Context?, intent: Intent?) {

        Log.e(TAG, "onReceive: ${intent?.extras}")
        val message = intent?.getStringExtra("message")
        val from = intent?.getStringExtra("from")
        val data = intent?.getStringExtra("data")
        val userId = intent?.getStringExtra("user_id")
        val messageId = intent?.getStringExtra("message_id")

        val bundle = intent?.extras
        Log.e(TAG, "onReceive:bundle $bundle")
        if (bundle != null) {
            Log.e(TAG, "onReceive: ${bundle.keySet().size}")
            for (key in bundle.keySet()) {
                Log.e(TAG, "onReceive: $key")
            }
        } else {
            Log.e(TAG, "onReceive: empty bundle")
        }
        try {
            // The dialog id keys both DAO lookups. A non-String value under that key throws
            // ClassCastException, which the catch below prints.
            val channel_id = bundle?.get("dialog_id") as String?
            Log.e(TAG, "onReceive message: $message $from $data")
            // Without a dialog id, no lookup, notification or delivery mark happens.
            if (channel_id == null) return
            // A null context makes the !! throw NullPointerException, which also ends in the
            // catch.
            val chatDao = ChatDatabase.getDatabase(context!!, applicationScope).chattingDao()
            CoroutineScope(Dispatchers.IO).launch {
                val userMuteNotification = chatDao.getNotificationStatus(channel_id)
                val dialog = chatDao.getDialogById(channel_id)
                // A missing status row counts as not muted. Only an explicit blocked flag
                // suppresses the notification and the delivery step.
                if (userMuteNotification != null && userMuteNotification.isNotificationBlocked) {
                    Log.e(TAG, "onReceive:user has muted notification for this user ")
                } else {
                    // This local id runs from 0 to 999 and shadows the field, so successive
                    // notifications usually stack rather than replace one another.
                    val notificationId = (Math.random() * 1000).toInt()
                    showNotification(
                        context,
                        HomeScreen::class.java,
                        "You have a message",
                        message.orEmpty(),
                        R.mipmap.icon_circle, notificationId, intent, dialog
                    )

                    // Mark the message as delivered when logged in, otherwise set up the user session
                    withContext(Dispatchers.Main) {
                        if (ChatHelper.isLogged()) {
                            if (!userId.isNullOrEmpty()) {
                                if (!messageId.isNullOrEmpty()) {
                                    // Both ids must be present, and userId is parsed as an Int, so
                                    // "42" becomes 42.
                                    markMessageDeliver(channel_id, userId.toInt(), messageId)
                                } else {
                                    prepareUser(context)
                                }
                            } else {
                                prepareUser(context)
                            }

                        } else {
                            prepareUser(context)

                        }
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Only logs, then returns what the base implementation gives.
     */
    override fun peekService(myContext: Context, service: Intent): IBinder {
        Log.e(TAG, "peekService: ")
        return super.peekService(myContext, service)
    }


}
