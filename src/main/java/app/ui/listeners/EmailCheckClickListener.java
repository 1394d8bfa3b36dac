/*
 * Checks the nickname typed on the profile-change screen with the server and records in the
 * activity's dirty flag whether it may be kept. A name shorter than two characters after trimming
 * gets an error toast and no request. Otherwise a NickCheckTask runs with the trimmed name: code
 * 100 marks it available, and any other code is accepted only when the text equals the user's
 * current nickname.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.auth.UserSession;
import app.auth.task.NickCheckTask;
import app.model.ActivityStack;
import app.util.ToastUtils;
import kr.co.dorvetix.Activity.ProfileChangeActivity;
import kr.co.dorvetix.R;

public class EmailCheckClickListener implements View.OnClickListener {
    public final ProfileChangeActivity activity;

    public EmailCheckClickListener(ProfileChangeActivity activity){this.activity=activity;}

    /**
     * ActivityStack's active flag is set before the task starts. The own-name check compares the
     * untrimmed field text, so surrounding spaces make it fail, and a null result changes nothing.
     */
    @Override
    public void onClick(View v) { String nickName= activity.nickNameEdit.getText().toString().trim(); if(nickName.length()>=2) { ActivityStack.getInstance().active = true; new NickCheckTask(activity.context, new NickCheckTask.NickCheckListener() { @Override public void onFailure() { ToastUtils.showCenteredToast(activity.context, "\ucde8\uc18c", Toast.LENGTH_SHORT); } @Override public void onResult(NickCheckTask.NickCheckResult result) { if (result != null) { if(result.code==100) { ToastUtils.showCenteredToast(activity.context, activity.getString(R.string.member_join_success_message_available), Toast.LENGTH_SHORT); activity.dirty = true; } else { /* 내 닉네임인지 체크 */ if(UserSession.getInstance().nickName.equals(activity.nickNameEdit.getText().toString())) { activity.dirty = true; } else { ToastUtils.showCenteredToast(activity.context, activity.getString(R.string.member_join_err_message_email_used), Toast.LENGTH_SHORT); activity.dirty = false; } } } } }).execute(nickName); } else { ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.member_join_err_message_required_empty_lebgth), Toast.LENGTH_SHORT); } }
}
