/*
 * Runs a sign-up form: a phone number gets an SMS code request, the code is checked while the
 * countdown text is not at zero, the nickname gets a duplicate check, and gender and birth date
 * come from picker dialogs. onClick dispatches by view id, and each network step starts an async
 * task with a small callback object that holds this fragment. Flags such as nickChecked, set by
 * MemberDuplicateCallback, and phoneVerified gate the later steps. The join button validates the
 * fields in a fixed order, stops at the first failure with a toast, then rechecks the password
 * rules and passes a 19-slot string array to the sign-up task.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import app.auth.AesCipher;
import app.auth.UserSession;
import app.auth.task.NickCheckTask;
import app.auth.task.SignUpTask;
import app.model.ActivityStack;
import app.network.task.SmsAuthTask;
import app.network.task.SmsCodeRequestTask;
import app.ui.listener.BirthOkListener;
import app.ui.listener.DatePickListener;
import app.ui.listener.PendingSelection;
import app.ui.listener.SexDialogListener;
import app.util.ToastUtils;
import kr.co.dorvetix.R;
import support.common.view.helper.LayoutUtils;

/**
 * One listener serves every button and picker view bound in onCreateView; state sits in public
 * fields so the separate callback classes can read and write it.
 */
public class JoinUserFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated only while null, so a recreated view reuses the same layout and the values typed
     * into it.
     */
    public View rootView = null;
    /** Composite handler that presents the picker dialogs for gender and birthday */
    public PendingSelection dialogHelper = new PendingSelection();

    /**
     * Each field below is bound in onCreateView and stays null until then, so onClick must not run
     * before it.
     */
    public EditText phoneNumberField = null;
    public EditText certificationField = null;
    public EditText passwordField = null;
    public EditText confirmPasswordField = null;
    public EditText nickField = null;
    public EditText emailField = null;
    public EditText heightField = null;
    public EditText weightField = null;
    public EditText secretCodeField = null;
    public Button phoneCheckButton;
    public Button certificationOkButton;
    public Button nickCheckButton;
    public Button joinButton;

    public Context context;

    /** Android textview that displays certification countdown */
    public TextView countdownView;
    /** The task to repeatedly update countdown */
    public TimerTask countdownTask;
    /**
     * Cancelled in onDestroy; a cancelled Timer rejects new tasks, so scheduling on it afterwards
     * throws.
     */
    public Timer timer = new Timer();

    /** Android textview that displays selected birth date */
    public TextView birthView;
    /** Android textview that displays selected sex */
    public TextView sexSelectView;
    /**
     * phoneVerified gates both the code check and the join; nickChecked is set by the duplicate
     * check callback and required for joining.
     */
    public boolean phoneVerified = false;
    public boolean nickChecked = false;
    /**
     * Neither is assigned in this class; the join check requires gender, and both are sent in the
     * sign-up array.
     */
    public String gender;
    public String birthDate;
    /**
     * Starts as "3", sent as slot 2, and must be non-empty for the join to proceed.
     */
    public String userKind = "3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_join_user, container, false);
        // Taken from the container, so container must be non-null here; every toast, dialog and
        // task in onClick uses this context.
        context = container.getContext();

        // 전화번호
        phoneNumberField = rootView.findViewById(R.id.phoneNumber);
        // 폰체크 타이머
        countdownView = rootView.findViewById(R.id.timeView);
        // 폰인증번호
        certificationField = rootView.findViewById(R.id.certificationNumber);
        // 비밀번호
        passwordField = rootView.findViewById(R.id.password);
        // 리패스워드
        confirmPasswordField = rootView.findViewById(R.id.confirmPassword);
        // nick
        nickField = rootView.findViewById(R.id.nick);
        // email
        emailField = rootView.findViewById(R.id.email);
        // 체중
        weightField = rootView.findViewById(R.id.weight);
        // 신장
        heightField = rootView.findViewById(R.id.height);
        // 비전플러스 code
        secretCodeField = rootView.findViewById(R.id.secret_code);

        // 폰체크버튼
        phoneCheckButton = rootView.findViewById(R.id.phonechck);
        // 폰인증
        certificationOkButton = rootView.findViewById(R.id.certificationNumberOk);
        // nick
        nickCheckButton = rootView.findViewById(R.id.nickCheck);
        // 성별
        sexSelectView = rootView.findViewById(R.id.sex_select);
        // 생일
        birthView = rootView.findViewById(R.id.changeBirth);
        // 가입버튼
        joinButton = rootView.findViewById(R.id.btn_join);

        // All six views share this fragment as listener, and onClick tells them apart by view id.
        phoneCheckButton.setOnClickListener(this);
        certificationOkButton.setOnClickListener(this);
        nickCheckButton.setOnClickListener(this);
        sexSelectView.setOnClickListener(this);
        birthView.setOnClickListener(this);
        joinButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        String pwd;
        String pwd2;
        switch (v.getId()) {
            case R.id.phonechck:
                // Only a non-empty number starts a request, with the number, "82" and "1" as
                // parameters; an empty one gets a toast instead.
                String phone = LayoutUtils.textOf(phoneNumberField);
                if (phone.length() > 0) {
                    // The shared ActivityStack flag is set before each async task started from
                    // this method.
                    ActivityStack.getInstance().active = true;
                    new SmsCodeRequestTask(context, new ServiceCallbackAdapter(this))
                                            .execute(new String[] { phone, "82", "1" });
                    // Focus moves to the code field at once, without waiting for the request
                    // result.
                    certificationField.requestFocus();
                } else
                    ToastUtils.showCenteredToast(context,
                            getResources().getString(R.string.member_join_err_message_required_empty),
                            Toast.LENGTH_SHORT);
                break;
            case R.id.certificationNumberOk:
                String message;
                // Checks run in order: phoneVerified must be set, and the countdown text must not
                // read "0 초", where CountdownTask ends. Otherwise a re-request message is shown.
                if (!phoneVerified)
                    message = getString(R.string.account_manage_success_msg_reg_authentication);
                else if (!countdownView.getText().toString().equals("0 초"))
                {
                    // A non-empty code sends phone, "82" and the code and returns with no toast;
                    // an empty code falls through to the empty-code message.
                    String authCode = LayoutUtils.textOf(certificationField);
                    if (authCode.length() > 0) {
                        ActivityStack.getInstance().active = true;
                        new SmsAuthTask(context, new ModelHolder(this))
                                .execute(new String[] { LayoutUtils.textOf(phoneNumberField), "82", authCode });
                        return;
                    }
                    message = getResources().getString(R.string.member_join_err_message_certification_empty);
                }
                else
                    message = getString(R.string.account_manage_success_msg_re_reg_authentication);
                // Reached only by the message branches, since the task branch returned early.
                ToastUtils.showCenteredToast(context,message, Toast.LENGTH_SHORT);
                break;
            case R.id.nickCheck:
                String nick = LayoutUtils.textOf(nickField);
                // Counts bytes in the default charset, not characters: with UTF-8 two Hangul
                // syllables are 6 bytes and pass, while three ASCII letters are 3 bytes and fail.
                if (nick.getBytes().length >= 4) {
                    ActivityStack.getInstance().active = true;
                    new NickCheckTask(context, new MemberDuplicateCallback(this))
                            .execute(new String[] { nick });
                 } else
                    ToastUtils.showCenteredToast(context,
                            getResources().getString(R.string.member_join_err_message_required_empty_lebgth),
                            Toast.LENGTH_SHORT);
                break;
            case R.id.sex_select:

                // The current label preselects the matching option; any other text leaves both
                // options as inflated.
                String currentSex = sexSelectView.getText().toString();
                View sexDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sex_select, null);
                Dialog sexDialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
                FrameLayout manSelect = sexDialogView.findViewById(R.id.man_select);
                FrameLayout womanSelect = sexDialogView.findViewById(R.id.woman_select);
                Button sexOkButton = sexDialogView.findViewById(R.id.dialog_help_ok_view)
                        .findViewById(R.id.dialogOkBtn);
                // The full display width feeds the 80 percent dialog width, e.g. 1080 px gives
                // 864.
                Display sexDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point sexScreenSize = new Point();
                sexDisplay.getSize(sexScreenSize);
                // dialog takes 80% of the screen width
                int sexDialogWidth = (int) (sexScreenSize.x * 0.8F);
                sexDialog.setContentView(sexDialogView);
                sexDialog.show();
                // The window is sized after show, fixing the width at the computed value while the
                // height follows the content.
                sexDialog.getWindow().setLayout(sexDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                sexDialog.setContentView(sexDialogView);
                if (currentSex.equals("남자")) {
                    manSelect.setSelected(true);
                    womanSelect.setSelected(false);
                } else if (currentSex.equals("여자")) {
                    manSelect.setSelected(false);
                    womanSelect.setSelected(true);
                }
                // One listener serves both options and the OK button, with the starting label and
                // the shared PendingSelection; this fragment's callback is attached to the helper
                // right after.
                SexDialogListener sexListener = new SexDialogListener(dialogHelper, currentSex, manSelect, womanSelect, sexDialog);
                manSelect.setOnClickListener(sexListener);
                womanSelect.setOnClickListener(sexListener);
                sexOkButton.setOnClickListener(sexListener);
                dialogHelper.listener = new SexDialogCallback(this);

                break;
            case R.id.changeBirth:

                View birthDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_birth, null);
                Dialog birthDialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
                Button birthOkButton = birthDialogView.findViewById(R.id.dialog_birth_ok)
                        .findViewById(R.id.dialogOkBtn);
                Display birthDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point birthScreenSize = new Point();
                birthDisplay.getSize(birthScreenSize);
                // dialog takes 80% of the screen width
                int birthDialogWidth = (int) (birthScreenSize.x * 0.8F);
                birthDialog.setContentView(birthDialogView);
                birthDialog.show();
                birthDialog.getWindow().setLayout(birthDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // default selection is 1980-01-01 as yyyymmdd
                dialogHelper.selectedDate = String.format("%4d%02d%02d", 1980, 1, 1);
                DatePicker datePicker = birthDialogView.findViewById(R.id.datePick);
                // Dates after the current moment cannot be picked.
                datePicker.setMaxDate(System.currentTimeMillis());
                // DatePicker months are zero-based, so 0 is January, matching the 19800101 default
                // stored above.
                datePicker.init(1980, 0, 1, new DatePickListener(dialogHelper));
                birthOkButton.setOnClickListener(new BirthOkListener(dialogHelper, birthDialog));
                // Each opening replaces the handler, so only the latest dialog's callback is
                // attached.
                dialogHelper.handler = new BirthDialogCallback(this);

                break;
            case R.id.btn_join:

                // joinable turns true only when every nested check passes; otherwise toastMessage
                // holds the first failure, checked in order phone, verification, user kind,
                // password, confirmation, nickname length, nickname check, birth, gender, height,
                // weight, code.
                boolean joinable = false;
                String toastMessage = null;
                // name holds the phone number text in this check.
                String name = LayoutUtils.textOf(phoneNumberField);
                pwd = LayoutUtils.textOf(passwordField);
                pwd2 = LayoutUtils.textOf(confirmPasswordField);
                String nick2 = LayoutUtils.textOf(nickField);
                // Birth presence is judged by the label text, while the sent value is the
                // birthDate field.
                String yyyymmdd = birthView.getText().toString();
                if (name != null && name.length() > 0) {
                    if (!phoneVerified) {
                        toastMessage = getResources().getString(R.string.member_join_err_message_required_phone_empty);
                    } else if (userKind != null && userKind.length() > 0) {
                        if (pwd != null && pwd.length() > 0) {
                            if (pwd2 != null && pwd2.length() > 0) {
                                // Two characters suffice here, unlike the four-byte rule of the
                                // nickname check, which must also have passed.
                                if (nick2 != null && nick2.length() >= 2) {
                                    if (!nickChecked) {
                                        toastMessage = getResources().getString(R.string.member_join_success_message_nick);
                                    } else if (yyyymmdd != null && yyyymmdd.length() > 0) {
                                        if (gender != null && gender.length() > 0) {
                                            // Height and weight allow up to four characters, e.g.
                                            // "72.5", and the code up to 30; empty values pass
                                            // these limits.
                                            if (heightField.getText().toString().length() > 4) {
                                                toastMessage = "신장을 다시 입력해주세요";
                                            } else if (weightField.getText().toString().length() > 4) {
                                                toastMessage = "체중을 다시 입력해주세요";
                                            } else if (secretCodeField.getText().toString().length() > 30) {
                                                toastMessage = "비전플러스 코드를 다시 입력해주세요";
                                            } else
                                                joinable = true;
                                        } else
                                            toastMessage = getResources().getString(R.string.member_join_err_message_required_sex_empty);
                                    } else
                                        toastMessage = getResources().getString(R.string.member_join_err_message_required_bur_empty);
                                } else
                                    toastMessage = getResources().getString(R.string.member_join_err_message_required_empty_lebgth);
                            } else
                                toastMessage = getResources().getString(R.string.member_join_err_password_confirm_required_empty);
                        } else
                            toastMessage = getResources().getString(R.string.member_join_err_password_required_empty);
                    } else
                        toastMessage = getResources().getString(R.string.member_join_err_message_required_userKind_empty);
                 } else
                    toastMessage = getResources().getString(R.string.member_join_err_message_required_empty);

                // A first-pass failure toasts and stops here; a pass leads to the second password
                // check.
                if (!joinable)
                    ToastUtils.showCenteredToast(context, toastMessage, Toast.LENGTH_SHORT);
                else {
                    // The second pass rereads both passwords and applies length, pattern, match
                    // and not-equal-to-email rules before sending.
                    joinable = false;
                    pwd = LayoutUtils.textOf(passwordField);
                    pwd2 = LayoutUtils.textOf(confirmPasswordField);
                    if (pwd.length() <= 0)
                        toastMessage = getResources().getString(R.string.member_join_err_password_required_empty);
                    else if (pwd2.length() > 0) {
                        //자릿 수
                        if (pwd.length() < 6 || pwd2.length() < 6) {
                            toastMessage = "특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.";
                        } else if (Pattern
                                .compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[!@#$%^&*?_~+'\":;,-])[A-Za-z\\d!@#$%^&*?_~+'\":;,-]{6,}$")
                                .matcher(pwd).find()) {
                            if (pwd.equals(pwd2)) {
                                // The password is compared with the trimmed email text, looked up
                                // again from the root view.
                                if (pwd.equals(((EditText) rootView.findViewById(R.id.email)).getText()
                                                .toString().trim()))
                                    toastMessage = "아이디와 동일한 비밀번호는 사용할 수 없습니다.";
                                else
                                    joinable = true;
                            } else
                                toastMessage = getResources().getString(R.string.member_join_err_message_pwd_diff);
                        } else
                            toastMessage = "비밀번호는 특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.";
                    } else
                        toastMessage = getResources().getString(R.string.member_join_err_password_confirm_required_empty);

                    if (joinable) {
                        ActivityStack.getInstance().active = true;
                        AsyncTask<String, Integer, SignUpTask.SignUpResult> verifyTask =
                                new SignUpTask(context, new VerifyTaskCallback(this));
                        // Slots: 0 phone, 1 country code, 2 user kind, 3 password, 4 nick, 5
                        // email, 6 height, 7 weight, 8 birth date, 9 gender, 10 event box, 11
                        // friend search box, 12 device id, 13 registration id, 14 to 17 single
                        // spaces, 18 optional code.
                        String[] verifyParams = new String[19];
                        try {
                            // Phone, password and a non-empty code are encrypted; if the cipher
                            // throws, the error is printed, unfilled slots among those stay null,
                            // and the task still runs.
                            AesCipher cipher = new AesCipher("AES_KEY_16_CHARS");
                            verifyParams[0] = cipher.encrypt(phoneNumberField.getText().toString());
                            verifyParams[1] = "82";
                            verifyParams[2] = userKind;
                            verifyParams[3] = cipher.encrypt(passwordField.getText().toString());
                            // An empty code is sent as an empty string rather than encrypted.
                            verifyParams[18] = secretCodeField.getText().toString().length() > 0 ? cipher.encrypt(secretCodeField.getText().toString()) : "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        verifyParams[4] = nickField.getText().toString();
                        verifyParams[5] = emailField.getText().toString();
                        verifyParams[6] = heightField.getText().toString();
                        verifyParams[7] = weightField.getText().toString();
                        verifyParams[8] = birthDate;
                        verifyParams[9] = gender;
                        CheckBox findFriendCb = rootView.findViewById(R.id.join_searching_member);
                        // Slot 11 takes the friend search box and slot 10 the event box, so the
                        // two are filled out of order.
                        verifyParams[11] = findFriendCb.isChecked() ? "Y" : "N";
                        CheckBox agreeEventCb = rootView.findViewById(R.id.join_event_ok);
                        verifyParams[10] = agreeEventCb.isChecked() ? "Y" : "N";
                        verifyParams[12] = UserSession.getInstance().getDeviceId();
                        verifyParams[13] = UserSession.getInstance().getRegistrationId();
                        verifyParams[14] = " ";
                        verifyParams[15] = " ";
                        verifyParams[16] = " ";
                        verifyParams[17] = " ";
                        // The task's result goes to VerifyTaskCallback, which holds this fragment.
                        verifyTask.execute(verifyParams);
                    } else
                        ToastUtils.showCenteredToast(context, toastMessage, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the shared timer drops any scheduled countdown runs before the fragment goes
        // away.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

}
