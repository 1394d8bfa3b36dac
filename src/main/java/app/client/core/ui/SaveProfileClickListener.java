package app.client.core.ui;

import android.view.View;
import android.widget.Toast;

import app.auth.UserSession;
import app.auth.task.UpdateProfileTask;
import app.model.ActivityStack;
import app.ui.listeners.UpdateProfileCallback;
import app.util.ToastUtils;
import kr.co.dorvetix.Activity.ProfileChangeActivity;
import kr.co.dorvetix.R;

/**
 * Save button of the profile edit screen. Sends the edited fields with UpdateProfileTask, keeps
 * them in the session and closes the screen, which hands the nickname back to the caller.
 */
public class SaveProfileClickListener implements View.OnClickListener {
    public final ProfileChangeActivity activity;

    public SaveProfileClickListener(ProfileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserSession session = UserSession.getInstance();
        String nickName = activity.nickNameEdit.getText().toString().trim();
        // A changed nickname must first pass the check of EmailCheckClickListener, which sets dirty.
        if (!nickName.equals(session.nickName) && !activity.dirty) {
            ToastUtils.showCenteredToast(activity.context, activity.getString(R.string.member_join_success_message_nick), Toast.LENGTH_SHORT);
            return;
        }
        // pendingValue is set by the gender spinner; until then the stored sex stays.
        String sex = activity.pendingValue != null ? activity.pendingValue : session.sex;
        String email = activity.emailEdit.getText().toString();
        String height = activity.heightEdit.getText().toString();
        String weight = activity.weightEdit.getText().toString();

        ActivityStack.getInstance().active = true;
        new UpdateProfileTask(activity.context, new UpdateProfileCallback(activity))
                .execute(new String[] { nickName, activity.birthDate, sex, email, height, weight, session.marketingYn, session.searchYn });

        session.nickName = nickName;
        session.dob = activity.birthDate;
        session.sex = sex;
        session.email = email;
        session.height = height;
        session.weight = weight;
        activity.onBackPressed();
    }
}
