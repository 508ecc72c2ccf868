// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a chat stanza the server
// refused (e.g. a message to a dialog the sender is not in).
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
    public QBChatException(String message) {
        super(message);
    }
}
