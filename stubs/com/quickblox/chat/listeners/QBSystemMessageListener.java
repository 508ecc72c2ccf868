// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): told, on the main thread, of each
// system message sent to the user.
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface QBSystemMessageListener {
    void processMessage(QBChatMessage message);

    void processError(QBChatException e, QBChatMessage message);
}
