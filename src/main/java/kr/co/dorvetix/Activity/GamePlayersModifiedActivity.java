/*
 * Edits one existing player chosen by the integer extra "id". It builds a form with a name field,
 * two gender buttons, seven LED buttons, an on/off default toggle and an age spinner, then loads
 * the player asynchronously through LoadPlayerTask. The click and spinner handlers write the
 * shared fields gender, ledCode, defaultFlag and age. The go button reads those fields in
 * isInputValid and then submitPlay, which sends them to UpdatePlayerTask and closes the screen.
 * onCreate must assign context before initViews runs, because the load task and the toasts use it.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import java.util.Timer;

import kr.co.dorvetix.R;
import kr.co.dorvetix.lib.view.CustomEditText;

import app.ui.listeners.GamePlayersListener2;
import app.ui.listeners.GamePlayersListener;
import app.util.GameUtils;
import app.util.ToastUtils;
import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.network.task.LoadPlayerTask;
import app.network.task.UpdatePlayerTask;

/**
 * 실행자 수정.
 *
 *
 */
public class GamePlayersModifiedActivity extends Activity {
    public LinearLayout backLayout;
    public Button menButton;
    public Button womanButton;
    public Button led1Button;
    public Button led2Button;
    public Button led3Button;
    public Button led4Button;
    public Button led5Button;
    public Button led6Button;
    public Button led7Button;
    public Button goButton;
    public ImageView defaultButton;
    public CustomEditText nameEdit;
    public Spinner ageSpinner;

    public ArrayAdapter<CharSequence> ageAdapter;

    private Timer timer = new Timer();
    public Context context = null;
    public int playId;
    public String ledCode;
    public String defaultFlag = "N";
    public String gender = "1";
    public String age;

    /**
     * Looks up and wires every view, then starts the load. It must run after setContentView so
     * that findViewById can find the form views.
     */
    public final void initViews() {
        Intent intent  = getIntent();
        Bundle intentExtras = intent.getExtras();

        // getInt returns 0 when "id" is absent. If the intent has no extras, getExtras returns
        // null and the exception is caught in onCreate, which leaves the form only partly wired.
        playId = intentExtras.getInt("id");

        List<PlayerProfile> plays = new ArrayList<PlayerProfile>();

        TextView topTitle = (TextView)findViewById(R.id.txt_top_title);
        topTitle.setText(R.string.account_plays_modified_title);

        backLayout = (LinearLayout)findViewById(R.id.btn_back);
        backLayout.setOnClickListener(clickListener);

        ListView playsList = (ListView) findViewById(R.id.plays_list);

//        go_btn 값 불러오기
        goButton = (Button) findViewById(R.id.btn_go);

        goButton.setOnClickListener(clickListener);
        menButton = (Button) findViewById(R.id.men);
        womanButton = (Button) findViewById(R.id.woman);

        led1Button = (Button) findViewById(R.id.led_1);
        led2Button = (Button) findViewById(R.id.led_2);
        led3Button = (Button) findViewById(R.id.led_3);
        led4Button = (Button) findViewById(R.id.led_4);
        led5Button = (Button) findViewById(R.id.led_5);
        led6Button = (Button) findViewById(R.id.led_6);
        led7Button = (Button) findViewById(R.id.led_7);

        menButton.setOnClickListener(clickListener);
        womanButton.setOnClickListener(clickListener);
        led1Button.setOnClickListener(clickListener);
        led2Button.setOnClickListener(clickListener);
        led3Button.setOnClickListener(clickListener);
        led4Button.setOnClickListener(clickListener);
        led5Button.setOnClickListener(clickListener);
        led6Button.setOnClickListener(clickListener);
        led7Button.setOnClickListener(clickListener);

//        나이 값 정의
        ageSpinner = (Spinner)findViewById(R.id.age);

        defaultButton = (ImageView)findViewById(R.id.defaultButton);
        defaultButton.setOnClickListener(clickListener);

        nameEdit = (CustomEditText) findViewById(R.id.name);
        nameEdit.setOnClickListener(clickListener);
        
        // The age choices come from the setting_condition_age array. Under the placeholder rule
        // below, the first entry can never become an age.
        ageAdapter = ArrayAdapter.createFromResource(this, R.array.setting_condition_age, android.R.layout.simple_spinner_item);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(ageAdapter);

        // Position 0 is treated as a placeholder: choosing it clears age, which starts as null.
        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i > 0){
                    age = (String) ageSpinner.getSelectedItem();
                    ((TextView)adapterView.getChildAt(0)).setTextColor(Color.WHITE);

                } else {
                    age = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        ageSpinner.setFocusable(true);
        ageSpinner.setFocusableInTouchMode(true);

        ActivityStack.getInstance().active = true;
        // the load task expects five parameters, only the first (player id) is filled
        String[] params = new String[5];
        params[0] = String.valueOf(playId);
        // The load runs in the background. GamePlayersListener2 is handed this activity, so the
        // activity's public fields and views are reachable from it.
        new LoadPlayerTask(context, new GamePlayersListener2(this)).execute(params);

    }

    /**
     * One listener serves every clickable view and branches on the view id. An id with no matching
     * case does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.men:
                    // "1" is also the starting value of gender, so the men choice is already in
                    // effect before any tap.
                    gender = "1";
                    womanButton.setTextColor(Color.parseColor("#ffffff"));
                    menButton.setTextColor(Color.parseColor("#12213f"));
                    // The chosen button gets the i_on background with dark text, and the other
                    // button gets the n_on background with white text.
                    menButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_i_on);
                    womanButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_n_on);
                    break;
                case R.id.woman:
                    menButton.setTextColor(Color.parseColor("#ffffff"));
                    womanButton.setTextColor(Color.parseColor("#12213f"));
                    menButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_n_on);
                    womanButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_i_on);
                    gender = "2";
                    break;
                case R.id.defaultButton:
                    // The toggle state is read from the image itself. If the shown bitmap is the
                    // same object as off_btn's bitmap, the toggle flips to on and sets "Y";
                    // otherwise it goes back to off and sets "N". The flag and the image always
                    // change together.
                    if(((BitmapDrawable)((ImageView)view).getDrawable()).getBitmap() == ((BitmapDrawable)context.getResources().getDrawable(R.drawable.off_btn)).getBitmap()){
                        defaultFlag = "Y";
                        defaultButton.setImageResource(R.drawable.on_btn);
                    }else{
                        defaultFlag = "N";
                        defaultButton.setImageResource(R.drawable.off_btn);
                    }
                    break;
                case R.id.btn_top_title_plus: //child add
                    Intent intent = new Intent(context, GamePlayersAddActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_go: //add_button
                    try{
                        // Nothing is submitted unless every check passes. Any exception from
                        // validation or submission is printed, and the screen stays open.
                        if(isInputValid()){
                            submitPlay();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                case R.id.led_1:
                    try {
                        // Resetting all seven buttons first leaves only the tapped button showing
                        // a checked drawable.
                        resetLedBackgrounds();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    led1Button.setBackgroundResource(R.drawable.touch_light_check_1);

                    // The codes do not follow the button order. led_1 to led_7 map to "1", "4",
                    // "2", "6", "3", "5" and "7".
                    ledCode = "1";

                    break;
                case R.id.led_2:
                    try {
                        resetLedBackgrounds();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    led2Button.setBackgroundResource(R.drawable.touch_light_check_2);

                    ledCode = "4";


                    break;
                case R.id.led_3:
                    try {
                        resetLedBackgrounds();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    led3Button.setBackgroundResource(R.drawable.touch_light_check_3);

                    ledCode = "2";
                    break;
                case R.id.led_4:
                    try {
                        resetLedBackgrounds();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    led4Button.setBackgroundResource(R.drawable.touch_light_check_4);
                    ledCode = "6";
                    break;
                case R.id.led_5:
                    try {
                        resetLedBackgrounds();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    led5Button.setBackgroundResource(R.drawable.touch_light_check_5);
                    ledCode = "3";
                    break;
                case R.id.led_6:
                    try {
                        resetLedBackgrounds();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    led6Button.setBackgroundResource(R.drawable.touch_light_check_6);
                    ledCode = "5";
                    break;
                case R.id.led_7:
                    try {
                        resetLedBackgrounds();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // led_7 is marked with touch_light_check_8, while resetLedBackgrounds restores
                    // it to touch_light_7.
                    led7Button.setBackgroundResource(R.drawable.touch_light_check_8);
                    ledCode = "7";
                    break;
            }
        }
    };

    /**
     * Puts every LED button back to its unchecked drawable. Each LED tap calls this before it
     * marks the new choice.
     */
    private void resetLedBackgrounds() {
        led1Button.setBackgroundResource(R.drawable.touch_light_1);
        led2Button.setBackgroundResource(R.drawable.touch_light_2);
        led3Button.setBackgroundResource(R.drawable.touch_light_3);
        led4Button.setBackgroundResource(R.drawable.touch_light_4);
        led5Button.setBackgroundResource(R.drawable.touch_light_5);
        led6Button.setBackgroundResource(R.drawable.touch_light_6);
        led7Button.setBackgroundResource(R.drawable.touch_light_7);

    }





    /**
     * Sends six strings in this order: name, LED code, default flag, gender, age, player id. The
     * age goes through GameUtils.ageGroupToCode before it is sent, not the raw spinner label.
     */
    private void submitPlay() {
        new UpdatePlayerTask(context, new GamePlayersListener(this))
                .execute(new String[]{nameEdit.getText().toString(), ledCode, defaultFlag, gender, GameUtils.ageGroupToCode(age) , String.valueOf(playId)});

        // finish runs straight after execute, so the screen closes without waiting for the update
        // result. GamePlayersListener still holds this activity.
        finish();
    }

    /**
     * Checks name, LED, default flag, gender and age in that order. It stops at the first empty
     * one and shows a centered toast, so each tap shows at most one message.
     */
    private boolean isInputValid(){
        String name = nameEdit.getText().toString();

        // Trimmed copies make whitespace-only values count as empty. The name is not trimmed, so a
        // name of "  " passes the check.
        String led = ledCode == null ? null : ledCode.trim();
        String flag = defaultFlag == null ? null : defaultFlag.trim();
        String sex = gender == null ? null : gender.trim();
        String ageValue = age == null ? null : age.trim();


        if(name == null || name.length() <= 0){
            ToastUtils.showCenteredToast(context, getResources().getString(R.string.member_name_err_message_required_empty),Toast.LENGTH_SHORT);
            return false;
        }
        if(led == null || led.length() <= 0){
            ToastUtils.showCenteredToast(context, getResources().getString(R.string.member_led_err_message_required_empty),Toast.LENGTH_SHORT);
            return false;
        }
        // defaultFlag starts as "N" and the toggle only ever sets "Y" or "N". So this check can
        // fail only if the public field is changed from outside.
        if(flag == null || flag.length() <= 0){
            ToastUtils.showCenteredToast(context, getResources().getString(R.string.member_join_err_password_required_empty),Toast.LENGTH_SHORT);
            return false;
        }
        if(sex == null || sex.length() <= 0){
            ToastUtils.showCenteredToast(context, getResources().getString(R.string.member_sex_err_message_required_empty),Toast.LENGTH_SHORT);
            return false;
        }
        // age is null while the spinner sits on position 0, so the form cannot be saved until a
        // real age is picked.
        if(ageValue == null || ageValue.length() <= 0){
            ToastUtils.showCenteredToast(context, getResources().getString(R.string.member_age_err_message_required_empty),Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_plays_add layout is used here. initViews then replaces its title with the
        // modify title.
        setContentView(R.layout.activity_plays_add);
        // This must come before initViews, because the load task, the toasts and the default
        // toggle all read context.
        context = this;
        try{
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer ends its background thread along with the activity.
        timer.cancel();
        super.onDestroy();
    }
}
