/*
 * Runnable that shows a centered toast with the given message, opens the login screen and finishes
 * the current activity, reaching both through the owner callback's activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.util.ToastUtils;

import kr.co.dorvetix.Activity.LoginActivity;
import kr.co.dorvetix.Activity.TrainingSettingActivity;

public class LoginRedirectTask implements Runnable {
    public final TrainingSettingActivity.TrainingListCallback owner;
    public final String message;

    public LoginRedirectTask(final TrainingSettingActivity.TrainingListCallback owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showCenteredToast(owner.activity.context, message, Toast.LENGTH_SHORT);
        final Intent intent = new Intent(owner.activity.context, LoginActivity.class);
        // CLEAR_TOP clears activities above an existing login screen in the task, so the user
        // returns to it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
