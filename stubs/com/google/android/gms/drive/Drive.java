// Stands in for Play services Drive (com.google.android.gms.drive.Drive): only the two OAuth scopes the app asks
// Google sign-in for.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public class Drive {
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
