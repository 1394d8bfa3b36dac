/*
 * Permission listener for the training-creation screen: a granted permission opens the crop-image
 * activity for a result, and a denial opens nothing.
 */
package app.ui.listeners;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Objects;

import com.gun0912.tedpermission.PermissionListener;

import kr.co.dorvetix.Activity.GetCropImageActivity;
import kr.co.dorvetix.Activity.TrainingMakeActivity;

public class TrainingMakeListener implements PermissionListener {

    public final TrainingMakeActivity activity;

    public TrainingMakeListener(TrainingMakeActivity trainingMakeActivity) {
        this.activity = trainingMakeActivity;
    }

    @Override
    public void onPermissionDenied(ArrayList<String> imageList) {
        int i = TrainingMakeActivity.DEFAULT_INDEX;
        Objects.requireNonNull(activity);
    }

    @Override
    public void onPermissionGranted() {
        final Intent intent = new Intent(activity.context, GetCropImageActivity.class);
        // The "make_image" value is passed to the crop screen as its "where" extra.
        intent.putExtra("where", "make_image");
        // Request code 9 is what the training activity gets back in onActivityResult with the
        // cropped image.
        activity.startActivityForResult(intent, 9);
        Objects.requireNonNull(activity);
    }
}
