// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a session made at sign-in.
package com.quickblox.auth.session;

public class QBSession {
    private final String token;
    private final Integer userId;

    public QBSession(String token, Integer userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public Integer getUserId() {
        return userId;
    }
}
