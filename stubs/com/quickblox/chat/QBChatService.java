// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): one user's chat connection
// ("view"). getInstance() is the current one: the view of the user who logged in to chat last. Logging in as
// another user while this view is connected (a test playing a second user) makes that user's own view current and
// leaves this one connected, with its listeners; logging in again as the first user makes its view current again.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jivesoftware.smack.ConnectionListener;

public class QBChatService {
    static QBChatService current = new QBChatService();

    volatile QBUser user;
    volatile boolean loggedIn;
    final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    final QBIncomingMessagesManager incomingMessagesManager = new QBIncomingMessagesManager();
    final QBSystemMessagesManager systemMessagesManager = new QBSystemMessagesManager(this);
    final QBMessageStatusesManager messageStatusesManager = new QBMessageStatusesManager();
    final QBRoster roster = new QBRoster(this);
    final QBPrivacyListsManager privacyListsManager = new QBPrivacyListsManager(this);
    final QBPingManager pingManager = new QBPingManager(this);
    final Set<String> joined = ConcurrentHashMap.newKeySet();
    final Map<String, List<QBChatDialogMessageListener>> dialogListeners = new ConcurrentHashMap<>();

    public static QBChatService getInstance() {
        synchronized (QBServer.class) {
            return current;
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public QBUser getUser() {
        return loggedIn ? user : null;
    }

    /** Checks the password (or the user's current session token) and connects; see the class comment. */
    public void login(QBUser qbUser, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            QBServer.chatLogin(this, qbUser);
            return null;
        }).performAsync(callback);
    }

    public void logout(QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            QBServer.chatLogout(this);
            return null;
        }).performAsync(callback);
    }

    public void logout() {
        QBServer.chatLogout(this);
    }

    public void destroy() {
        QBServer.chatDestroy(this);
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Null until logged in. */
    public QBIncomingMessagesManager getIncomingMessagesManager() {
        return loggedIn ? incomingMessagesManager : null;
    }

    /** Null until logged in. */
    public QBSystemMessagesManager getSystemMessagesManager() {
        return loggedIn ? systemMessagesManager : null;
    }

    public QBMessageStatusesManager getMessageStatusesManager() {
        return messageStatusesManager;
    }

    public QBRoster getRoster() {
        return roster;
    }

    public QBPrivacyListsManager getPrivacyListsManager() {
        return privacyListsManager;
    }

    public QBPingManager getPingManager() {
        return pingManager;
    }
}
