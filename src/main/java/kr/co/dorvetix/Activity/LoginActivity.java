/*
 * Runs the sign-in screen: onCreate binds the phone number and password fields and the back,
 * login, join and find-password buttons, and turns two phrases in the terms text into links. When
 * login is pressed with both fields filled, the click handler calls the static login method. That
 * method encrypts both fields with AesCipher and passes them, with the session's device and
 * registration IDs, to a LoginTask that reports to LoginCallbackAdapter. moveToMainScreen picks
 * the next screen from UserSession's login count. The activity adds itself to the shared
 * ActivityStack list in onCreate and removes itself in onDestroy.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import d.j.a.a.AppHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kr.co.dorvetix.R;

import app.auth.AesCipher;
import app.auth.UserSession;
import app.auth.task.LoginTask;
import app.model.ActivityStack;
import app.ui.listener.DismissClickListener;
import app.ui.listener.SettingDialogs;
import app.ui.listeners.EmptyUrlTransformFilter;
import app.ui.listeners.LoginCallbackAdapter;
import app.util.ToastUtils;

public class LoginActivity extends Activity{

    /**
     * Set to this in onCreate and null before that; the toast and the LoginTask both read it.
     */
    public Context context = null;
    public EditText phoneNumberInput = null;
    public EditText passwordInput = null;
    public CheckBox autoLoginCheckBox = null;
    public TextView termsTextView = null;

    /**
     * One listener serves all four buttons by switching on the view ID; an ID not listed matches
     * no case and does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back: {
                    onBackPressed();
                }break;
                case R.id.find_pwd: {
                    // Both fields are cleared before password recovery opens, so they are empty on
                    // return; the join button does the same.
                    phoneNumberInput.setText("");
                    passwordInput.setText("");
                    startActivity(new Intent(LoginActivity.this, FindPwdActivity.class));
                }break;
                case R.id.login_btn: {
                    String phoneNumber = phoneNumberInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    // Both fields must be non-empty: a filled phone number with an empty password
                    // only shows the centered toast, and no request is sent.
                    if (phoneNumber.length() > 0 && password.length() > 0) {
                        try {
                            LoginActivity.login(LoginActivity.this, phoneNumber, password);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showCenteredToast(context, "아이디 또는 비밀번호를 입력해주세요", Toast.LENGTH_SHORT);
                    }
                }break;
                case R.id.login_join_btn: {
                    phoneNumberInput.setText("");
                    passwordInput.setText("");
                    startActivity(new Intent(LoginActivity.this, MemberJoinActivity.class));
                }break;
            }
        }
    };

    public LoginActivity() {
        new Gson();
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        context = this;

        ActivityStack.getInstance().activities.add(this);
        // The instance is removed from the list again in onDestroy.

        setContentView(R.layout.activity_login);

        // The dialog appears only when the launching intent carries joinOk equal to "ok"; any
        // other value, or no extras at all, skips it.
        if (getIntent().getExtras()!=null){
            if ("ok".equals(getIntent().getExtras().getString("joinOk"))) {
                SettingDialogs settingDialogs = SettingDialogs.getInstance();
                View joinOkView = LayoutInflater.from(context).inflate(R.layout.dialog_join_ok, null);
                Dialog dialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
                // The OK button is looked up inside the dialog_join_ok_view container of the
                // inflated layout.
                Button okButton = (Button) joinOkView.findViewById(R.id.dialog_join_ok_view).findViewById(R.id.dialogOkBtn);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(joinOkView);
                dialog.show();
                // The click listener is attached after show and receives the shared SettingDialogs
                // instance along with this dialog.
                okButton.setOnClickListener(new DismissClickListener(settingDialogs, dialog));
            }
        }

        // With ADJUST_PAN the window shifts up when the keyboard opens instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        AppHelper.applyFont(this, null);

        TextView title = ((TextView)findViewById(R.id.txt_top_title));
        title.setText("");

        phoneNumberInput = findViewById(R.id.phoneNumber);
        passwordInput = findViewById(R.id.password);

        termsTextView = findViewById(R.id.login_terms_of_service);
        autoLoginCheckBox = findViewById(R.id.login_auto_text);

        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        findViewById(R.id.login_btn).setOnClickListener(clickListener);
        findViewById(R.id.login_join_btn).setOnClickListener(clickListener);

        findViewById(R.id.find_pwd).setOnClickListener(clickListener);

        // login_join_btn is looked up again only to style it, and the null check skips the styling
        // if the layout lacks that view.
        TextView textView = (TextView) findViewById(R.id.login_join_btn);
        if(textView!=null){
            // The underline flag is added to the existing paint flags.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        String termsOfServiceUrl = getString(R.string.terms_of_service_url);
        String privacyUrl = getString(R.string.privacy_url);

        // Linkify builds each link by appending the matched text, as returned by this filter, to
        // the base URL given with the pattern.
        Linkify.TransformFilter transformFilter = new EmptyUrlTransformFilter(this);

        Pattern privacyPattern = Pattern.compile("개인 정보 취급 방침");
        Pattern termsPattern = Pattern.compile("이용 약관");

        // Each call links every occurrence of its literal phrase in termsTextView to its own URL;
        // privacy links are added first, then terms links.
        Linkify.addLinks(termsTextView, privacyPattern, privacyUrl, null, transformFilter);
        Linkify.addLinks(termsTextView, termsPattern, termsOfServiceUrl, null, transformFilter);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy(){
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so it reaches the context through the passed instance; the callback adapter gets the
     * plain phone number, while the task gets only the encrypted values.
     */
    public static void login(final LoginActivity instance, String phoneNumber, String password) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        LoginTask loginTask = new LoginTask(instance.context, new LoginCallbackAdapter(instance, phoneNumber));
        // One cipher encrypts both values, and any of the declared crypto or encoding exceptions
        // propagates to the click handler, which prints it.
        AesCipher cipher = new AesCipher("REPLACE_WITH_KEY");
        // Task arguments in order: encrypted phone number, encrypted password, device ID,
        // registration ID; the last two are read from the UserSession singleton.
        loginTask.execute(cipher.encrypt(phoneNumber), cipher.encrypt(password), UserSession.getInstance().getDeviceId(), UserSession.getInstance().getRegistrationId());
    }

    public final void moveToMainScreen() {
        // A positive login count opens the tab screen with CLEAR_TOP and finishes this activity;
        // otherwise FavoriteChoiceActivity starts on top and this screen stays on the back stack.
        if (UserSession.getInstance().loginCount > 0) {
            Intent intent = new Intent(LoginActivity.this, RecyclerViewTabFragmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {            // 최초 로그인시 즐겨찾기 페이지로 이동
            startActivity(new Intent(LoginActivity.this, FavoriteChoiceActivity.class));
        }
    }
}
