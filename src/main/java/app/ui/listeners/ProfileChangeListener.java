/*
 * Permission listener for the profile screen: once the permission is granted it opens the
 * crop-image activity for a result, and a denial leaves the screen unchanged.
 */
package app.ui.listeners;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Objects;

import com.gun0912.tedpermission.PermissionListener;

import kr.co.dorvetix.Activity.GetCropImageActivity;
import kr.co.dorvetix.Activity.ProfileChangeActivity;

public class ProfileChangeListener implements PermissionListener {

	public final ProfileChangeActivity activity;

	public ProfileChangeListener(final ProfileChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPermissionDenied(ArrayList<String> imageList) {
		Objects.requireNonNull(activity);
	}

	@Override
	public void onPermissionGranted() {
		final Intent intent = new Intent(activity, GetCropImageActivity.class);
		intent.putExtra("where", "");
		// Request code 1 is the value the profile activity sees in onActivityResult when the
		// cropped image comes back.
		activity.startActivityForResult(intent, 1);
		Objects.requireNonNull(activity);
	}
}
