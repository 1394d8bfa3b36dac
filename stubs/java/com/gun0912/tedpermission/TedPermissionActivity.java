/*
 * Carries one request from TedPermission.Builder.check: start keeps the listener in a static field
 * and puts the permissions and rationale in the intent; onCreate shows the rationale dialog, when
 * a message was given, before the system request; the result handler collects the refused
 * permissions, clears the listener, closes with no animation and reports granted or denied.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Stand-in for TedPermission 2.x (com.gun0912.tedpermission), which no registry serves: the
 * transparent screen that shows the rationale, makes the system permission request, reports to the
 * listener and closes.
 */
public class TedPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_RATIONALE_TITLE = "rationale_title";
    private static final String EXTRA_RATIONALE_MESSAGE = "rationale_message";
    private static final int REQUEST_CODE = 10;

    /** The listener of the request in progress; a listener cannot travel in the intent. */
    private static PermissionListener pendingListener;

    private String[] permissions;

    static void start(Context context, PermissionListener listener, String[] permissions,
                      String rationaleTitle, String rationaleMessage) {
        pendingListener = listener;
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_RATIONALE_TITLE, rationaleTitle);
        intent.putExtra(EXTRA_RATIONALE_MESSAGE, rationaleMessage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (savedInstanceState != null) {
            // Recreated while the request is open: its result comes to this instance.
            return;
        }
        String rationaleMessage = getIntent().getStringExtra(EXTRA_RATIONALE_MESSAGE);
        if (rationaleMessage == null) {
            requestPermissions();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_RATIONALE_TITLE))
                .setMessage(rationaleMessage)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                })
                .show();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result means the request was interrupted: nothing was granted.
        if (permissions.length == 0) {
            for (String permission : this.permissions) {
                denied.add(permission);
            }
        }
        PermissionListener listener = pendingListener;
        pendingListener = null;
        finish();
        overridePendingTransition(0, 0);
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
