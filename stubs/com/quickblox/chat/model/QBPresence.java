// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): whether a user is connected
// to chat.
package com.quickblox.chat.model;

public class QBPresence {
    public enum Type { online, unavailable }

    private final Integer userId;
    private final Type type;

    public QBPresence(Integer userId, Type type) {
        this.userId = userId;
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public Type getType() {
        return type;
    }
}
