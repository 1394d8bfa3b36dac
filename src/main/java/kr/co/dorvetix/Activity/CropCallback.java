package kr.co.dorvetix.Activity;

import app.auth.task.UploadProfileImageTask;

/**
 * Upload listener of GetCropImageActivity. UploadProfileImageTask reaches the screen through
 * parent.activity to report the result and close it.
 */
public class CropCallback implements UploadProfileImageTask.UploadProfileImageListener {
    public final Parent parent;

    public CropCallback(GetCropImageActivity activity) {
        this.parent = new Parent(activity);
    }

    /** The confirm action of the screen. */
    public static class Parent {
        public final GetCropImageActivity activity;

        public Parent(GetCropImageActivity activity) {
            this.activity = activity;
        }
    }
}
