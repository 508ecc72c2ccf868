// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): how a push event is sent.
package com.quickblox.messages.model;

public enum QBNotificationType {
    PUSH
}
