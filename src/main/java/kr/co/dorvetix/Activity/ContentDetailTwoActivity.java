/*
 * Shows and edits the detailed settings of the selected game, all kept in the shared gameConfig
 * held by the ActivityStack singleton. onCreate reads that config once to fill the summary texts
 * and toggle buttons, shows or hides the manual-send and competition-type rows by game mode, and
 * sends clicks on ten views to one SettingHandler. For sensitivity, light time and delay, the
 * handler opens a bottom-sheet dialog seeded from gameConfig and stores a callback on the
 * SettingDialogs singleton. That callback refreshes the summary text and writes the new value back
 * into gameConfig. The two toggle buttons write their state straight into gameConfig on each
 * click.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kr.co.dorvetix.R;

import app.listener.BackClickListener;
import app.model.ActivityStack;
import app.settings.AppPreferences;
import app.ui.listener.DelayApplyClickListener;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.DelayResetClickListener;
import app.ui.listener.HidePanelsClickListener;
import app.ui.listener.PickerConfirmListener;
import app.ui.listener.DialogDismissListenerE;
import app.ui.listener.NumberPickerToggleListener;
import app.ui.listener.NoMaintainClickListener;
import app.ui.listener.SeekBarProgressListener;
import app.ui.listener.SeekBarResetListener;
import app.ui.listener.TimeAddConfirmListener;
import app.ui.listener.SettingDialogs;
import app.ui.listener.ShowFirstHideSecondClickListener;
import app.ui.listener.ShowPanelClickListener;
import app.ui.listener.ShowSecondPanelClickListener;
import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.ContentDetailTwoCloseListener;
import app.util.GameUtils;
import app.util.ToastUtils;

//game detail page - settings
public class ContentDetailTwoActivity extends BasePauseActivity {

    /**
     * Set to this activity in onCreate and used as the Context for inflating dialogs, reading
     * preferences and building labels; it is null until onCreate runs.
     */
    public Context context = null;

    /**
     * Holds either the label from GameUtils or fixed text, when sensMode is "2" and the outside
     * mode preference is on.
     */
    public TextView  sensorSensitivityText       = null;


    /**
     * The number is visible only while the light time is above DEFAULT_VALUE; otherwise it is
     * hidden and noMaintainTimeText carries fixed text instead.
     */
    public TextView  lightMaintainTimeText       = null;   //light time
    public TextView  noMaintainTimeText          = null;   //light none time


    /**
     * Shows delays converted from milliseconds to seconds: one value when start and end match,
     * "start~end" when they differ.
     */
    public TextView  delayTimeText               = null;   //delay time
    public TextView  noDelayTimeText             = null;   //delay none time


    public ImageView helpSensitivityImage;
    public ImageView helpLightTimeImage;
    public ImageView helpDelayTimeImage;
    public ImageView helpCompTpImage;
    public ImageView helpManualSendImage;

    /**
     * Both buttons use their selected state as an on/off toggle that mirrors a gameConfig value.
     */
    public Button manualSendButton;
    public Button compTpButton;

    public LinearLayout manualSendLayout;
    public LinearLayout compTpLayout;


    /**
     * Zero marks a setting as off: a light time at or below it counts as unlimited, and start and
     * end delays both equal to it count as no delay.
     */
    public final static int DEFAULT_VALUE = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Registers the screen in the shared activity list; onDestroy removes it again, keeping
        // the list in step with this screen's lifetime.
        ActivityStack.getInstance().activities.add(this);

        // The layout must be set before the findViewById calls below, or each lookup would return
        // null.
        setContentView(R.layout.activity_training_detail_set_detail);

        d.j.a.a.AppHelper.applyFont(this, null);


        BackClickListener backClickListener = new BackClickListener(this);

        ((TextView)findViewById(R.id.txt_top_title)).setText(getResources().getString(R.string.activity_tap_detail_set));
        ((LinearLayout)findViewById(R.id.btn_back)).setOnClickListener(backClickListener);

        sensorSensitivityText       = (TextView) findViewById(R.id.sensorSensitivityTxt);
        lightMaintainTimeText       = (TextView) findViewById(R.id.lightMaintainTimeTxt);
        noMaintainTimeText          = (TextView) findViewById(R.id.noMaintainTimeTxt);

        delayTimeText               = (TextView) findViewById(R.id.delayTimeTxt);
        noDelayTimeText             = (TextView) findViewById(R.id.noDelayTimeTxt);

        ((LinearLayout)findViewById(R.id.btn_back)).setOnClickListener(new ContentDetailTwoCloseListener(this));


        helpSensitivityImage        = (ImageView) findViewById(R.id.helpSensitivity);
        helpLightTimeImage          = (ImageView) findViewById(R.id.helpLightTime);
        helpDelayTimeImage          = (ImageView) findViewById(R.id.helpDelayTime);
        helpCompTpImage             = (ImageView) findViewById(R.id.helpCompTp);
        helpManualSendImage         = (ImageView) findViewById(R.id.helpManualSend);

        manualSendButton            = (Button) findViewById(R.id.manualSendBtn);
        compTpButton                = (Button) findViewById(R.id.compTpBtn);

        manualSendLayout            = (LinearLayout) findViewById(R.id.manualSend);
        compTpLayout                = (LinearLayout) findViewById(R.id.compTp);

        // The competition-type row is made visible only for game mode "7"; in other modes it keeps
        // the visibility the layout gives it.
        if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7")){
            compTpLayout.setVisibility(View.VISIBLE);
        }
        // Modes "3" and "5" hide the manual-send row.
        if (ActivityStack.getInstance().gameConfig.getGameMode().equals("3") || ActivityStack.getInstance().gameConfig.getGameMode().equals("5")){
            manualSendLayout.setVisibility(View.GONE);
        }

        // In this sensMode "2" plus outside-mode case the sensitivity is shown as fixed text, and
        // the click handler also refuses to open the sensitivity dialog.
        if ("2".equals(ActivityStack.getInstance().gameConfig.getSensMode())
                && AppPreferences.getInstance().isOutsideMode(context)) {
            sensorSensitivityText.setText("레이저 실외모드시 고정");
        } else {
            sensorSensitivityText.setText(GameUtils.getSensitivityLabel(context, ActivityStack.getInstance().gameConfig.getSensitivity()));
        }

        // A light time of 5, for example, shows "5"; 0 or a negative value hides the number and
        // puts fixed text in noMaintainTimeText.
        if (ActivityStack.getInstance().gameConfig.getLightTime() > DEFAULT_VALUE) {
            lightMaintainTimeText.setVisibility(View.VISIBLE);
            lightMaintainTimeText.setText(String.valueOf(ActivityStack.getInstance().gameConfig.getLightTime()));
        } else {
            lightMaintainTimeText.setVisibility(View.GONE);
            noMaintainTimeText.setText("무제한");
        }

        // Delays are stored in milliseconds and divided by 1000 as doubles only for display.
        int delayStart = ActivityStack.getInstance().gameConfig.getStartDelay();
        int delayEnd = ActivityStack.getInstance().gameConfig.getEndDelayTime();

        // Example: start 1500 and end 1500 show "1.5"; start 1000 and end 2500 show "1.0~2.5". A
        // stored 0 and 0 also takes this branch and shows "0.0".
        if (delayStart == delayEnd) {
            delayTimeText.setText(String.valueOf((double)delayStart / 1000));
        } else {
            delayTimeText.setText(String.valueOf((double)delayStart / 1000) + "~" + String.valueOf((double)delayEnd / 1000));
        }

        // enabled maps directly to the selected state, while competition type "1" maps to
        // unselected and any other value to selected; the click handler writes back "0" or "1"
        // with the same mapping.
        manualSendButton.setSelected(ActivityStack.getInstance().gameConfig.enabled);
        compTpButton.setSelected(!ActivityStack.getInstance().gameConfig.getCompetitionType().equals("1"));

        // All ten clickable views share one handler, which tells them apart by view id.
        findViewById(R.id.sensorSensitivity).setOnClickListener(onClickListener);
        findViewById(R.id.lightMaintainTime).setOnClickListener(onClickListener);
        findViewById(R.id.delayTime).setOnClickListener(onClickListener);
        helpSensitivityImage.setOnClickListener(onClickListener);
        helpLightTimeImage.setOnClickListener(onClickListener);
        helpDelayTimeImage.setOnClickListener(onClickListener);
        helpManualSendImage.setOnClickListener(onClickListener);
        helpCompTpImage.setOnClickListener(onClickListener);
        manualSendButton.setOnClickListener(onClickListener);
        compTpButton.setOnClickListener(onClickListener);
    }


    /**
     * Created during field initialization, before onCreate runs, so it already exists when
     * onCreate attaches it to the views.
     */
    public View.OnClickListener onClickListener = new SettingHandler();

    /**
     * Each dialog branch builds a fresh bottom sheet on every click and replaces one callback
     * field on the SettingDialogs singleton, so the callback stored is the one from the latest
     * click of that kind.
     */
    public class SettingHandler implements View.OnClickListener {
        /**
         * Reference to the enclosing screen for code that holds the handler.
         */
        public final ContentDetailTwoActivity activity = ContentDetailTwoActivity.this;

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.sensorSensitivity: {

                    // Skipped in the same sensMode "2" plus outside-mode case where onCreate shows
                    // fixed text, so the pinned value cannot be edited here.
                    if ("2".equals(ActivityStack.getInstance().gameConfig.getSensMode())
                            && AppPreferences.getInstance().isOutsideMode(context)) {
                        break;
                    }

                    SettingDialogs dialogs = SettingDialogs.getInstance();
                    int sensitivity = ActivityStack.getInstance().gameConfig.getSensitivity();

                    // Inflated with a null parent because the view is handed to the dialog through
                    // setContentView below.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sensitivity, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);

                    View topView = dialogView.findViewById(R.id.dialog_sensitivity_top_view);
                    TextView titleText = (TextView) topView.findViewById(R.id.dialogTitle);
                    ImageView closeButton = (ImageView) topView.findViewById(R.id.closeDialogBtn);
                    titleText.setText(R.string.tap_detail_sensitivity);
                    closeButton.setOnClickListener(new DialogDismissListener(dialog));

                    View bottomView = dialogView.findViewById(R.id.dialog_sensitivity_bottom_view);
                    Button resetButton = (Button) bottomView.findViewById(R.id.dialogResetBtn);
                    Button applyButton = (Button) bottomView.findViewById(R.id.dialogApplyBtn);

                    // requestWindowFeature has to come before setContentView; Android throws if
                    // window features are requested after content is added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The transparent window background lets the sheet's own layout background
                    // show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(dialogView);
                    // Shown before the seek bar is set up; the values set below still update the
                    // visible dialog.
                    dialog.show();

                    TextView progressText = (TextView) dialogView.findViewById(R.id.sb_text);
                    SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.sensitivitySeekBar);
                    // The listener is attached before setProgress, so the programmatic change
                    // below is reported to it whenever it changes the bar's value.
                    seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(dialogs, seekBar, progressText));

                    // the seek bar shows the sensitivity shifted down by 10
                    int progress = sensitivity - 10;
                    // A sensitivity of 15, for example, becomes progress 5 and the text "5".
                    seekBar.setProgress(progress);
                    seekBar.refreshDrawableState();
                    progressText.setText(Integer.toString(progress));

                    // The reset listener gets the progress computed when the dialog opened, not
                    // any later value.
                    resetButton.setOnClickListener(new SeekBarResetListener(dialogs, seekBar, progress));
                    applyButton.setOnClickListener(new TimeAddConfirmListener(dialogs, dialog));

                    // The callback updates the summary label and then writes the sensitivity to
                    // gameConfig.
                    SettingDialogs.getInstance().tapListener = new SensitivityCallback() {

                        @Override
                        public void onSensitivityChanged(int sensor) {
                            sensorSensitivityText.setText(GameUtils.getSensitivityLabel(context, sensor));
                            ActivityStack.getInstance().gameConfig.setSensitivity(sensor);
                        }
                    };
                    break;
                }

                case R.id.lightMaintainTime: {
                    // In game mode "5" light time cannot be edited here; a centered toast is shown
                    // instead of the dialog.
                    if (ActivityStack.getInstance().gameConfig.getGameMode().equals("5")){
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.tap_detail_light_time_reversi), Toast.LENGTH_SHORT);
                        break;
                    }

                    SettingDialogs dialogs = SettingDialogs.getInstance();
                    int lightMaintainTime = ActivityStack.getInstance().gameConfig.getLightTime();

                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_light_maintain, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                    NumberPicker timePicker = (NumberPicker) dialogView.findViewById(R.id.lightMaintainTimePick);

                    View topView = dialogView.findViewById(R.id.dialog_light_maintain_top_view);
                    TextView titleText = (TextView) topView.findViewById(R.id.dialogTitle);
                    ImageView closeButton = (ImageView) topView.findViewById(R.id.closeDialogBtn);
                    titleText.setText(R.string.tap_detail_light_time);
                    closeButton.setOnClickListener(new DialogDismissListenerE(dialog));

                    View bottomView = dialogView.findViewById(R.id.dialog_light_maintain_bottom_view);
                    Button resetButton = (Button) bottomView.findViewById(R.id.dialogResetBtn);
                    Button applyButton = (Button) bottomView.findViewById(R.id.dialogApplyBtn);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(dialogView);

                    RadioButton noMaintainButton = (RadioButton) dialogView.findViewById(R.id.noLightMaintainBtn);
                    RadioButton maintainButton = (RadioButton) dialogView.findViewById(R.id.lightMaintainTimeBtn);
                    LinearLayout timeLayout = (LinearLayout) dialogView.findViewById(R.id.lightMaintainTimeLayout);
                    // Hidden first; the branch below decides its final visibility before show.
                    timeLayout.setVisibility(View.GONE);

                    // The picker range comes from integer resources rather than fixed numbers.
                    timePicker.setMaxValue(context.getResources().getInteger(R.integer.max_light_on_time));
                    timePicker.setMinValue(context.getResources().getInteger(R.integer.min_light_on_time));

                    // A stored light time of 8 checks the timed radio button with the picker on 8;
                    // 0 checks the no-maintain button and parks the picker on 1, so switching to
                    // timed starts from 1.
                    if (lightMaintainTime > DEFAULT_VALUE) {
                        timePicker.setValue(lightMaintainTime);
                        maintainButton.setChecked(true);
                        timeLayout.setVisibility(View.VISIBLE);
                    } else {
                        timePicker.setValue(1);
                        noMaintainButton.setChecked(true);
                        timeLayout.setVisibility(View.GONE);
                    }
                    dialog.show();

                    noMaintainButton.setOnClickListener(new NoMaintainClickListener(timeLayout));
                    maintainButton.setOnClickListener(new ShowPanelClickListener(timeLayout));
                    // Reset gets the light time read when the dialog opened, together with both
                    // radio buttons, the picker and its panel.
                    resetButton.setOnClickListener(new NumberPickerToggleListener(lightMaintainTime, timePicker, maintainButton, timeLayout, noMaintainButton));
                    // Apply gets the timed radio button and the picker, plus the dialog it belongs
                    // to.
                    applyButton.setOnClickListener(new PickerConfirmListener(dialogs, maintainButton, timePicker, dialog));

                    // A positive value is shown as a number, anything else hides the number and
                    // shows fixed text; in both cases the value is then saved to gameConfig.
                    SettingDialogs.getInstance().modeListener = new DialogTarget(){

                        @Override
                        public void onLightMaintainChanged(int lightMaintain) {

                            if (lightMaintain > DEFAULT_VALUE) {
                                lightMaintainTimeText.setVisibility(View.VISIBLE);
                                lightMaintainTimeText.setText(String.valueOf(lightMaintain));

                            } else {
                                lightMaintainTimeText.setVisibility(View.GONE);
                                noMaintainTimeText.setText("무제한");
                            }

                            ActivityStack.getInstance().gameConfig.setLightTime(lightMaintain);

                        }
                    };
                    break;
                }

                case R.id.delayTime: {
                    SettingDialogs dialogs = SettingDialogs.getInstance();
                    int delayStart = ActivityStack.getInstance().gameConfig.getStartDelay();
                    int delayEnd = ActivityStack.getInstance().gameConfig.getEndDelayTime();

                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_light_delay, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);

                    RadioButton noDelayButton = (RadioButton) dialogView.findViewById(R.id.noDelayBtn);
                    NumberPicker fixPicker = (NumberPicker) dialogView.findViewById(R.id.delayFixPick);
                    RadioButton fixButton = (RadioButton) dialogView.findViewById(R.id.delayFixBtn);
                    LinearLayout fixLayout = (LinearLayout) dialogView.findViewById(R.id.delayFixLayout);
                    NumberPicker startPicker = (NumberPicker) dialogView.findViewById(R.id.delayStartPick);
                    NumberPicker endPicker = (NumberPicker) dialogView.findViewById(R.id.delayEndPick);
                    RadioButton randomButton = (RadioButton) dialogView.findViewById(R.id.delayRandomBtn);
                    LinearLayout randomLayout = (LinearLayout) dialogView.findViewById(R.id.delayRandomLayout);
                    NumberPicker fixUnderPicker = (NumberPicker) dialogView.findViewById(R.id.delayFixUnderPick);
                    NumberPicker startUnderPicker = (NumberPicker) dialogView.findViewById(R.id.delayStartUnderPick);
                    NumberPicker endUnderPicker = (NumberPicker) dialogView.findViewById(R.id.delayEndUnderPick);

                    View topView = dialogView.findViewById(R.id.dialog_light_delay_top_view);
                    TextView titleText = (TextView) topView.findViewById(R.id.dialogTitle);
                    ImageView closeButton = (ImageView) topView.findViewById(R.id.closeDialogBtn);
                    titleText.setText(R.string.tap_detail_delay_time);
                    closeButton.setOnClickListener(new DialogDismissListener(dialog));

                    View bottomView = dialogView.findViewById(R.id.dialog_light_delay_bottom_view);
                    Button resetButton = (Button) bottomView.findViewById(R.id.dialogResetBtn);
                    Button applyButton = (Button) bottomView.findViewById(R.id.dialogApplyBtn);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(dialogView);

                    // whole seconds on the upper pickers, tenths on the "under" pickers
                    fixPicker.setMinValue(0);
                    fixPicker.setMaxValue(99);
                    startPicker.setMinValue(0);
                    startPicker.setMaxValue(99);
                    endPicker.setMinValue(0);
                    endPicker.setMaxValue(99);
                    fixUnderPicker.setMinValue(0);
                    fixUnderPicker.setMaxValue(9);
                    startUnderPicker.setMinValue(0);
                    startUnderPicker.setMaxValue(9);
                    endUnderPicker.setMinValue(0);
                    endUnderPicker.setMaxValue(9);

                    // Picks the starting mode from the stored delays: both zero means no delay,
                    // equal values mean a fixed delay, different values mean a random range. The
                    // single & evaluates both comparisons, which gives the same result as && here.
                    if (delayStart == DEFAULT_VALUE & delayEnd == DEFAULT_VALUE) {
                        noDelayButton.setChecked(true);
                        fixLayout.setVisibility(View.GONE);
                        randomLayout.setVisibility(View.GONE);
                    } else if (delayStart == delayEnd) {
                        fixButton.setChecked(true);
                        // GameUtils.extractDigit with selector "1" fills the whole-second picker
                        // and with "2" the tenths picker, both from the same millisecond value.
                        fixPicker.setValue(GameUtils.extractDigit(delayStart, "1"));
                        fixUnderPicker.setValue(GameUtils.extractDigit(delayStart, "2"));
                        fixLayout.setVisibility(View.VISIBLE);
                        randomLayout.setVisibility(View.GONE);
                    } else {
                        randomButton.setChecked(true);
                        startPicker.setValue(GameUtils.extractDigit(delayStart, "1"));
                        startUnderPicker.setValue(GameUtils.extractDigit(delayStart, "2"));
                        endPicker.setValue(GameUtils.extractDigit(delayEnd, "1"));
                        endUnderPicker.setValue(GameUtils.extractDigit(delayEnd, "2"));
                        fixLayout.setVisibility(View.GONE);
                        randomLayout.setVisibility(View.VISIBLE);
                    }
                    // Shown after the pickers and panels are set, and before the reset, apply and
                    // default-value steps below.
                    dialog.show();

                    // Reset receives the delays read when the dialog opened and the controls for
                    // all three modes.
                    resetButton.setOnClickListener(new DelayResetClickListener(delayStart, delayEnd, noDelayButton, fixLayout, randomLayout, fixButton, fixPicker,
                            fixUnderPicker, randomButton, startPicker, startUnderPicker, endPicker, endUnderPicker));
                    applyButton.setOnClickListener(new DelayApplyClickListener(dialogs, noDelayButton, fixButton, fixPicker, fixUnderPicker, startPicker,
                            startUnderPicker, endPicker, endUnderPicker, dialogView, dialog));

                    // The three mode radio buttons are looked up again by id; each gets a listener
                    // holding the dialogs singleton and both panels.
                    RadioButton[] delayButtons = new RadioButton[3];
                    delayButtons[0] = (RadioButton) dialogView.findViewById(R.id.noDelayBtn);
                    delayButtons[0].setOnClickListener(new HidePanelsClickListener(dialogs, fixLayout, randomLayout));
                    delayButtons[1] = (RadioButton) dialogView.findViewById(R.id.delayFixBtn);
                    delayButtons[1].setOnClickListener(new ShowFirstHideSecondClickListener(dialogs, fixLayout, randomLayout));
                    delayButtons[2] = (RadioButton) dialogView.findViewById(R.id.delayRandomBtn);
                    delayButtons[2].setOnClickListener(new ShowSecondPanelClickListener(dialogs, fixLayout, randomLayout));

                    // default values for pickers that were left empty
                    if (endPicker.getValue() == 0 && startPicker.getValue() == 0 && endUnderPicker.getValue() == 0
                            && startUnderPicker.getValue() == 0) {
                        // With all random pickers at zero, start becomes 1 and end becomes 1 + 1 =
                        // 2. These defaults come after the reset listener has captured delayStart
                        // and delayEnd, so they do not change what reset restores.
                        startPicker.setValue(1);
                        endPicker.setValue(startPicker.getValue() + 1);
                    } else if (fixPicker.getValue() == 0 && fixUnderPicker.getValue() == 0) {
                        fixPicker.setValue(1);
                    }

                    // Start and end of 0 hide the number and put fixed text in noDelayTimeText.
                    // Otherwise the number is shown, for example 2000 and 2000 as "2.0" or 500 and
                    // 3000 as "0.5~3.0", and noDelayTimeText gets other fixed text.
                    SettingDialogs.getInstance().viewListener = new DelayCallback(){

                        @Override
                        public void onDelayChanged(int start, int end) {


                            if (start == DEFAULT_VALUE && end == DEFAULT_VALUE) {
                                delayTimeText.setVisibility(View.GONE);
                                noDelayTimeText.setText("없음");

                            } else {

                                if (start == end) {
                                    delayTimeText.setVisibility(View.VISIBLE);
                                    delayTimeText.setText(String.valueOf((double)start / 1000));

                                } else {
                                    delayTimeText.setVisibility(View.VISIBLE);
                                    delayTimeText.setText(String.valueOf((double)start / 1000) + "~" + String.valueOf((double)end / 1000));
                                }

                                noDelayTimeText.setText("초");

                            }

                            // Both values are saved after the display update for every input,
                            // including 0 and 0.
                            ActivityStack.getInstance().gameConfig.setStartDelayTime(start);
                            ActivityStack.getInstance().gameConfig.setEndDelayTime(end);
                        }
                    };

                    break;
                }

                // Each help icon opens a help dialog through SettingDialogs; sensitivity uses its
                // own method, while the others pass a title and a text from string resources.
                case R.id.helpSensitivity:
                    SettingDialogs.getInstance().showHelpSensor(context);
                    break;
                case R.id.helpLightTime:
                    SettingDialogs.getInstance().showHelp(context,context.getString(R.string.help_title_lightTime), context.getString(R.string.help_text_lightTime));
                    break;
                case R.id.helpDelayTime:
                    SettingDialogs.getInstance().showHelp(context,context.getString(R.string.help_title_delayTime), context.getString(R.string.help_text_delayTime));
                    break;
                case R.id.helpCompTp:
                    SettingDialogs.getInstance().showHelp(context,context.getString(R.string.help_title_compTp), context.getString(R.string.help_text_compTp));
                    break;
                case R.id.helpManualSend:
                    SettingDialogs.getInstance().showHelp(context,context.getString(R.string.help_title_manualSend), context.getString(R.string.help_text_manualSend));
                    break;
                case R.id.manualSendBtn:
                    // The selected state is flipped first and the new state stored, so
                    // gameConfig.enabled matches what the button shows after the click.
                    manualSendButton.setSelected(!manualSendButton.isSelected());
                    ActivityStack.getInstance().gameConfig.enabled = manualSendButton.isSelected();
                    break;
                case R.id.compTpBtn:

                    // Selected is stored as competition type "0" and unselected as "1", the same
                    // mapping onCreate uses when reading it.
                    compTpButton.setSelected(!compTpButton.isSelected());

                    ActivityStack.getInstance().gameConfig.setCompetitionType((compTpButton.isSelected() ? "0" : "1"));
                    break;
            }
        }

        /**
         * Target of the sensitivity dialog: TimeAddConfirmListener reaches this screen through parent.
         */
        public abstract class SensitivityCallback implements SettingDialogs.PlayerListener {
            /**
             * Bound to the handler that created the callback; that handler's activity field leads
             * on to this screen.
             */
            public final SettingHandler parent = SettingHandler.this;
        }

        /**
         * Target of the light time dialog: PickerConfirmListener reaches this screen through parent.
         */
        public abstract class DialogTarget implements SettingDialogs.SettingsListener {
            /**
             * Bound to the creating handler in the same way as in SensitivityCallback.
             */
            public final SettingHandler parent = SettingHandler.this;
        }

        /**
         * Target of the delay dialog, called by DelayApplyClickListener with the start and end in
         * milliseconds.
         */
        public interface DelayCallback extends SettingDialogs.ViewListener {
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so the shared list no longer holds the screen once it is
        // torn down.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
