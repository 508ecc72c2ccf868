// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the listeners told of every
// message that reaches the user, whatever its dialog.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBIncomingMessagesManager {
    final List<QBChatDialogMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addDialogMessageListener(QBChatDialogMessageListener listener) {
        listeners.add(listener);
    }

    public void removeDialogMessageListrener(QBChatDialogMessageListener listener) {
        listeners.remove(listener);
    }
}
