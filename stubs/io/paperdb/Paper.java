// Stands in for Paper (io.paperdb.Paper): init(Context) and book(), a key-value book kept on disk, one file per key
// under the app's files dir ("io.paperdb"), values written with Java serialization.
package io.paperdb;

import android.content.Context;
import java.io.File;

public class Paper {
    private static Book book;

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "io.paperdb");
        dir.mkdirs();
        book = new Book(dir);
    }

    public static Book book() {
        return book;
    }
}
