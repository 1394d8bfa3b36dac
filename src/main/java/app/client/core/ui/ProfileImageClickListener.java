/*
 * Each tap on the profile image builds a new TedPermission request that asks for a photo
 * permission and the camera together and passes the result to a ProfileChangeListener bound to the
 * edit screen.
 */
package app.client.core.ui;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.gun0912.tedpermission.TedPermission;

import app.ui.listeners.ProfileChangeListener;
import kr.co.dorvetix.Activity.ProfileChangeActivity;
import kr.co.dorvetix.R;

/**
 * Profile image of the edit screen. Asks for the camera and storage permissions; once they are
 * granted, ProfileChangeListener opens GetCropImageActivity.
 */
public class ProfileImageClickListener implements View.OnClickListener {
    public final ProfileChangeActivity activity;

    public ProfileImageClickListener(ProfileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TedPermission.Builder builder = TedPermission.with(activity);
        // A new listener is made on every click, so no state carries over from an earlier request.
        builder.setPermissionListener(new ProfileChangeListener(activity));
        builder.setRationaleTitle(activity.getResources().getString(R.string.permission_2));
        builder.setRationaleMessage(activity.getResources().getString(R.string.permission_1));
        // From API 33 the storage permission is READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA});
        } else {
            // Below API 33 the storage permission asked for is WRITE_EXTERNAL_STORAGE; both
            // branches ask for CAMERA.
            builder.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
        // The request starts here, so each setter above must run before it.
        builder.check();
    }
}
