/*
 * Click handler that opens ChangePWActivity from the profile screen for a result, so the reply
 * comes back to the profile screen under request code 2.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import kr.co.dorvetix.Activity.ChangePWActivity;
import kr.co.dorvetix.Activity.ProfileChangeActivity;

public class ProfileChangePwClickListener implements View.OnClickListener {
    public final ProfileChangeActivity activity;
    public ProfileChangePwClickListener(ProfileChangeActivity activity){this.activity=activity;}
    @Override
    public void onClick(View v){Intent intent = new Intent(activity,ChangePWActivity.class);activity.startActivityForResult(intent,2);}
}
