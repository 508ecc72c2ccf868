// Stands in for Firebase Realtime Database's com.google.firebase.database.ValueEventListener: told the value at a
// location when it is added and after each change there.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
