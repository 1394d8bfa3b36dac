/*
 * Password reset screen. Tapping the change button checks the two fields in a fixed order, and the
 * first failed check shows a centred toast. When every check passes, it sets ActivityStack.active
 * and starts a ResetPasswordTask with the new password. The task's outcome is handled through the
 * listener built from this activity, and onDestroy removes the activity from the stack it joined
 * in onCreate.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import d.j.a.a.AppHelper;

import java.util.regex.Pattern;

import kr.co.dorvetix.R;

import app.util.ToastUtils;
import app.listener.BackClickListener;
import app.model.ActivityStack;
import app.network.task.ResetPasswordTask;

public class NewPwdActivity extends Activity{
	public EditText newPasswordInput;
	public EditText confirmPasswordInput;
	public Button changeButton;
	public Context context;
	/**
	 * Recomputed on every tap, so a failed earlier attempt never blocks a later one.
	 */
	public boolean isValid = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_pwd);
		ActivityStack.getInstance().activities.add(this);
		context = this;
		AppHelper.applyFont(this, null);

		changeButton = findViewById(R.id.change_password_btn);

		newPasswordInput = findViewById(R.id.change_new_password);
		confirmPasswordInput = findViewById(R.id.change_new_password_confirm);
		TextView newPasswordConfirmText = findViewById(R.id.new_password_confirm_text);

		final BackClickListener backClickListener = new BackClickListener(this);

		((TextView) findViewById(R.id.txt_top_title)).setText(getResources().getString(
				R.string.activity_reset_pwd));
		(findViewById(R.id.btn_back)).setOnClickListener(backClickListener);

		changeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String newPassword = newPasswordInput.getText().toString();
				String newPasswordConfirm = confirmPasswordInput.getText().toString();

				// Checks run in order: new password empty, confirmation empty, either shorter than
				// 6, new password format, then equality. Only the first failure is reported.
				if (newPassword.length() <= 0) {
					ToastUtils.showCenteredToast(context, getResources().getString(
							R.string.member_join_err_password_required_empty), Toast.LENGTH_SHORT);
					isValid = false;
				}
				else if (newPasswordConfirm.length() <= 0) {
					ToastUtils.showCenteredToast(context, getResources().getString(
							R.string.member_join_err_password_confirm_required_empty), Toast.LENGTH_SHORT);
					isValid = false;
				}

				else if(newPassword.length() < 6 || newPasswordConfirm.length() < 6){
					// The message asks for a combination of special characters, letters and
					// digits, at least 6 characters long.
					ToastUtils.showCenteredToast(context, "특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.", Toast.LENGTH_SHORT);
					isValid = false;
				}

				else if (!Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[!@#$%^&*?_~+'\":;,-])[A-Za-z\\d!@#$%^&*?_~+'\":;,-]{6,}$").matcher(newPassword).find()) {
					ToastUtils.showCenteredToast(context, "비밀번호는 특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.", Toast.LENGTH_SHORT);
					isValid = false;
				}
				else if (!newPassword.equals(newPasswordConfirm)) {
					ToastUtils.showCenteredToast(context, getResources().getString(
							R.string.member_join_err_message_pwd_diff), Toast.LENGTH_SHORT);
					isValid = false;
				}
				else isValid = true;

				if(isValid) {
					// The shared flag is set before the task starts.
					ActivityStack.getInstance().active = true;

					// The task handles the outcome through the listener's outer.activity. The
					// task is given the field text read again at this moment.
					new ResetPasswordTask(context, new ResetPasswordActivityListener(NewPwdActivity.this) {
						@Override
						public void callback(boolean isSuccess) {
						}
					}).execute(new String[] { newPasswordInput.getText().toString() });
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		ActivityStack.getInstance().activities.remove(this);
		super.onDestroy();
	}
}
