// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the user's privacy lists, kept
// by the server by name. A deny rule for a user id in any of them stops that user's messages to this user.
package com.quickblox.chat;

import com.quickblox.chat.model.QBPrivacyList;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class QBPrivacyListsManager {
    private final QBChatService chat;

    QBPrivacyListsManager(QBChatService chat) {
        this.chat = chat;
    }

    /** Throws XMPPErrorException (item-not-found) for a name the user has no list under. */
    public QBPrivacyList getPrivacyList(String name)
            throws SmackException.NotConnectedException, SmackException.NoResponseException, XMPPException {
        return QBServer.getPrivacyList(chat, name);
    }

    public void setPrivacyList(QBPrivacyList list) throws SmackException.NotConnectedException {
        QBServer.setPrivacyList(chat, list);
    }
}
