// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): ends the REST session (its
// token and signed-in user).
package com.quickblox.auth;

import com.quickblox.chat.QBServer;
import com.quickblox.core.server.Performer;

public class QBAuth {
    public static Performer<Void> deleteSession() {
        return new Performer<>(() -> {
            QBServer.deleteSession();
            return null;
        });
    }
}
