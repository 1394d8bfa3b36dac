package com.gun0912.tedpermission;

import java.util.ArrayList;

/**
 * Stand-in for TedPermission 2.x (com.gun0912.tedpermission), which no registry serves: receives
 * the outcome of {@link TedPermission.Builder#check()}.
 */
public interface PermissionListener {
    /** Every requested permission is granted. */
    void onPermissionGranted();

    /** At least one permission was refused; the list holds the refused ones. */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
