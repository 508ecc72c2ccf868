// Stands in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: a path in the
// process's in-memory tree (see MemoryTree) to read, write, remove and listen to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String pathString) {
        String child = MemoryTree.normalize(pathString);
        return new DatabaseReference(path.isEmpty() ? child : child.isEmpty() ? path : path + "/" + child);
    }

    /**
     * The Task is already complete when returned here, whereas Firebase completes it only once the
     * server has accepted the write.
     */
    public Task<Void> setValue(Object value) {
        MemoryTree.INSTANCE.set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        MemoryTree.INSTANCE.set(path, null);
        MemoryTree.INSTANCE.post(() -> listener.onComplete(null, this));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        MemoryTree.INSTANCE.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        MemoryTree.INSTANCE.unlisten(listener);
    }
}
