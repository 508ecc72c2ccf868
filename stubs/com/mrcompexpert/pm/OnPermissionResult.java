// Stands in for com.mrcompexpert.pm.OnPermissionResult: told, per request code, whether every permission asked for
// through PermissionManager is now granted.
package com.mrcompexpert.pm;

public interface OnPermissionResult {
    void onPermissionResult(int requestCode, boolean granted);
}
