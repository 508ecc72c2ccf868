// Stands in for Firebase Storage (com.google.firebase.storage.FirebaseStorage): the app only names the type, for a
// field it never uses, so the class has no members.
package com.google.firebase.storage;

public class FirebaseStorage {
    private FirebaseStorage() {
    }
}
