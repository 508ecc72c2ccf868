// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): answers a ping while the chat is
// connected, fails otherwise.
package com.quickblox.chat;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;

public class QBPingManager {
    private final QBChatService chat;

    QBPingManager(QBChatService chat) {
        this.chat = chat;
    }

    public void pingServer(QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            if (!chat.isLoggedIn()) throw new QBResponseException(401, "Chat is not connected");
            return null;
        }).performAsync(callback);
    }
}
