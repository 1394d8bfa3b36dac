package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in for TedPermission 2.x (com.gun0912.tedpermission), which no registry serves: a builder
 * that asks for runtime permissions through the platform request and reports the outcome to a
 * {@link PermissionListener}.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private String rationaleTitle;
        private String rationaleMessage;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Title of the explanation shown before the system request. */
        public Builder setRationaleTitle(String rationaleTitle) {
            this.rationaleTitle = rationaleTitle;
            return this;
        }

        /** Explanation shown before the system request. */
        public Builder setRationaleMessage(String rationaleMessage) {
            this.rationaleMessage = rationaleMessage;
            return this;
        }

        /**
         * Reports granted at once when every permission is already held; otherwise asks for the
         * missing ones and reports the outcome.
         */
        public void check() {
            if (listener == null) {
                throw new IllegalStateException("setPermissionListener() must be called before check()");
            }
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                final PermissionListener granted = listener;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    granted.onPermissionGranted();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            granted.onPermissionGranted();
                        }
                    });
                }
                return;
            }
            TedPermissionActivity.start(context, listener, missing.toArray(new String[0]),
                    rationaleTitle, rationaleMessage);
        }
    }
}
