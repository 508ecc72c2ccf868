// Stands in for Google Drive (com.google.android.gms.drive.Drive; play-services-drive is not served and Drive's
// server cannot be had here): the two OAuth scopes the app asks Google sign-in for, and a small working Drive that
// keeps each uploaded file by its name in one folder under the app's cache dir; uploading a name again replaces
// that file. An upload needs a signed-in account.
package com.google.android.gms.drive;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Drive {
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    /** Stores a copy of the file under its name; the Task gives the copy that Drive holds. */
    public static Task<File> upload(Context context, GoogleSignInAccount account, File file) {
        if (account == null) return Tasks.forException(new IllegalStateException("No Google account is signed in"));
        File folder = new File(context.getCacheDir(), "google-drive");
        File held = new File(folder, file.getName());
        try {
            folder.mkdirs();
            Files.copy(file.toPath(), held.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(held);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
