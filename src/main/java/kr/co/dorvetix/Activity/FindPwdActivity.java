/*
 * Runs a two-step password recovery check. The phone check button sends the entered number with
 * country code "82" to FindPwdSmsTask, and the SMS check button sends the number, "82" and the
 * typed code to FindPasswordTask. One click listener serves all three buttons; it collects at most
 * one error message per click and shows it as a centred toast. The find button opens
 * NewPwdActivity only while both codeSent and verified are true. The inner handler classes give
 * each task callback a way back to this screen.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import d.j.a.a.AppHelper;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.dorvetix.R;

import app.util.ToastUtils;
import app.listener.BackClickListener;
import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.network.task.FindPasswordTask;
import app.network.task.FindPwdSmsTask;

/**
 * 사용자가 패스워드를 찾을 때 진입하는 Activity
 * 여기서는 입력된 전화번호와 입력된 인증번호가 실제로 서버에 등록되어있는 값과 일치하는지 판단한다.
 */
public class FindPwdActivity extends Activity {
	public Context appContext = null;
	public Button smsCheckButton;
	public EditText phoneEdit = null;
	public Button findPwdButton;
	public Button phoneCheckButton;
	public TextView timeView;
	public TextView smsCheckText;
	public TextView phoneCheckText;
	/**
	 * These two flags gate the SMS check and the move to NewPwdActivity; the code shown here only
	 * reads them.
	 */
	public  boolean codeSent = false;
	public  boolean verified = false;
	public EditText codeEdit  = null;
	/**
	 * Cancelled in onDestroy; once a java.util.Timer is cancelled it cannot schedule further
	 * tasks.
	 */
	public Timer timer = new Timer();
	public  TimerTask resendTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		ActivityStack.getInstance().activities.add(this);
		setContentView(R.layout.activity_find_pwd);
		AppHelper.applyFont(this,null);
		codeEdit = (EditText) findViewById(R.id.sms_chk_edit_text);
		phoneEdit = (EditText) findViewById(R.id.phonechk_edit_text);
		findPwdButton = (Button) findViewById(R.id.btn_find_pwd);
		phoneCheckButton = (Button) findViewById(R.id.phonechk);
		smsCheckButton = (Button) findViewById(R.id.sms_chk);

		smsCheckText= (TextView) findViewById(R.id.sms_chk_text);
		phoneCheckText= (TextView) findViewById(R.id.phonechk_text);
		timeView = (TextView) findViewById(R.id.find_pwd_time_view);

		phoneCheckButton.setOnClickListener(clickListener);
		smsCheckButton.setOnClickListener(clickListener);
		findPwdButton.setOnClickListener(clickListener);

		// 상단 뒤로가기 버튼 클릭 이벤트
		BackClickListener backClickListener= new BackClickListener(FindPwdActivity.this);

		((TextView) findViewById(R.id.txt_top_title)).setText((getResources().getString(R.string.activity_find_pwd)));
		((LinearLayout) findViewById(R.id.btn_back)).setOnClickListener(backClickListener);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().activities.remove(this);
		// Stops the timer's thread before the screen is torn down.
		timer.cancel();
		super.onDestroy();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			String errMsg = null;
			switch (viewId) {
				case R.id.btn_find_pwd: {
					// When either flag is false the click is ignored and no toast appears.
					if(codeSent&&verified) {
						Intent intent = new Intent(appContext, NewPwdActivity.class);
						startActivity(intent);
					}

					break;
				}
				case R.id.sms_chk: {
					SessionPrefs.getInstance().getAccessToken( appContext, 546 );
					if(codeSent) {
						// A countdown text of exactly "0 초" counts as expired, and the user is
						// asked to request a new code; any other text, including an empty one,
						// lets the check go ahead.
						if(!timeView.getText().toString().equals("0 초")) {
							// A code made only of spaces counts as empty, but the code is sent
							// untrimmed.
							if(codeEdit.getText().toString().trim().length()>0) {
								FindPasswordTask.FindPasswordListener sListener = new AuthHandler().new FindPasswordCallback() {
									@Override
									public void onFindPasswordPreExecute() {

									}

									@Override
									public void onFindPasswordProgressUpdate(int progress) {

									}

									@Override
									public void onFindPasswordPostExecute(boolean success) {

									}
								};
								FindPasswordTask findPwdTask = new FindPasswordTask(appContext,sListener);
								// Arguments go in the order phone number, country code "82", code.
								findPwdTask.execute( phoneEdit.getText().toString() , "82",codeEdit.getText().toString());
								}else {
								errMsg = getString(R.string.member_join_err_message_certification_empty);
							}
						}else {
							errMsg =getString(R.string.account_manage_success_msg_re_reg_authentication);
						}
					}else {
						errMsg = getString(R.string.account_manage_success_msg_reg_authentication);
					}
					break;
				}
				case R.id.phonechk: {
					String phoneNo = phoneEdit.getText().toString();
					// An empty number gets the required-field message; the number's format is not
					// checked here.
					if (phoneNo.length() > 0) {
						// Sets the shared active flag before the request starts.
						ActivityStack.getInstance().active = true;

						// 전화번호로 패스워드 찾기
						String[] params = { phoneNo , "82", "2"};

						FindPwdSmsTask.FindPwdSmsListener callback = new SmsRequestHandler().new FindPwdSmsCallback() {
							@Override
							public void onFindPwdSmsPreExecute() {
								// 핸드폰 인증번호 보내기 전 처리할 부분
							}

							@Override
							public void onFindPwdSmsProgressUpdate(int progress) {
							}

							@Override
							public void onFindPwdSmsPostExecute(boolean success) {
							}
						};

						// 핸드폰 인증 번호 발송 시작
						FindPwdSmsTask sendSMSAuth = new FindPwdSmsTask(appContext, callback);
						sendSMSAuth.execute(params);
					} else {
						errMsg = getResources().getString(R.string.member_join_err_message_required_empty);
					}
					break;
				}
				default:
					break;
			}

			// Only a branch that hit a problem sets errMsg, so a request that was started shows no
			// toast from here.
			if(errMsg != null) {
				ToastUtils.showCenteredToast(appContext, errMsg, Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * Code check request. FindPasswordTask reaches this screen through parent.activity of its
	 * listener.
	 */
	public class AuthHandler {
		public final FindPwdActivity activity = FindPwdActivity.this;

		/**
		 * Abstract so that the click handler supplies the three listener methods; parent ties each
		 * callback to the handler created for that click.
		 */
		public abstract class FindPasswordCallback implements FindPasswordTask.FindPasswordListener {
			public final AuthHandler parent = AuthHandler.this;
		}
	}

	/**
	 * Code send request. FindPwdSmsTask reaches this screen through parent.activity of its
	 * listener.
	 */
	public class SmsRequestHandler {
		public final FindPwdActivity activity = FindPwdActivity.this;

		/**
		 * Same pattern as FindPasswordCallback, for the code-send request.
		 */
		public abstract class FindPwdSmsCallback implements FindPwdSmsTask.FindPwdSmsListener {
			public final SmsRequestHandler parent = SmsRequestHandler.this;
		}
	}
}
