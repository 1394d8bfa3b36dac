/*
 * Shows and edits app settings: voice feedback, push notifications, automatic tap connection,
 * outdoor mode and the start countdown, along with a version check, an update prompt and logout.
 * onCreate binds the views, sends nearly every click to the single clickListener, and fills the
 * switches and the countdown label from AppPreferences and the "kr_co_motion" SharedPreferences
 * file. Each switch click flips the button's selected state and writes it straight back to that
 * file, so the stored value matches the button after every click. The countdown is chosen in a
 * bottom sheet, and testDialog installs the listener through which that sheet's save button
 * reaches this instance.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import d.j.a.a.AppHelper;

import kr.co.dorvetix.R;

import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.SettingVersionCallback;
import app.listener.BackClickListener;
import app.util.VersionCheckTask;
import app.ui.listener.DialogDismissListenerC;
import app.ui.listener.SettingDialogs;
import app.ui.listener.NumberPickerSetClickListener;
import app.ui.listener.CountdownSaveClickListener;
import app.settings.AppPreferences;
import app.model.ActivityStack;
import app.auth.SessionPrefs;

public class SettingActivity extends BasePauseActivity {
    public TextView countdownText;
    public Button voiceSwitchButton;
    public Button pushNotiSwitchButton;
    public Button versionUpdateButton;
    public ImageView scannerButton;

    public Button outsideModeButton;
    public Button autoConnectButton;
    /**
     * Countdown in seconds. The initial 1 is replaced in onCreate by the stored countdown_time
     * (default 3), and this value seeds both the picker and its reset button.
     */
    public int countdownTime = 1;
    public TextView versionText;
    public TextView newVersionText;
    public Context context = null;
    public ProgressBar progressBar;
    public VersionCheckTask versionCheckTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.activity_setting);
        AppHelper.applyFont(this, null);

        // Only the top back area uses this listener; all other clickable views share
        // clickListener.
        BackClickListener backListener = new BackClickListener(this);
        TextView topTitle = findViewById(R.id.txt_top_title);
        topTitle.setText(getResources().getString(R.string.activity_settings));

        LinearLayout topBack = findViewById(R.id.btn_back);
        topBack.setOnClickListener(backListener);

        // Made visible here; clicking it opens ScannerActivity.
        scannerButton = findViewById(R.id.btn_top_title_tap);
        scannerButton.setVisibility(View.VISIBLE);
        scannerButton.setOnClickListener(clickListener);

        countdownText = findViewById(R.id.countdownTxt);   //  카운트다운
        voiceSwitchButton = findViewById(R.id.voiceSwitch);  //  보이스스위치
        pushNotiSwitchButton = findViewById(R.id.pushNotiSwitch);    //  푸쉬노티스위치
        autoConnectButton = findViewById(R.id.autoConnBtn);  //  자동연결버튼
        versionText = findViewById(R.id.versionTxt);   //  버젼
        newVersionText = findViewById(R.id.newVersionTxt); //버젼 업데이트
        versionUpdateButton = findViewById(R.id.versionUpdateBtn);
        progressBar = findViewById(R.id.circleProgressBar);
        outsideModeButton = findViewById(R.id.outsideModeBtn);

        findViewById(R.id.logoutBtn).setOnClickListener(clickListener);  //  로그아웃 버튼 clickListener 등록
        findViewById(R.id.layout_setting_voice_feedback).setOnClickListener(clickListener);  //  보이스 피드백 스위치 clickListener 등록
        findViewById(R.id.layout_setting_countdown).setOnClickListener(clickListener);  //  카운트다운 레이아웃 clickListener 등록
        findViewById(R.id.layout_setting_push_notify).setOnClickListener(clickListener);     //  푸시 청취를 할 것인지 안할것인지.
        findViewById(R.id.versionUpdateBtn).setOnClickListener(clickListener);   //  버젼 업데이트 버튼
        findViewById(R.id.outsideModeBtn).setOnClickListener(clickListener);   //  실외모드버튼


        countdownText.setOnClickListener(clickListener);
        voiceSwitchButton.setOnClickListener(clickListener);
        pushNotiSwitchButton.setOnClickListener(clickListener);
        autoConnectButton.setOnClickListener(clickListener);

        // Voice feedback, auto-connect and outdoor mode are read through AppPreferences, while
        // push notification and countdown are read straight from the kr_co_motion file with
        // defaults false and 3.
        boolean isVoiceFeedback = AppPreferences.getInstance().isVoiceFeedback(context);
        boolean isPushNoti = context.getSharedPreferences("kr_co_motion", 0).getBoolean("push_notification", false);
        boolean isTapConn = AppPreferences.getInstance().isAutoConnectTap(context);
        boolean isOutsideMode = AppPreferences.getInstance().isOutsideMode(context);
        int countdownSec = context.getSharedPreferences("kr_co_motion", 0).getInt("countdown_time", 3);
        String playEndTp = context.getSharedPreferences("kr_co_motion", 0).getString("play_end_tp", "1");
        int playTime = context.getSharedPreferences("kr_co_motion", 0).getInt("play_time", 30);
        int touchCnt = context.getSharedPreferences("kr_co_motion", 0).getInt("play_touch_cnt", 0);

        voiceSwitchButton.setSelected(isVoiceFeedback); //  보이스 스위치 세팅
        pushNotiSwitchButton.setSelected(isPushNoti);
        autoConnectButton.setSelected(isTapConn);           //  자동연결 세팅
        outsideModeButton.setSelected(isOutsideMode);

        // The label is the number followed by the localized seconds string, for example 3 and then
        // that unit.
        countdownText.setText(countdownSec + context.getResources().getString(R.string.playtime_second));
        countdownTime = context.getSharedPreferences("kr_co_motion", 0).getInt("countdown_time", 3);

        // The version label is a fixed literal, and the remote check reports to
        // SettingVersionCallback; any exception raised here is only printed, so the rest of the
        // screen still works.
        try {
            versionText.setText("1.4.6");

            versionCheckTask = new VersionCheckTask(context, "0", new SettingVersionCallback(this));    //  버젼 체크 테스크
            versionCheckTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single dispatcher keyed on view id: each branch opens another screen, toggles and saves one
     * preference, or opens a dialog.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_top_title_tap:
                    Intent naviListIntent = new Intent(context, ScannerActivity.class);
                    startActivity(naviListIntent);
                    break;

                case R.id.outsideModeBtn: {
                    // Flip first, then persist the new selected state; apply updates the in-memory
                    // preferences at once and writes to disk in the background, so the click does
                    // not block.
                    outsideModeButton.setSelected(!outsideModeButton.isSelected());
                    SharedPreferences.Editor editor = context.getSharedPreferences("kr_co_motion", 0).edit();
                    editor.putBoolean("outside_mode", outsideModeButton.isSelected());
                    editor.apply();
                    break;
                }

                case R.id.versionUpdateBtn:
                    // Shows the update prompt and then installs the callback on the shared dialog
                    // singleton; onReject opens the store page through an ACTION_VIEW intent, and
                    // onAccept does nothing.
                    SettingDialogs.getInstance().showConfirmDialog(context, context.getResources().getString(R.string.setting_update_title), context.getResources().getString(R.string.setting_update_text), context.getResources().getString(R.string.setting_version_update), context.getResources().getString(R.string.email_join_cancel));
                    SettingDialogs.getInstance().choiceCallback = new SettingDialogs.ChoiceCallback() {
                        public void onReject() {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.trainer"));
                            startActivity(browserIntent);
                        }

                        public void onAccept() {
                        }
                    };
                    break;
                // Both the countdown row and its label open the same bottom sheet.
                case R.id.layout_setting_countdown:
                case R.id.countdownTxt:
                    View countdownDialog = LayoutInflater.from(context).inflate(R.layout.dialog_setting_start_count, null);
                    final NumberPicker countdownPick;
                    Button dialogResetBtn;
                    Button dialogApplyBtn;
                    BottomSheetDialog textDialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                    countdownPick = countdownDialog.findViewById(R.id.startCountPick);
                    View countTopDialog = countdownDialog.findViewById(R.id.dialog_setting_start_top_view);
                    TextView topTitle = countTopDialog.findViewById(R.id.dialogTitle);
                    ImageView dialogCloseBtn = countTopDialog.findViewById(R.id.closeDialogBtn);
                    topTitle.setText(R.string.setting_countdown);
                    dialogCloseBtn.setOnClickListener(new DialogDismissListenerC(textDialog));
                    View countDialog = countdownDialog.findViewById(R.id.dialog_setting_start_bottom_view);
                    dialogResetBtn = countDialog.findViewById(R.id.dialogResetBtn);
                    dialogApplyBtn = countDialog.findViewById(R.id.dialogApplyBtn);
                    // Must come before setContentView, because a window feature cannot be
                    // requested once content has been set.
                    textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // A transparent window background means only the inflated sheet layout's own
                    // background is drawn.
                    ColorDrawable dialog = new ColorDrawable();
                    dialog.setColor(Color.TRANSPARENT);
                    textDialog.getWindow().setBackgroundDrawable(dialog);
                    textDialog.setContentView(countdownDialog);

                    // The picker range comes from integer resources, and its starting value is the
                    // countdownTime read in onCreate.
                    countdownPick.setMinValue(context.getResources().getInteger(R.integer.min_count_time));
                    countdownPick.setMaxValue(context.getResources().getInteger(R.integer.max_count_time));
                    countdownPick.setValue(countdownTime);

                    textDialog.show();
                    // Reset receives the value current when the sheet opened, and apply receives
                    // the picker and the sheet itself.
                    dialogResetBtn.setOnClickListener(new NumberPickerSetClickListener(SettingDialogs.getInstance(), countdownPick, countdownTime));
                    dialogApplyBtn.setOnClickListener(new CountdownSaveClickListener(SettingDialogs.getInstance(), countdownPick, textDialog));
                    // Sets the stateListener through which CountdownSaveClickListener reaches
                    // this screen.
                    testDialog();
                    break;

                case R.id.voiceSwitch: {
                    // Same flip-then-save pattern, under the key voice_feedback.
                    voiceSwitchButton.setSelected(!voiceSwitchButton.isSelected());
                    SharedPreferences.Editor editor = context.getSharedPreferences("kr_co_motion", 0).edit();
                    editor.putBoolean("voice_feedback", voiceSwitchButton.isSelected());
                    editor.apply();
                    break;
                }

                case R.id.pushNotiSwitch: {
                    // Saved under push_notification, the key onCreate reads directly.
                    pushNotiSwitchButton.setSelected(!pushNotiSwitchButton.isSelected());
                    SharedPreferences.Editor editor = context.getSharedPreferences("kr_co_motion", 0).edit();
                    editor.putBoolean("push_notification", pushNotiSwitchButton.isSelected());
                    editor.apply();
                    break;
                }

                case R.id.autoConnBtn: {
                    // Saved under auto_connect_tap.
                    autoConnectButton.setSelected(!autoConnectButton.isSelected());
                    SharedPreferences.Editor editor = context.getSharedPreferences("kr_co_motion", 0).edit();
                    editor.putBoolean("auto_connect_tap", autoConnectButton.isSelected());
                    editor.apply();
                    break;
                }

                case R.id.logoutBtn:
                    SettingDialogs.getInstance().showConfirmDialog(context, context.getResources().getString(R.string.setting_logout), context.getResources().getString(R.string.setting_logout_confirm), context.getResources().getString(R.string.activity_go_ok), context.getResources().getString(R.string.email_join_cancel));
                    SettingDialogs.getInstance().choiceCallback = new SettingDialogs.ChoiceCallback() {
                        @Override
                        public void onReject() {
                            // In onReject: clears the stored access token, turns auto-login off,
                            // starts LoginActivity, then asks ActivityStack to finish its
                            // registered activities and finishes this one.
                            SessionPrefs.getInstance().clearAccessToken(context, 546);
                            SessionPrefs.getInstance().saveAutoLogin(context, false);
                            Intent logoutIntent = new Intent(context, LoginActivity.class);
                            startActivity(logoutIntent);
                            ActivityStack.getInstance().finishAll();
                            finish();
                        }

                        @Override
                        public void onAccept() {}
                    };

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Each call replaces the shared singleton's stateListener with a new CountdownListener tied to
     * this instance through its enclosing CountdownOpener.
     */
    private void testDialog() {
        SettingDialogs.getInstance().stateListener = new CountdownOpener().new CountdownListener();
    }

    /**
     * Countdown sheet opener. CountdownSaveClickListener reaches this screen through
     * parent.outer of its listener.
     */
    public class CountdownOpener {
        /**
         * Captures the enclosing activity, so a listener created from this opener can reach it.
         */
        public final SettingActivity outer = SettingActivity.this;

        /**
         * Declares no methods of its own; it supplies only the parent chain back to the activity.
         */
        public class CountdownListener implements SettingDialogs.StateListener {
            /**
             * Gives the listener a path back to its CountdownOpener, and through outer to the
             * activity.
             */
            public final CountdownOpener parent = CountdownOpener.this;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so ActivityStack's list does not keep a destroyed
        // activity.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
