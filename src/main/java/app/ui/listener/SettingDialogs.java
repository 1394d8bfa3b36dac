/*
 * Builds and shows the app's small dialogs and holds the callbacks, selection lists, rows and
 * adapters that this package's listener classes read and change. A caller takes the shared object
 * from getInstance, assigns the callback a dialog will call, then calls the matching show method;
 * button handlers read that callback only when pressed. Each selection list is a static list of
 * numbered strings, paired with a list of LabeledFlag rows and an adapter, which listeners rebuild
 * together. Each show call builds a new dialog and keeps no reference to it.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter;
import app.ui.adapter.CheckListAdapter2;
import app.ui.adapter.CheckListAdapter3;
import app.ui.adapter.CheckListAdapter4;
import app.ui.adapter.CheckableListAdapter;
import app.ui.adapter.IconCheckAdapter;
import app.ui.adapter.NumberCheckListAdapter;
import kr.co.dorvetix.R;

public class SettingDialogs {

    /**
     * The OK buttons of showAlertDialog and showTapConnect call onConfirm just before closing;
     * both read this same field.
     */
    public interface OkCallback {
        void onConfirm();
    }

    /**
     * Receives the outcome of showConfirmDialog: NegativeClickListener dismisses and then calls
     * onReject, while the positive button and cancelling go to PositiveClickListener and
     * DialogCancelListener.
     */
    public interface ChoiceCallback {

        void onReject();
        void onAccept();

        /**
         * Back press or an outside tap (DialogCancelListener). Cancelling chooses neither button,
         * so by default nothing happens.
         */
        default void onCanceled() {
        }
    }

    /**
     * The single button of showMessage calls this after dismissing; that dialog cannot be
     * cancelled, so the button is its only way out.
     */
    public interface ConfirmCallback {
        void onOk();
    }


    /**
     * Most of these types only mark the fields. Listeners cast the field to a concrete class, e.g.
     * PickerConfirmListener casts modeListener to DialogTarget. The ones with methods are called
     * back by the dialog that sets them.
     */
    public interface ActionListener {}

    public interface EventListener {
        void onSingleSelect(String category);
        void onSingleSelectWithInput(String input);
    }

    public interface StateListener {}

    public interface ActionCallback {}

    public interface PlayerCallback {}

    public interface ResultListener {}

    public interface ZoomListener {}

    /**
     * onCodeEntered declares two checked exceptions, so any caller must catch or rethrow
     * UnsupportedEncodingException and GeneralSecurityException.
     */
    public interface SpeedListener {
        void onCancel();
        void onCodeEntered(String code) throws java.io.UnsupportedEncodingException, java.security.GeneralSecurityException;
    }

    /**
     * Delay dialog of ContentDetailTwoActivity: start and end of the delay in milliseconds.
     */
    public interface ViewListener {
        void onDelayChanged(int start, int end);
    }

    public interface TouchListener {}


    /**
     * Light maintain dialog of ContentDetailTwoActivity; 0 or less means no limit.
     */
    public interface SettingsListener {
        void onLightMaintainChanged(int lightMaintain);
    }

    public interface PageListener {}

    public interface CloseListener {}

    public interface TapListener {}

    public interface SensorListener {}

    /**
     * Sensitivity dialog of ContentDetailTwoActivity.
     */
    public interface PlayerListener {
        void onSensitivityChanged(int sensor);
    }

    public interface HostListener {}

    public interface DismissListener {}

    public interface ModeListener {}

    public interface TouchStateListener {}

    public interface HowFilterListener {}

    public interface WhoFilterListener {}

    public interface PlayerFilterListener {}


    /**
     * Callback slots, one per dialog kind. Each stays null until a caller assigns it and is read
     * only when a button fires, so a press through an unset slot throws NullPointerException.
     */
    public SettingDialogs.EventListener eventListener;
    public SettingDialogs.StateListener stateListener;
    public SettingDialogs.ActionCallback actionListener;
    public SettingDialogs.PageListener pageListener;

    /**
     * Read by PickerConfirmListener when the light time picker is confirmed, not when the picker
     * is shown.
     */
    public SettingDialogs.SettingsListener modeListener;
    public OkCallback okCallback;
    /**
     * showConfirmDialog's listeners read this when they fire, so it may be assigned after the
     * dialog is shown as long as it is set before the user responds.
     */
    public ChoiceCallback choiceCallback;

    /**
     * ConfirmClickListener reads this to reach its button and host through
     * HomeFragment.SensorConfirmTarget.
     */
    public SettingDialogs.HostListener sensorCallback;
    public SettingDialogs.TapListener tapCallback;
    public SettingDialogs.ModeListener modeCallback;
    public ConfirmCallback confirmCallback;

    public SettingDialogs.SensorListener sensorListener;
    public SettingDialogs.ResultListener resultListener;
    /**
     * Names and types cross here: tapListener is a PlayerListener, while playerListener, read by
     * ModeConfirmClickListener, is a PlayerCallback.
     */
    public SettingDialogs.PlayerListener tapListener;
    public SettingDialogs.PlayerCallback playerListener;
    public SettingDialogs.ZoomListener zoomListener;
    public SettingDialogs.SpeedListener speedListener;

    public SettingDialogs.TouchStateListener touchListener;
    public SettingDialogs.DismissListener dismissListener;
    public SettingDialogs.ActionListener clickListener;
    public SettingDialogs.ViewListener viewListener;
    public SettingDialogs.TouchListener pickerListener;
    public SettingDialogs.CloseListener closeListener;
    public SettingDialogs.HowFilterListener howFilterListener;
    public SettingDialogs.WhoFilterListener whoFilterListener;
    public SettingDialogs.PlayerFilterListener playerFilterListener;

    /**
     * ResetListClickListener, SelectAllClickListener2 and both cancel listeners set their new
     * adapter on this view, so it must be assigned before any of them runs.
     */
    public ListView listView;
    /**
     * DismissOnClickListener closes whatever this holds at click time; none of the show methods
     * here assign it.
     */
    public Dialog dialog;

    public static SettingDialogs instance;

    /**
     * Video length as reported to YouTubeStateListener.onVideoDuration; 0 until then.
     */
    public float videoTime = 0.0F;
    public int mode = 0;
    public int step = 1;
    public ImageView selectedView = null;
    public int selectedPosition = 0;
    public int selectedIndex;
    public int selection = 0;
    public int count;

    public ImageView imageView;

    /**
     * These lists are static, so every SettingDialogs shares them and they last as long as the
     * class. Cancel listeners may point touchNames or selectedNames at another list object, so
     * read the field each time instead of keeping the reference.
     */
    public static List<String> speedNames = new ArrayList<>();
    public static List<String> speedValues = new ArrayList<>();
    public static List<String> zoomNames = new ArrayList<>();
    public static List<String> zoomValues = new ArrayList<>();
    /**
     * touchNames holds the checked rows of the touch list as 1-based numbers in text, e.g. "2" for
     * the second label; ModeConfirmClickListener joins it into label6.
     */
    public static List<String> touchNames = new ArrayList<>();
    public static List<String> touchValues = new ArrayList<>();
    public static List<String> ruleNames = new ArrayList<>();
    public static List<String> ruleValues = new ArrayList<>();

    /**
     * The numbered list uses the same scheme; ConfirmClickListener joins it into label4, so
     * ["1","4"] becomes "1,4".
     */
    public static List<String> selectedNames = new ArrayList<>();
    public static List<String> selectedValues = new ArrayList<>();

    /**
     * Row lists, one LabeledFlag per label with its checked flag; listeners clear them and refill
     * them in label order whenever they rebuild an adapter.
     */
    public List<LabeledFlag> sensorItems = new ArrayList();
    public List<LabeledFlag> touchItems = new ArrayList();
    public List<LabeledFlag> zoomItems = new ArrayList();
    public List<LabeledFlag> ruleItems = new ArrayList();
    public List<LabeledFlag> selectedItems = new ArrayList();
    public List<LabeledFlag> modeItems = new ArrayList();

    public List<LabeledFlag> sensorItemsB = new ArrayList();
    public List<LabeledFlag> tapItems = new ArrayList();
    public List<LabeledFlag> ruleItemsB = new ArrayList();

    /**
     * Listeners replace these with new adapters instead of updating them, so a reference kept
     * across a rebuild points at the old adapter.
     */
    public CheckListAdapter4 speedAdapter;
    public CheckListAdapter3 zoomAdapter;
    public CheckListAdapter touchAdapter;
    public CheckableListAdapter ruleAdapter;
    public NumberCheckListAdapter selectedAdapter;
    public IconCheckAdapter sensorAdapter;
    public CheckListAdapter2 modeAdapter;

    /**
     * Null until assigned; ButtonSelectListener indexes it directly, so it must hold at least
     * count buttons by the first click.
     */
    public Button[] modeButtons = null;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public SettingDialogs() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Creates the shared object on the first call and returns that same object afterwards; an
     * object made with new SettingDialogs() shares only the static lists, not the callbacks.
     */
    public static SettingDialogs getInstance() {
        if (instance == null) {
            instance = new SettingDialogs();
        }

        return instance;
    }


    /**
     * Shows a two-button AlertDialog with a centered custom title, text1 on the negative button
     * and text2 on the positive one. Styling comes after show() because the message and button
     * views looked up by android.R.id exist only once the dialog is shown.
     */
    public void showConfirmDialog(Context context, String title, String message, String text1, String text2) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView title1 = new TextView(context);
        title1.setText(title);
        // The plain int paddings, margins and heights in this method are pixels; only the text
        // sizes use dip.
        title1.setPadding(0,30,0,15);
        title1.setGravity(Gravity.CENTER);
        title1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);

        builder.setCustomTitle(title1);

        builder.setMessage(message);

        // Listeners get this object rather than a callback, so they read choiceCallback when they
        // fire.
        builder.setNegativeButton(text1, new NegativeClickListener(this));
        builder.setPositiveButton(text2, new PositiveClickListener(this));
        builder.setOnCancelListener(new DialogCancelListener(this));

        AlertDialog dialog = builder.create();

        dialog.show();

        TextView text = (TextView) dialog.findViewById(android.R.id.message);
        d.j.a.a.AppHelper.applyFont(text, null);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        text.setGravity(Gravity.CENTER);
        text.setPadding(50, 0, 50, 21);

        Button negative = (Button) dialog.findViewById(android.R.id.button2);
        Button positive = (Button) dialog.findViewById(android.R.id.button1);
        // Fixed height of 140 pixels with 10-pixel side margins; this single params object is
        // shared by both buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 140);
        layoutParams.setMargins(10, 0, 10, 0);
        negative.setLayoutParams(layoutParams);
        positive.setLayoutParams(layoutParams);

        negative.setTextColor(context.getResources().getColor(R.color.primary));
        positive.setTextColor(context.getResources().getColor(R.color.primary));

        negative.setBackgroundResource(R.drawable.btnlblue);
        positive.setBackgroundResource(R.drawable.btnlgrey);

        // This is the object set just above, so height and margins stay; a weight of 10 on both
        // buttons gives them equal shares of any spare space.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)positive.getLayoutParams();
        layoutParams2.weight = 10;
        negative.setLayoutParams(layoutParams2);
        positive.setLayoutParams(layoutParams2);
    }


    /**
     * Shows msg in a custom dialog with No and OK buttons: No only closes it, while OK calls
     * okCallback.onConfirm and then closes it.
     */
    public void showAlertDialog(Context context, String msg) {

        LayoutInflater ly = LayoutInflater.from(context);
        final View dialogView = ly.inflate(R.layout.dialog_alert_new, null);

        final Dialog dialogA2 = new Dialog(context, R.style.AppBottomSheetDialogTheme);

        TextView alertTxtV = (TextView) dialogView.findViewById(R.id.alertText);
        alertTxtV.setText(msg);
        // dismissDialog 화면 이벤트 및 연결
        View dismissView = dialogView.findViewById(R.id.dialog_set_count_alert_view);
        final Button dialogNoBtn = dismissView.findViewById(R.id.dialogNoBtn);
        final Button dialogOkBtn = dismissView.findViewById(R.id.dialogOkBtn);

        // requestWindowFeature has to come before setContentView or the platform throws; the
        // transparent window background leaves only the inflated layout visible.
        dialogA2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogA2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogA2.setContentView(dialogView);
        dialogA2.show();

        dialogNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogA2.dismiss();
            }
        });

        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onConfirm runs first, so if it throws, the dialog stays open.
                okCallback.onConfirm();
                dialogA2.dismiss();
            }
        });
    }



    /**
     * A help dialog with only an OK button, which closes it and calls nothing; showHelpSensor and
     * showHelpSensorMode below work the same way with their own layouts.
     */
    public void showHelpGameMode(Context context) {
        LayoutInflater ly = LayoutInflater.from(context);
        final View dialogView = ly.inflate(R.layout.dialog_help_game_mode, null);
        final Dialog dialogA2 = new Dialog(context, R.style.AppBottomSheetDialogTheme);

        // dismissDialog 화면 이벤트 및 연결
        View dismissView = dialogView.findViewById(R.id.dialog_help_ok_view);
        Button dialogOkBtn = dismissView.findViewById(R.id.dialogOkBtn);

        dialogA2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogA2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogA2.setContentView(dialogView);
        dialogA2.show();

        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogA2.dismiss();
            }
        });
    }
    public void showHelpSensor(Context context) {
        LayoutInflater ly = LayoutInflater.from(context);
        final View dialogView = ly.inflate(R.layout.dialog_help_sensor, null);
        final Dialog dialogA2 = new Dialog(context, R.style.AppBottomSheetDialogTheme);

        // dismissDialog 화면 이벤트 및 연결
        View dismissView = dialogView.findViewById(R.id.dialog_help_ok_view);
        Button dialogOkBtn = dismissView.findViewById(R.id.dialogOkBtn);

        dialogA2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogA2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogA2.setContentView(dialogView);
        dialogA2.show();

        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogA2.dismiss();
            }
        });
    }
    public void showHelpSensorMode(Context context) {
        LayoutInflater ly = LayoutInflater.from(context);
        final View dialogView = ly.inflate(R.layout.dialog_help_sensormode, null);
        final Dialog dialogA2 = new Dialog(context, R.style.AppBottomSheetDialogTheme);

        // dismissDialog 화면 이벤트 및 연결
        View dismissView = dialogView.findViewById(R.id.dialog_help_ok_view);
        Button dialogOkBtn = dismissView.findViewById(R.id.dialogOkBtn);

        dialogA2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogA2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogA2.setContentView(dialogView);
        dialogA2.show();

        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogA2.dismiss();
            }
        });
    }
    public void showHelp(Context context, String title, String msg) {
        LayoutInflater ly = LayoutInflater.from(context);
        final View dialogView = ly.inflate(R.layout.dialog_help, null);
        final Dialog dialogA2 = new Dialog(context, R.style.AppBottomSheetDialogTheme);

        TextView titleTxtV = (TextView) dialogView.findViewById(R.id.helpTitleTxt);
        // A null title or msg keeps the text from the layout instead of clearing it.
        if (title != null) {
            titleTxtV.setText(title);
        }

        TextView alertTxtV = (TextView) dialogView.findViewById(R.id.helpText);
        if (msg != null) {
            alertTxtV.setText(msg);
        }

        // dismissDialog 화면 이벤트 및 연결
        View dismissView = dialogView.findViewById(R.id.dialog_help_ok_view);
        Button dialogOkBtn = dismissView.findViewById(R.id.dialogOkBtn);

        dialogA2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogA2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogA2.setContentView(dialogView);
        dialogA2.show();

        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogA2.dismiss();
            }
        });
    }
    /**
     * setCancelable(false) stops back presses and outside taps, so the OK button is the only way
     * to close this dialog.
     */
    public void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dismiss comes before onOk, so the dialog is already closing when the callback
                // runs; confirmCallback must be set by then.
                dialog.dismiss();
                SettingDialogs.this.confirmCallback.onOk();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

        TextView text = (TextView) dialog.findViewById(android.R.id.message);
        d.j.a.a.AppHelper.applyFont(text, null);
        Button button = (Button) dialog.findViewById(android.R.id.button1);
        button.setTextColor(context.getResources().getColor(R.color.dialog_button_textcolor));

    }

    /**
     * Same flow as showAlertDialog, with a fixed layout and no message. Both methods call the one
     * okCallback field, so whichever caller set it last receives the OK press of either dialog.
     */
    public void showTapConnect(Context context) {
        LayoutInflater ly = LayoutInflater.from(context);
        final View dialogView = ly.inflate(R.layout.dialog_tap_connect, null);
        final Dialog dialogA2 = new Dialog(context, R.style.AppBottomSheetDialogTheme);

        // dismissDialog 화면 이벤트 및 연결
        View dismissView = dialogView.findViewById(R.id.dialog_set_count_alert_view);
        final Button dialogNoBtn = dismissView.findViewById(R.id.dialogNoBtn);
        final Button dialogOkBtn = dismissView.findViewById(R.id.dialogOkBtn);

        dialogA2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogA2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogA2.setContentView(dialogView);
        dialogA2.show();

        dialogNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogA2.dismiss();
            }
        });

        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okCallback.onConfirm();
                dialogA2.dismiss();
            }
        });
    }

}
