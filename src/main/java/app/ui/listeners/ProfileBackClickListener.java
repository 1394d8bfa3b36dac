/*
 * Click listener for the profile edit screen's back button that hands off to the activity's own
 * onBackPressed, so whatever back handling the activity defines also applies here.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.ProfileChangeActivity;

/**
 * ProfileChangeActivity 뒤로가기 버튼 리스너
 */
public class ProfileBackClickListener implements View.OnClickListener {
    public final ProfileChangeActivity activity;

    public ProfileBackClickListener(ProfileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
