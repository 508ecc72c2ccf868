// Stands in for Paper's io.paperdb.Book: read(key) gives the value last written under key, or null; write(key,
// value) stores a Serializable value in its own file.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        File file = new File(dir, key + ".pt");
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Paper: cannot read " + key, e);
        }
    }

    public synchronized <T> Book write(String key, T value) {
        File file = new File(dir, key + ".pt");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException("Paper: cannot write " + key, e);
        }
        return this;
    }
}
