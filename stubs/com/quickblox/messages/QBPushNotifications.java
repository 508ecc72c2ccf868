// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the push REST API: the server
// records each event (see QBServer.events()) for its users; a signed-in user is needed.
package com.quickblox.messages;

import com.quickblox.chat.QBServer;
import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBEvent;

public class QBPushNotifications {
    public static Performer<QBEvent> createEvent(QBEvent event) {
        return new Performer<>(() -> QBServer.createEvent(event));
    }
}
