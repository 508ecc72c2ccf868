// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): told, on the main thread, of each
// message that reaches the user (and of a refused send, with its error).
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface QBChatDialogMessageListener {
    void processMessage(String dialogId, QBChatMessage message, Integer senderId);

    void processError(String dialogId, QBChatException e, QBChatMessage message, Integer senderId);
}
