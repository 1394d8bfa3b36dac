/*
 * Validates the old, new and confirmation password fields of the password change screen and asks
 * the activity to submit the change only when every check passes. onClick reads the three trimmed
 * field values and calls checkInput, which reads the same fields again and stops at the first
 * failing rule, showing a centered short toast for it. The checks run in a fixed order: empty old
 * password, empty new password, empty confirmation, new equal to old, length under six, character
 * mix, then mismatch with the confirmation.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.ToastUtils;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.Activity.ChangePWActivity;
import kr.co.dorvetix.R;

/**
 * ChangePWActivity 비밀번호 변경 제출 리스너
 */
public class PasswordChangeSubmitListener implements View.OnClickListener {
    public final ChangePWActivity activity;

    public PasswordChangeSubmitListener(ChangePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed, so spaces around a password are dropped before both validation and
        // submission.
        String currentPassword = activity.oldPasswordField.getText().toString().trim();
        String finalChangedPass = activity.newPasswordField.getText().toString().trim();
        String finalChangedPassConfirm = activity.newPasswordConfirmField.getText().toString().trim();
        
        // checkInput reads the fields itself, and these local copies are what gets sent.
        if (checkInput()) {
            try {
                ChangePWActivity.requestPasswordChange(activity, currentPassword, finalChangedPass, finalChangedPassConfirm);
                AppHelper.logInfo("bbbb", "getPWTask");
            } catch (Exception e) {
                AppHelper.logInfo("bbbb", "e : " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 비밀번호 유효성 검사
     */
    private boolean checkInput() {
        String finalChangedPass = activity.newPasswordField.getText().toString().trim();
        String finalChangedPassConfirm = activity.newPasswordConfirmField.getText().toString().trim();
        String currentPassword = activity.oldPasswordField.getText().toString().trim();

        if (currentPassword.length() <= 0) {
            ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.password_change_old_empty), Toast.LENGTH_SHORT);
            return false;
        } else if (finalChangedPass.length() <= 0) {
            ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.member_join_err_password_required_empty), Toast.LENGTH_SHORT);
            return false;
        } else if (finalChangedPassConfirm.length() <= 0) {
            ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.member_join_err_password_confirm_required_empty), Toast.LENGTH_SHORT );
            return false;
        } else if (currentPassword.equals(finalChangedPass)) {
            ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.password_change_old_new_same), Toast.LENGTH_SHORT);
            return false;
        } else if (finalChangedPass.length() < 6 || finalChangedPassConfirm.length() < 6) {
            ToastUtils.showCenteredToast(activity.context, "특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.", Toast.LENGTH_SHORT);
            return false;
        } else {
            // 영문, 숫자, 특수문자를 각각 하나 이상 포함한 6자 이상
            Pattern pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[!@#$%^&*?_~+'\":;,-])[A-Za-z\\d!@#$%^&*?_~+'\":;,-]{6,}$");
            Matcher matcher = pattern.matcher(finalChangedPass);
            if (!matcher.find()) {
                ToastUtils.showCenteredToast(activity.context, "비밀번호는 특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.", Toast.LENGTH_SHORT );
                return false;
            } else {
                // Mismatch is checked last, so a differing confirmation is reported only once the
                // new password itself is valid.
                if (!finalChangedPass.equals(finalChangedPassConfirm)) {
                    ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.member_join_err_message_pwd_diff), Toast.LENGTH_SHORT);
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
}
