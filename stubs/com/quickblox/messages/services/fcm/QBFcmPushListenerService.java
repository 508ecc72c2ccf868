// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the FCM service that receives
// pushes: each message's data goes to sendPushMessage with its sender and its "message" value, which logs it.
package com.quickblox.messages.services.fcm;

import android.util.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;

public class QBFcmPushListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        sendPushMessage(data, remoteMessage.getFrom(), data.get("message"));
    }

    @SuppressWarnings("rawtypes")
    public void sendPushMessage(Map data, String from, String message) {
        Log.d("QBFcmPushListener", "push from " + from + ": " + message + " " + data);
    }
}
