// Stands in for Firebase Realtime Database's com.google.firebase.database.DatabaseError: a failed operation's
// message. The in-memory database of this stand-in never fails, so none is ever handed out.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
