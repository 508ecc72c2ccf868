// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): system messages: sent to one
// user (the message's recipientId), told to that user's listeners if connected; not stored.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jivesoftware.smack.SmackException;

public class QBSystemMessagesManager {
    final List<QBSystemMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final QBChatService chat;

    QBSystemMessagesManager(QBChatService chat) {
        this.chat = chat;
    }

    public void addSystemMessageListener(QBSystemMessageListener listener) {
        listeners.add(listener);
    }

    public void removeSystemMessageListener(QBSystemMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendSystemMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        QBServer.sendSystemMessage(chat, message);
    }
}
