/*
 * Extends the QuickBlox FCM push listener, keeping its push handling and only adding log lines
 * after each base call.
 */
package com.telreno.services

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.quickblox.messages.services.fcm.QBFcmPushListenerService

class PushListenerService : QBFcmPushListenerService() {

    companion object {

        private const val TAG = "PushListenerService"
        private const val NOTIFICATION_ID = 1
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The base handling runs first, so this log follows the library's processing.
        super.onMessageReceived(remoteMessage)
        Log.e(TAG, "onMessageReceived: Messages received")
    }

    override fun sendPushMessage(data: MutableMap<Any?, Any?>?, from: String?, message: String?) {
        // Data, sender and text are forwarded unchanged before the sender and text are logged.
        super.sendPushMessage(data, from, message)
        Log.e(TAG, "onMessageReceived: Push Messages sent")
        Log.e(TAG, "From: $from")
        Log.e(TAG, "Message: $message")
    }

}
