// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a session after a change (the
// user signed out: userId null).
package com.quickblox.auth.session;

public class QBSessionParameters {
    private final String token;
    private final Integer userId;

    public QBSessionParameters(String token, Integer userId) {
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
