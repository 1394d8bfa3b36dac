/*
 * Collects the data for a new player account and sends it to the server through CreatePlayerTask:
 * a name, one of seven LED colours, a Y/N toggle, a gender and an age group. initViews wires every
 * control to one shared click listener and fills the age spinner from a string array. The listener
 * keeps each choice in a string field, and the go button runs validateInput, then submitPlayer
 * only when validation passes. The static helpers take the activity as an argument and read its
 * view and choice fields directly, so they rely on initViews having set those views.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;
import kr.co.dorvetix.lib.view.CustomEditText;

import app.ui.listeners.GamePlayersAddCallback;
import app.util.GameUtils;
import app.util.ToastUtils;
import app.network.task.CreatePlayerTask;

/**
 * 선수 계정 추가를 담당한다.
 */
public class GamePlayersAddActivity extends Activity {
    public Context appContext = null;
    public LinearLayout backButtonLayout;
    public Button maleButton;
    public Button femaleButton;
    public Button goButton;
    public Spinner ageSpinner;
    /**
     * Backs the age spinner with the entries of the setting_condition_age array.
     */
    public ArrayAdapter<CharSequence> ageAdapter;
    public Button led1Button;
    public Button led2Button;
    public Button led3Button;
    public Button led4Button;
    public Button led5Button;
    public Button led6Button;
    public Button led7Button;
    public ImageView toggleImage;
    public CustomEditText nameEdit;
    /**
     * Code sent to the server for the chosen LED; only the LED buttons set it, and it is null
     * until one of them is tapped.
     */
    public String ledSelection;
    public String gender;
    /**
     * Holds "Y" or "N"; starts as "N" from the constructor and changes on each tap of the toggle
     * image.
     */
    public String toggleState;
    /**
     * Text of the chosen spinner entry, or null while the first entry is selected.
     */
    public String ageSelection;



    /**
     * Sets gender to "1" and toggleState to "N" by default, so those two fields already pass
     * validation before any tap.
     */
    public GamePlayersAddActivity() {
        appContext = null;
        toggleState = "N";
        gender = "1";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plays_add);
        // Set before initViews, because the toasts and the task callback read appContext.
        appContext = this;
        // A failure while wiring views is only printed; any control not reached by then keeps no
        // listener.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        Intent intent = getIntent();
        List<String> list = new ArrayList<String>();
        TextView titleTextView = (TextView) findViewById(R.id.txt_top_title);
        titleTextView.setText(R.string.account_plays_insert_title);

        backButtonLayout = (LinearLayout) findViewById(R.id.btn_back);
        backButtonLayout.setOnClickListener(clickListener);
        ListView listView = (ListView) findViewById(R.id.plays_list);

        goButton = (Button) findViewById(R.id.btn_go);
        goButton.setOnClickListener(clickListener);
        // 남자버튼
        maleButton = (Button) findViewById(R.id.men);
        maleButton.setOnClickListener(clickListener);

        // 여자버튼
        femaleButton = (Button) findViewById(R.id.woman);
        femaleButton.setOnClickListener(clickListener);

        // LED 선택
        led1Button = (Button) findViewById(R.id.led_1);
        led2Button = (Button) findViewById(R.id.led_2);
        led3Button = (Button) findViewById(R.id.led_3);
        led4Button = (Button) findViewById(R.id.led_4);
        led5Button = (Button) findViewById(R.id.led_5);
        led6Button = (Button) findViewById(R.id.led_6);
        led7Button = (Button) findViewById(R.id.led_7);

        led1Button.setOnClickListener(clickListener);
        led2Button.setOnClickListener(clickListener);
        led3Button.setOnClickListener(clickListener);
        led4Button.setOnClickListener(clickListener);
        led5Button.setOnClickListener(clickListener);
        led6Button.setOnClickListener(clickListener);
        led7Button.setOnClickListener(clickListener);

        // 나이 선택 스피너(연령별)
        ageSpinner = (Spinner) findViewById(R.id.age);

        // 토글 버튼
        toggleImage = (ImageView) findViewById(R.id.defaultButton);
        toggleImage.setOnClickListener(clickListener);

        // 선수 이름
        nameEdit = (CustomEditText) findViewById(R.id.name);
        nameEdit.setOnClickListener(clickListener);

        ageAdapter = ArrayAdapter.createFromResource(GamePlayersAddActivity.this, R.array.setting_condition_age,
                android.R.layout.simple_spinner_item);
        // The closed spinner and its drop-down use the platform's stock item layouts.
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(ageAdapter);
        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears ageSelection and does not recolor the text. Leaving the first
                // entry selected therefore makes validation fail on age.
                if (position > 0) {
                    ageSelection = (String) ageSpinner.getSelectedItem();
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                } else {
                    ageSelection = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Lets the spinner take focus in touch mode as well.
        ageSpinner.setFocusable(true);
        ageSpinner.setFocusableInTouchMode(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 버튼, 토글 클릭하는 곳을 모아놓은 부분
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.men:
                    // The chosen gender button gets dark text and the _i_on background, and the
                    // other gets white text and _n_on; the male button stores "1" and the female
                    // button "2".
                    gender = "1";
                    femaleButton.setTextColor(Color.parseColor("#ffffff"));
                    maleButton.setTextColor(Color.parseColor("#12213f"));
                    maleButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_i_on);
                    femaleButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_n_on);
                    break;
                case R.id.woman:
                    maleButton.setTextColor(Color.parseColor("#ffffff"));
                    femaleButton.setTextColor(Color.parseColor("#12213f"));
                    maleButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_n_on);
                    femaleButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_i_on);
                    gender = "2";
                    break;
                case R.id.defaultButton:
                    ImageView imageView = (ImageView) v;
                    Drawable toggleDrawable = null;
                    // 현재 표시된 Drawable 객체를 가지고 온다.
                    toggleDrawable = imageView.getDrawable();

                    // 현재 표시된 Bitmap 객체를 가지고 온다.
                    Bitmap toggleBitmap = ((BitmapDrawable) toggleDrawable).getBitmap();
                    // 꺼져있을 때 Bitmap 객체를 가지고 온다.
                    Bitmap offBitmap = ((BitmapDrawable) appContext.getResources().getDrawable(
                            R.drawable.off_btn)).getBitmap();

                    // Compares Bitmap references, not pixels: the toggle turns on only when the
                    // displayed bitmap is the same object as the one loaded for off_btn, and it
                    // turns off in every other case. Example: while off_btn is shown, a tap sets
                    // "Y" and shows on_btn; the next tap sets "N" and shows off_btn.
                    if (toggleBitmap == offBitmap) {
                        toggleState = "Y";
                        toggleImage.setImageResource(R.drawable.on_btn);
                    } else {
                        toggleState = "N";
                        toggleImage.setImageResource(R.drawable.off_btn);
                    }
                    break;
                case R.id.btn_go:
                    // 현재 설정하고 있는 내용들 저장한다.

                    try {
                        // Submits only after validation passes; an exception from either step is
                        // printed and the screen stays open.
                        if (validateInput(GamePlayersAddActivity.this)) {
                            submitPlayer(GamePlayersAddActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_back:
                    // Closes the form without saving anything.
                    finish();
                    break;
                case R.id.led_1:
                    try {
                        // Each LED tap first resets all seven buttons to their plain drawables, so
                        // only the latest pick shows a check mark.
                        resetLedBackgrounds(GamePlayersAddActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    led1Button.setBackgroundResource(R.drawable.touch_light_check_1);

                    // The codes do not follow button order: led_1 gives "1", led_2 "4", led_3 "2",
                    // led_4 "6", led_5 "3", led_6 "5", led_7 "7". Changing a code here changes
                    // what the server receives for that button.
                    ledSelection = "1";
                    break;
                case R.id.led_2:
                    try {
                        resetLedBackgrounds(GamePlayersAddActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    led2Button.setBackgroundResource(R.drawable.touch_light_check_2);

                    ledSelection = "4";
                    break;
                case R.id.led_3:
                    try {
                        resetLedBackgrounds(GamePlayersAddActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    led3Button.setBackgroundResource(R.drawable.touch_light_check_3);

                    ledSelection = "2";
                    break;
                case R.id.led_4:
                    try {
                        resetLedBackgrounds(GamePlayersAddActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    led4Button.setBackgroundResource(R.drawable.touch_light_check_4);

                    ledSelection = "6";
                    break;
                case R.id.led_5:
                    try {
                        resetLedBackgrounds(GamePlayersAddActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    led5Button.setBackgroundResource(R.drawable.touch_light_check_5);

                    ledSelection = "3";
                    break;
                case R.id.led_6:
                    try {
                        resetLedBackgrounds(GamePlayersAddActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    led6Button.setBackgroundResource(R.drawable.touch_light_check_6);

                    ledSelection = "5";
                    break;
                case R.id.led_7:
                    try {
                        resetLedBackgrounds(GamePlayersAddActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // led_7 shows the touch_light_check_8 drawable when checked, while its plain
                    // state in resetLedBackgrounds is touch_light_7.
                    led7Button.setBackgroundResource(R.drawable.touch_light_check_8);

                    ledSelection = "7";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Puts the unchecked drawable back on all seven LED buttons; it is called before each new
     * check mark is drawn.
     */
    public static void resetLedBackgrounds(GamePlayersAddActivity activity){
        activity.led1Button.setBackgroundResource(R.drawable.touch_light_1);
        activity.led2Button.setBackgroundResource(R.drawable.touch_light_2);
        activity.led3Button.setBackgroundResource(R.drawable.touch_light_3);
        activity.led4Button.setBackgroundResource(R.drawable.touch_light_4);
        activity.led5Button.setBackgroundResource(R.drawable.touch_light_5);
        activity.led6Button.setBackgroundResource(R.drawable.touch_light_6);
        activity.led7Button.setBackgroundResource(R.drawable.touch_light_7);
    }

    /**
     * Checks the fields in a fixed order (name, LED, toggle, gender, age) and shows only the first
     * failure's message. It returns true only when all five values are non-empty. Example: a
     * filled name and LED with the first age entry still selected fails on age.
     */
    public static boolean validateInput(GamePlayersAddActivity activity) {
        boolean isValid = false;
        String name = activity.nameEdit.getText().toString();
        String ledSelect = activity.ledSelection;
        String sessionStart = activity.toggleState;
        // Gender is trimmed only for this check; submitPlayer sends the untrimmed value.
        String sex = activity.gender.trim();
        String age = activity.ageSelection;
        if (name == null || name.length() <= 0) {
            ToastUtils.showCenteredToast(activity.appContext, activity.getResources().getString(R.string.member_name_err_message_required_empty), Toast.LENGTH_SHORT);
        } else if (ledSelect == null || ledSelect.length() <= 0) {
            ToastUtils.showCenteredToast(activity.appContext, activity.getResources().getString(R.string.member_led_err_message_required_empty), Toast.LENGTH_SHORT);
        } else if (sessionStart == null || sessionStart.length() <= 0) {
            ToastUtils.showCenteredToast(activity.appContext, activity.getResources().getString(R.string.member_join_err_password_required_empty), Toast.LENGTH_SHORT);
        } else if (sex == null || sex.length() <= 0) {
            ToastUtils.showCenteredToast(activity.appContext, activity.getResources().getString(R.string.member_sex_err_message_required_empty), Toast.LENGTH_SHORT);
        } else if (age == null || age.length() <= 0) {
            ToastUtils.showCenteredToast(activity.appContext, activity.getResources().getString(R.string.member_age_err_message_required_empty), Toast.LENGTH_SHORT);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 서버에 선수 생성을 요청한다.
     */
    public static void submitPlayer(GamePlayersAddActivity activity) {
        String[] params = new String[6];
        // Parameters go in the order name, LED code, toggle state, gender, age code.
        params[0] = activity.nameEdit.getText().toString();
        params[1] = activity.ledSelection;
        params[2] = activity.toggleState;
        params[3] = activity.gender;
        // The spinner text is turned into a code by GameUtils.ageGroupToCode before it is sent.
        params[4] = GameUtils.ageGroupToCode(activity.ageSelection);

        // The callback is built with this activity, and the task runs with the parameter array
        // filled above.
        CreatePlayerTask createPlayerTask = new CreatePlayerTask(activity.appContext, new GamePlayersAddCallback(activity));
        createPlayerTask.execute(params);
    }
}
