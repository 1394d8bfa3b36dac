/*
 * Permission callback that, once the permission is granted, opens GetCropImageActivity with the
 * extra where=make_image and request code 9. The result therefore comes back to the activity's
 * onActivityResult under code 9. A denial does nothing.
 */
package app.ui.listeners;

import android.content.Intent;

import java.util.ArrayList;

import kr.co.dorvetix.Activity.GetCropImageActivity;
import kr.co.dorvetix.Activity.TrainingModifiedActivity;

/**
 * 이미지 크롭 화면 호출 처리
 */
public class TrainingImagePickCallback implements com.gun0912.tedpermission.PermissionListener {
    public final TrainingModifiedActivity activity;

    /** @param activity 이벤트를 수신할 액티비티 */
    public TrainingImagePickCallback(TrainingModifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(ArrayList<String> list) {
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent(activity.context, GetCropImageActivity.class);
        intent.putExtra("where", "make_image");
        activity.startActivityForResult(intent, 9);
    }
}
