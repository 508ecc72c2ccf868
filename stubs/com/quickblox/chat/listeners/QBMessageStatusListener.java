// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): told, on the main thread, when
// another user has had one of the user's messages delivered or has read it.
package com.quickblox.chat.listeners;

public interface QBMessageStatusListener {
    void processMessageDelivered(String messageId, String dialogId, Integer userId);

    void processMessageRead(String messageId, String dialogId, Integer userId);
}
