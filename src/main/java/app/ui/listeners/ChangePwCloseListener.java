/*
 * Click listener that closes the password change screen by finishing the activity passed in at
 * construction, touching no other state.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.ChangePWActivity;

/**
 * ChangePWActivity 닫기 리스너
 */
public class ChangePwCloseListener implements View.OnClickListener {
    public final ChangePWActivity activity;

    public ChangePwCloseListener(ChangePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
