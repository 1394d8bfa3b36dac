/*
 * Reports the nickname duplicate check to the user and records the outcome in the fragment's
 * nickChecked flag, which the join button requires. Code 201 shows the in-use message and clears
 * the flag; any other code shows the available message and sets it.
 */
package app.fragments;

import android.widget.Toast;

import app.auth.task.NickCheckTask;
import app.util.ToastUtils;
import kr.co.dorvetix.DorveTixApplication;
import kr.co.dorvetix.R;

public class MemberDuplicateCallback implements NickCheckTask.NickCheckListener
{
    public final JoinUserFragment fragment;

    public MemberDuplicateCallback(JoinUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override // NickCheckTask.NickCheckListener
    public void onResult(NickCheckTask.NickCheckResult result)
    {
        if (result != null) {
            if (result.code == 201) {
                ToastUtils.showCenteredToast(fragment.context,
                        fragment.getResources().getString(R.string.member_join_err_message_email_used),
                        Toast.LENGTH_SHORT);
                fragment.nickChecked = false;
            } else {
                ToastUtils.showCenteredToast(fragment.context,
                        fragment.getString(R.string.member_join_success_message_available),
                        Toast.LENGTH_SHORT);
                fragment.nickChecked = true;
            }
        } else {
            // A null result changes no flag and shows no toast; it is only logged when the
            // application is debuggable.
            if (DorveTixApplication.isDebuggable) {
                d.j.a.a.AppHelper.log(1, "kokoko", "GetMemberDuplicateTask result is null");
            }
        }
    }

    @Override // NickCheckTask.NickCheckListener
    public void onFailure()
    {
        // On failure nickChecked keeps its previous value and only a short toast appears.
        ToastUtils.showCenteredToast(fragment.context, "취소", Toast.LENGTH_SHORT);
    }
}
