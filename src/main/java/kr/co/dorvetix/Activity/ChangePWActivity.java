package kr.co.dorvetix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import d.j.a.a.AppHelper;

import kr.co.dorvetix.R;

import app.auth.task.ChangePasswordTask;
import app.model.ActivityStack;
import app.ui.listeners.ChangePwCloseListener;
import app.ui.listeners.ChangePwHolder;
import app.ui.listeners.PasswordChangeSubmitListener;

/**
 * Password change screen opened from the profile edit screen. PasswordChangeSubmitListener checks
 * the three fields and calls requestPasswordChange; ChangePasswordTask reports through
 * ChangePwHolder and finishes this screen on success.
 */
public class ChangePWActivity extends AppCompatActivity {
    public Context context = null;
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText newPasswordConfirmField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_change_pw);
        AppHelper.applyFont(this, null);

        oldPasswordField = findViewById(R.id.change_old_password);
        newPasswordField = findViewById(R.id.change_new_password);
        newPasswordConfirmField = findViewById(R.id.change_new_password_confirm);

        findViewById(R.id.change_password_btn).setOnClickListener(new PasswordChangeSubmitListener(this));
        findViewById(R.id.change_pw_close).setOnClickListener(new ChangePwCloseListener(this));
    }

    /**
     * Posts the old and new password. The holder gets the new password and its confirmation,
     * which ChangePasswordTask compares once the server accepts the change.
     */
    public static void requestPasswordChange(ChangePWActivity activity, String currentPassword, String newPassword, String newPasswordConfirm) {
        ActivityStack.getInstance().active = true;
        new ChangePasswordTask(activity.context, new ChangePwHolder(activity, newPassword, newPasswordConfirm))
                .execute(new String[] { currentPassword, newPassword });
    }
}
