// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the REST session: its token (made
// at sign-in; chat also accepts it as the user's password) and listeners told of its changes on the main thread.
package com.quickblox.auth.session;

import com.quickblox.chat.QBServer;

public class QBSessionManager {
    public interface QBSessionListener {
        void onSessionCreated(QBSession session);

        void onSessionUpdated(QBSessionParameters sessionParameters);

        void onSessionDeleted();

        void onSessionRestored(QBSession session);

        void onSessionExpired();

        void onProviderSessionExpired(String provider);
    }

    private static final QBSessionManager INSTANCE = new QBSessionManager();

    public static QBSessionManager getInstance() {
        return INSTANCE;
    }

    public void addListener(QBSessionListener listener) {
        QBServer.addSessionListener(listener);
    }

    public void removeListener(QBSessionListener listener) {
        QBServer.removeSessionListener(listener);
    }

    public String getToken() {
        return QBServer.sessionToken();
    }
}
