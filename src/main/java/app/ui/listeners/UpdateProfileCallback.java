package app.ui.listeners;

import app.auth.task.UpdateProfileTask;
import kr.co.dorvetix.Activity.ProfileChangeActivity;

/**
 * Keeps the profile edit screen for UpdateProfileTask. No listener methods are overridden here.
 */
public class UpdateProfileCallback implements UpdateProfileTask.UpdateProfileListener {
    public final ProfileChangeActivity activity;

    public UpdateProfileCallback(ProfileChangeActivity activity) {
        this.activity = activity;
    }
}
