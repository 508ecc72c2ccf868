// Stands in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): one in-memory tree
// shared by the whole process, whichever database URL the caller names; nothing is sent anywhere or kept on disk.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(MemoryTree.normalize(path));
    }
}
