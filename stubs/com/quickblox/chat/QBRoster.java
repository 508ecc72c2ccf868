// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the user's contacts. A user
// asks with subscribe(id); in mutual mode the other side accepts at once, in manual mode its subscription
// listeners are asked and confirmSubscription(id) accepts. Contacts are told of each other's presence.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBRosterListener;
import com.quickblox.chat.listeners.QBSubscriptionListener;
import com.quickblox.chat.model.QBPresence;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jivesoftware.smack.SmackException;

public class QBRoster {
    public enum SubscriptionMode { mutual, manual }

    final List<QBRosterListener> listeners = new CopyOnWriteArrayList<>();
    final List<QBSubscriptionListener> subscriptionListeners = new CopyOnWriteArrayList<>();
    private final QBChatService chat;
    private volatile SubscriptionMode subscriptionMode = SubscriptionMode.mutual;

    QBRoster(QBChatService chat) {
        this.chat = chat;
    }

    public SubscriptionMode getSubscriptionMode() {
        return subscriptionMode;
    }

    public void setSubscriptionMode(SubscriptionMode subscriptionMode) {
        this.subscriptionMode = subscriptionMode;
    }

    public void addRosterListener(QBRosterListener listener) {
        listeners.add(listener);
    }

    public void removeRosterListener(QBRosterListener listener) {
        listeners.remove(listener);
    }

    public void addSubscriptionListener(QBSubscriptionListener listener) {
        subscriptionListeners.add(listener);
    }

    public void subscribe(int userId) throws SmackException.NotConnectedException {
        QBServer.subscribe(chat, userId);
    }

    public void confirmSubscription(int userId) throws SmackException.NotConnectedException {
        QBServer.confirmSubscription(chat, userId);
    }

    public QBPresence getPresence(int userId) {
        return QBServer.presence(userId);
    }
}
