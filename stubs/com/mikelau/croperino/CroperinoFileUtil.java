// Stands in for Croperino's com.mikelau.croperino.CroperinoFileUtil: the one working image file named by
// CroperinoConfig (the camera writes it, a gallery pick is copied into it, CropImage crops it in place).
package com.mikelau.croperino;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CroperinoFileUtil {
    public static void setupDirectory(Context context) {
        if (CroperinoConfig.rawDirectory == null) CroperinoConfig.rawDirectory = context.getFilesDir().getAbsolutePath();
        getTempFile().getParentFile().mkdirs();
    }

    public static File getTempFile() {
        File dir = new File(CroperinoConfig.rawDirectory, CroperinoConfig.directory == null ? "" : CroperinoConfig.directory);
        return new File(dir, CroperinoConfig.imageName);
    }

    public static File newCameraFile() {
        File file = getTempFile();
        file.getParentFile().mkdirs();
        return file;
    }

    /** Copies the image the gallery returned into the working file. */
    public static void newGalleryFile(Intent data, Activity activity) {
        if (data == null || data.getData() == null || activity == null) return;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(newCameraFile())) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file path behind uri: its own path for file: URIs, else the media store's DATA column, else the working file. */
    public static String getPath(Activity activity, Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (uri != null && activity != null) {
            try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
            } catch (Exception ignored) {
            }
        }
        return getTempFile().getPath();
    }
}
