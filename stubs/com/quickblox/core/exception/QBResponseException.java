// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a request the server refused,
// with its HTTP status (401 wrong credentials or no session, 403 not allowed, 404 not found, 422 invalid).
package com.quickblox.core.exception;

public class QBResponseException extends Exception {
    private final int httpStatusCode;

    public QBResponseException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    @Override
    public String toString() {
        return "QBResponseException(" + httpStatusCode + "): " + getMessage();
    }
}
