// Stands in for com.mrcompexpert.pm.PermissionManager: requestPermission answers true when the permissions are
// already granted; otherwise it starts PermissionActivity for a result under the request code, which asks the
// system for them. The activity's onActivityResult, passed on to onActivityResult here, tells the listener
// whether all are granted now.
package com.mrcompexpert.pm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import java.util.HashMap;
import java.util.Map;

public class PermissionManager {
    private final Activity activity;
    private final Map<Integer, String[]> pending = new HashMap<>();
    private OnPermissionResult listener;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnPermissionResult listener) {
        this.listener = listener;
    }

    public boolean requestPermission(int requestCode, String[] permissions) {
        if (allGranted(permissions)) return true;
        pending.put(requestCode, permissions);
        activity.startActivityForResult(new Intent(activity, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions), requestCode);
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] permissions = pending.remove(requestCode);
        if (permissions != null && listener != null) listener.onPermissionResult(requestCode, allGranted(permissions));
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
