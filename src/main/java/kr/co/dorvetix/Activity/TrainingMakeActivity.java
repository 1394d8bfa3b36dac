/*
 * Builds a training program from an on-screen form and submits it with ContentInsertTask. onCreate
 * binds every form widget, sets picker ranges and spinner entries from resources, registers the
 * activity on ActivityStack, and puts a fresh ExerciseProgram into ActivityStack's shared
 * settings. The save path later reads image and per-mode lists back from that shared object.
 * onClick swaps the time, delay and category panels, keeps one button selected in each button
 * group, and opens the color-set screen that matches the chosen game mode. On save it checks the
 * fields in a fixed order and copies each one into a new ExerciseProgram, then either sends the
 * program or toasts the message of the check that failed. onActivityResult takes back chosen
 * images (request 9) and the color-set result (request 3).
 */
package kr.co.dorvetix.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.DescTouchListener;
import app.ui.listeners.PlayerItemSelectedListener;
import app.ui.listeners.PlayerTouchListener;
import app.ui.listeners.TapCntItemSelectedListener;
import app.ui.listeners.TrainingMakeCallback;
import app.ui.listeners.TrainingMakeClickListener;
import app.ui.listeners.TrainingMakeListener;
import app.ui.listeners.TrainingMakeSeekListener;
import app.ui.listeners.TrainingMakeStartListener;
import app.ui.listeners.TrainingMakeSubmitListener;
import app.ui.listeners.TrainingMakeTouchListener;
import app.util.GameUtils;
import app.util.ToastUtils;
import app.model.ActivityStack;
import app.model.AgeType;
import app.model.CategoryPair;
import app.model.ColorItem;
import app.model.ContentFile;
import app.model.ContentStep;
import app.model.ExerciseProgram;
import app.model.ExerciseType;
import app.model.HomeColorSetting;
import app.model.PickItem;
import app.model.PlayerInfo;
import app.model.ReverseItem;
import app.ui.listener.SettingDialogs;
import app.network.task.ContentInsertTask;
import app.listener.BackClickListener;

/**
 * Serves as its own click and item-selected listener. The helper listeners created in onCreate
 * receive this instance and work through its public fields and its public final methods, so those
 * fields must stay public and keep their names.
 */
public class TrainingMakeActivity extends BasePauseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //********************************************************************//
    // CONSTANT
    //********************************************************************//
    public static final int DEFAULT_INDEX = 0;

    //********************************************************************//
    // VIEW
    //********************************************************************//
    public EditText trainingTitleEdit, trainingDescEdit
        , videoUrlEdit;

    public LinearLayout imageButtonLayout1, imageButtonLayout2, imageButtonLayout3
            , categoryDepth2Layout1, categoryDepth2Layout2, categoryDepth2Layout3, categoryDepth2Layout4, categoryDepth2Layout5, categoryDepth2Layout6
            , categoryDepth2Layout7, tmTimeOnlyLayout, tmTouchOnlyLayout, tmTimeOrTouchLayout, fixDelayLayout, randDelayLayout;

    public Button touchButton, laserButton, randomModeButton, seqModeButton, pickModeButton, shuffleModeButton, homeawayModeButton
            , reversiModeButton, competitionModeButton
            , colorSetButton, startAppButton, startTapButton
            , categoryTopButton1, categoryTopButton2, categoryTopButton4, categoryTopButton5, categoryTopButton6, categoryTopButton7
            , genderMaleButton, genderFemaleButton, genderAllButton, saveButton;

    public ImageButton lightMaintainHelpButton, delayTimeHelpButton, sensModeHelpButton, sensitivityHelpButton, gameModeHelpButton;

    public RadioButton touchOnlyRadio, timeOnlyRadio, timeOrTouchRadio, noLightMaintainRadio, lightMaintainTimeRadio, fixDelayRadio, randDelayRadio, noDelayRadio;

    public Spinner tapCntSpinner, playerSpinner, lightTimeSpinner, formSpinner, bodyTpSpinner, publicTpSpinner, breakTimeSpinner, setCntSpinner;

    /**
     * These arrays are filled by looking up resource names in onCreate. A box's position in
     * category2Boxes is the same number that appears in its view id, and positions with no
     * matching view hold null.
     */
    public CheckBox[] exerElementBoxes , category2Boxes, recomAgeBoxes;

    public SeekBar sensitivitySeekBar;

    public ImageView[] thumbnailViews;

    public TextView colorSetText, sensitivityText, publicText
            , tapCountText, tapCountLabel, playerCountText;

    public NumberPicker tmTouchOnlyPicker, tmSecondOnlyPicker, tmMinuteOnlyPicker, tmMinutePicker, tmSecondPicker, tmTouchPicker
            , fixDelayPicker, fixDelaySecPicker, staSecPicker, staSecDecPicker, endSecPicker, endSecDecPicker;

    //********************************************************************//
    // VARIABLE
    //********************************************************************//
    public Context context = null;
    public ArrayAdapter<CharSequence> tapSettingAdapter, playerSettingAdapter, formSettingAdapter, bodyPartAdapter, publicTpAdapter, setCntAdapter;
	public int pendingCount = 0, tempCount = 0;
    
    /**
     * Holds the Base64 text of the last thumbnail that onActivityResult decoded.
     */
    public String imageData = null;
    
    /**
     * Set to true by a request-3 result and set back to false every time a mode button is pressed.
     * Save refuses to continue while it is false, so a color set must be made after the most
     * recent mode change.
     */
    public boolean colorSetComplete = false;

    public int selectedIndex;
    public int unusedIndex;
    
    /**
     * Holds the "gameTp" extra returned by the color-set screen. On save it picks which mode lists
     * are set to empty lists. Its starting value matches none of the save switch's cases, so only
     * the default branch runs until a result arrives.
     */
    public String gameType = "";

    /**
     * At first this is the same list object that is passed to settings.setVideos. onActivityResult
     * replaces it with whatever settings.getVideos returns. Its size limits image uploads to
     * three, and the save path attaches it as the program's videos.
     */
    public List<ContentFile> imageItems = null;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        context = this;
        // Registers the activity on the shared stack. onDestroy removes it again, so the two calls
        // must stay paired.
        ActivityStack.getInstance().activities.add(this);

        // Replaces the shared program, so any draft left there by an earlier screen is discarded.
        // The color-set and image steps write into this object, and the save path reads its lists
        // back out.
        ActivityStack.getInstance().settings = new ExerciseProgram();

        imageItems = new ArrayList<>();
        // Puts the local image list into the shared program, so both references start as the same
        // list.
        ActivityStack.getInstance().settings.setVideos(imageItems);

        // The layout must be inflated before any of the findViewById lookups below, or they would
        // all return null.
        setContentView(R.layout.activity_training_make);
        BackClickListener titleListener = new BackClickListener(this);
        
        TextView txtTitle = (TextView) findViewById(R.id.txt_top_title);
        txtTitle.setText(getResources().getString(R.string.activity_training_make));
        
        LinearLayout backButton = (LinearLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(titleListener);

        trainingTitleEdit = (EditText) findViewById(R.id.trainingTitleEdt);
        trainingDescEdit = (EditText) findViewById(R.id.traningDescEdt);
        touchButton = (Button) findViewById(R.id.touchBtn);
        laserButton = (Button) findViewById(R.id.laserBtn);
        touchOnlyRadio = (RadioButton) findViewById(R.id.tmTouchOnlyBtn);
        timeOnlyRadio = (RadioButton) findViewById(R.id.tmTimeOnlyBtn);
        timeOrTouchRadio = (RadioButton) findViewById(R.id.tmTimeOrTouchBtn);
        tmTimeOnlyLayout = (LinearLayout) findViewById(R.id.tmTimeOnlyLayout);
        tmTouchOnlyLayout = (LinearLayout) findViewById(R.id.tmTouchOnlyLayout);
        tmTimeOrTouchLayout = (LinearLayout) findViewById(R.id.tmTimeOrTouchLayout);
        noLightMaintainRadio = (RadioButton) findViewById(R.id.noLightMaintainBtn);
        lightMaintainTimeRadio = (RadioButton) findViewById(R.id.lightMaintainTimeBtn);
        lightMaintainHelpButton = (ImageButton) findViewById(R.id.lightMaintainHelpBtn);
        noDelayRadio = (RadioButton) findViewById(R.id.noDelayBtn);
        fixDelayRadio = (RadioButton) findViewById(R.id.fixDelayBtn);
        randDelayRadio = (RadioButton) findViewById(R.id.randDelayBtn);
        fixDelayLayout = (LinearLayout) findViewById(R.id.fixDelayLayout);
        randDelayLayout = (LinearLayout) findViewById(R.id.randDelayLayout);
        delayTimeHelpButton = (ImageButton) findViewById(R.id.delayTimeHelpBtn);
        randomModeButton = (Button) findViewById(R.id.randomModeBtn);
        seqModeButton = (Button) findViewById(R.id.seqModeBtn);
        pickModeButton = (Button) findViewById(R.id.pickModeBtn);
        homeawayModeButton = (Button) findViewById(R.id.homeawayModeBtn);
        shuffleModeButton = (Button) findViewById(R.id.shuffleModeBtn);
        reversiModeButton = (Button) findViewById(R.id.reversiModeBtn);
        competitionModeButton = (Button) findViewById(R.id.competitionModeBtn);
        colorSetButton = (Button) findViewById(R.id.colorSetBtn);
        colorSetText = (TextView) findViewById(R.id.colorSetTxt);
        startAppButton = (Button) findViewById(R.id.startAppBtn);
        startTapButton = (Button) findViewById(R.id.startTapBtn);
        videoUrlEdit = (EditText) findViewById(R.id.videoUrlEdt);
        imageButtonLayout1 = (LinearLayout)findViewById(R.id.imgBtn_1);
        imageButtonLayout2 = (LinearLayout)findViewById(R.id.imgBtn_2);
        imageButtonLayout3 = (LinearLayout)findViewById(R.id.imgBtn_3);
        
        ImageView thumbnailView1 = (ImageView) findViewById(R.id.imageView01);
        ImageView thumbnailView2 = (ImageView) findViewById(R.id.imageView02);
        ImageView thumbnailView3 = (ImageView) findViewById(R.id.imageView03);

        categoryTopButton1 = (Button) findViewById(R.id.categoryTopBtn_1);
        categoryTopButton2 = (Button) findViewById(R.id.categoryTopBtn_2);
        categoryTopButton4 = (Button) findViewById(R.id.categoryTopBtn_4);
        categoryTopButton5 = (Button) findViewById(R.id.categoryTopBtn_5);
        categoryTopButton6 = (Button) findViewById(R.id.categoryTopBtn_6);
        categoryTopButton7 = (Button) findViewById(R.id.categoryTopBtn_7);
        genderMaleButton = (Button) findViewById(R.id.genderMaleBtn);
        genderFemaleButton = (Button) findViewById(R.id.genderFemaleBtn);
        genderAllButton = (Button) findViewById(R.id.genderAllBtn);
        sensModeHelpButton = (ImageButton) findViewById(R.id.sensModeHelpBtn);
        sensitivityHelpButton = (ImageButton) findViewById(R.id.sensitivityHelpBtn);
        sensitivityText = (TextView) findViewById(R.id.sensitivityText);
        gameModeHelpButton = (ImageButton) findViewById(R.id.gameModeHelpBtn);
        playerCountText = (TextView) findViewById(R.id.playerCntText);
        publicText = (TextView) findViewById(R.id.publicTxt);
        saveButton = (Button)findViewById(R.id.saveBtn);
        sensitivitySeekBar = (SeekBar)findViewById(R.id.sensitivitySeekBar);
        tapCountText         = (TextView) findViewById(R.id.tapCntPerPlayer);
        tapCountLabel        = (TextView) findViewById(R.id.tapCntPerPlayerText);

        categoryDepth2Layout1 = (LinearLayout) findViewById(R.id.category_depth2_1);
        categoryDepth2Layout2 = (LinearLayout) findViewById(R.id.category_depth2_2);
        categoryDepth2Layout3 = (LinearLayout) findViewById(R.id.category_depth2_3);
        categoryDepth2Layout4 = (LinearLayout) findViewById(R.id.category_depth2_4);
        categoryDepth2Layout5 = (LinearLayout) findViewById(R.id.category_depth2_5);
        categoryDepth2Layout6 = (LinearLayout) findViewById(R.id.category_depth2_6);
        categoryDepth2Layout7 = (LinearLayout) findViewById(R.id.category_depth2_7);

        tmSecondOnlyPicker = (NumberPicker) findViewById(R.id.tmSecondOnlyPick);
        tmMinuteOnlyPicker = (NumberPicker) findViewById(R.id.tmMinuteOnlyPick);
        tmTouchOnlyPicker = (NumberPicker) findViewById(R.id.tmTouchOnlyPick);
        tmMinutePicker = (NumberPicker) findViewById(R.id.tmMinutePick);
        tmSecondPicker = (NumberPicker) findViewById(R.id.tmSecondPick);
        tmTouchPicker = (NumberPicker) findViewById(R.id.tmTouchPick);

        // Picker ranges come from integer resources. The second pickers used for total play time
        // start at the "zero" minimum, so minutes plus seconds can add up to zero; the save path
        // rejects that for both time-based end types.
        tmMinuteOnlyPicker.setMaxValue(getResources().getInteger(R.integer.minute_pick_max));
        tmMinuteOnlyPicker.setMinValue(getResources().getInteger(R.integer.minute_pick_min));
        tmSecondOnlyPicker.setMaxValue(getResources().getInteger(R.integer.second_pick_max));
        tmSecondOnlyPicker.setMinValue(getResources().getInteger(R.integer.second_pick_min_zero));
        tmTouchOnlyPicker.setMaxValue(getResources().getInteger(R.integer.touch_cnt_pick_max));
        tmTouchOnlyPicker.setMinValue(getResources().getInteger(R.integer.touch_cnt_pick_min));
        tmMinutePicker.setMaxValue(getResources().getInteger(R.integer.minute_pick_max));
        tmMinutePicker.setMinValue(getResources().getInteger(R.integer.minute_pick_min));
        tmSecondPicker.setMaxValue(getResources().getInteger(R.integer.second_pick_max));
        tmSecondPicker.setMinValue(getResources().getInteger(R.integer.second_pick_min_zero));
        tmTouchPicker.setMaxValue(getResources().getInteger(R.integer.touch_cnt_pick_max));
        tmTouchPicker.setMinValue(getResources().getInteger(R.integer.touch_cnt_pick_min));

        fixDelayPicker = (NumberPicker) findViewById(R.id.fixDelayPick);
        fixDelaySecPicker = (NumberPicker) findViewById(R.id.fixDelayPickSec);
        staSecPicker = (NumberPicker) findViewById(R.id.staSecPick);
        staSecDecPicker = (NumberPicker) findViewById(R.id.staSecDecPick);
        endSecPicker = (NumberPicker) findViewById(R.id.endSecPick);
        endSecDecPicker = (NumberPicker) findViewById(R.id.endSecDecPick);

        // Each delay is chosen as a whole-second picker plus a tenths picker. Save combines them
        // as seconds*1000 + tenths*100 milliseconds, so 2 and 3 give 2300 ms.
        fixDelayPicker.setMaxValue(getResources().getInteger(R.integer.second_pick_max));
        fixDelayPicker.setMinValue(getResources().getInteger(R.integer.second_pick_min));
        fixDelaySecPicker.setMaxValue(getResources().getInteger(R.integer.max_delay_sec));
        fixDelaySecPicker.setMinValue(getResources().getInteger(R.integer.min_delay_sec));
        staSecPicker.setMaxValue(getResources().getInteger(R.integer.second_pick_max));
        staSecPicker.setMinValue(getResources().getInteger(R.integer.second_pick_min));
        staSecDecPicker.setMaxValue(getResources().getInteger(R.integer.max_delay_sec));
        staSecDecPicker.setMinValue(getResources().getInteger(R.integer.min_delay_sec));
        endSecPicker.setMaxValue(getResources().getInteger(R.integer.second_pick_max));
        endSecPicker.setMinValue(getResources().getInteger(R.integer.second_pick_min));
        endSecDecPicker.setMaxValue(getResources().getInteger(R.integer.max_delay_sec));
        endSecDecPicker.setMinValue(getResources().getInteger(R.integer.min_delay_sec));

        lightTimeSpinner = (Spinner) findViewById(R.id.lightTimeSpinner);
        tapCntSpinner = (Spinner) findViewById(R.id.tapCntSpinner);
        playerSpinner = (Spinner) findViewById(R.id.playerSpinner);
        formSpinner =  (Spinner) findViewById(R.id.formSpinner);
        bodyTpSpinner = (Spinner) findViewById(R.id.bodyTpSpinner);
        publicTpSpinner = (Spinner) findViewById(R.id.publicTpSpinner);
        breakTimeSpinner = (Spinner) findViewById(R.id.breakTimeSpinner);
        setCntSpinner = (Spinner) findViewById(R.id.setCntSpinner);

        // Builds sixty entries for the light-maintain spinner. Position p reads as p+1 seconds,
        // and save stores that same p+1, so position 0 means 1 second.
        String[] items = new String[60];
        for (int i = 0; i < 60; i++) {
        	items[i] = (i + 1) + getString(R.string.training_make_delay_time_sec);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        lightTimeSpinner.setAdapter(adapter);

        // The tap-count and player spinners are read by position. Save and startNextActivity add
        // one to each position to get a count, so entry order in these arrays matters.
        tapSettingAdapter = ArrayAdapter.createFromResource(this, R.array.tap_setting, R.layout.spinner_item);
        tapSettingAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        tapCntSpinner.setAdapter(tapSettingAdapter);

        playerSettingAdapter = ArrayAdapter.createFromResource(this, R.array.player_setting, R.layout.spinner_item);
        playerSettingAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        playerSpinner.setAdapter(playerSettingAdapter);

        formSettingAdapter = ArrayAdapter.createFromResource(this, R.array.dialog_setting, R.layout.spinner_item);
        formSettingAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        formSpinner.setAdapter(formSettingAdapter);

        bodyPartAdapter = ArrayAdapter.createFromResource(this, R.array.body_part_tp, R.layout.spinner_item);
        bodyPartAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        bodyTpSpinner.setAdapter(bodyPartAdapter);

        publicTpAdapter = ArrayAdapter.createFromResource(this, R.array.public_tp_setting, R.layout.spinner_item);
        publicTpAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        publicTpSpinner.setAdapter(publicTpAdapter);

        // Builds twenty break-time entries in steps of five, from 0 to 95 seconds. Save multiplies
        // the position by five, so position 3 stores 15.
        String[] values = new String[20];
        for (int i = 0; i < 20; i++) {
            values[i] = (i * 5) + "초";
        }
        ArrayAdapter<String> breakTimeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
        breakTimeAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        breakTimeSpinner.setAdapter(breakTimeAdapter);

        setCntAdapter = ArrayAdapter.createFromResource(this, R.array.set_cnt, R.layout.spinner_item);
        setCntAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        setCntSpinner.setAdapter(setCntAdapter);

        // Finds the nine exercise-element boxes by the names cb_exer_element_1 to
        // cb_exer_element_9, so the layout must define each of these ids. On save, a checked box
        // at index i is stored as exercise type i+1.
        exerElementBoxes = new CheckBox[9];
        for (int i = 0; i < exerElementBoxes.length; i++) {
            exerElementBoxes[i] = (CheckBox)findViewById(
            		context.getResources().getIdentifier(String.format("cb_exer_element_%d", i+1), "id", context.getPackageName()));
            exerElementBoxes[i].setOnClickListener(new TrainingMakeStartListener(this));
        }

        category2Boxes = new CheckBox[75];
        for (int i = 0; i < category2Boxes.length; i++) {
            // Only indices 11–16, 21–29, 41–45, 51–55, 61–65 and 72–74 get a box; every other slot
            // stays null, and the save loop skips nulls. On save, the first digit of an index is
            // the top-level category, so box 23 is stored as first "2" and second "23".
            if (!(i >= 11 && i <= 16) && !(i >= 21 && i <= 29) && !(i >= 41 && i <= 45) && !(i >= 51 && i <= 55)
                    && !(i >= 61 && i <= 65) && !(i >= 72 && i <= 74)) {
                category2Boxes[i] = null;
                continue;
            }

            category2Boxes[i] = (CheckBox)findViewById(
            		context.getResources().getIdentifier(String.format("cb_category_depth2_%d", i), "id", context.getPackageName()));
            category2Boxes[i].setOnClickListener(new TrainingMakeSubmitListener(this));
        }

        // Ten age boxes are named cb_recom_age_0 to cb_recom_age_9. Save stores a checked box's
        // index itself as the age type, with no offset.
        recomAgeBoxes = new CheckBox[10];
        for (int i = 0; i < recomAgeBoxes.length; i++) {
            recomAgeBoxes[i] = (CheckBox)findViewById(
            		context.getResources().getIdentifier(String.format("cb_recom_age_%d", i), "id", context.getPackageName()));
            recomAgeBoxes[i].setOnClickListener(new TrainingMakeClickListener(this));
        }

        touchButton.setOnClickListener(this);
        laserButton.setOnClickListener(this);
        randomModeButton.setOnClickListener(this);
        seqModeButton.setOnClickListener(this);
        pickModeButton.setOnClickListener(this);
        homeawayModeButton.setOnClickListener(this);
        shuffleModeButton.setOnClickListener(this);
        reversiModeButton.setOnClickListener(this);
        competitionModeButton.setOnClickListener(this);
        startAppButton.setOnClickListener(this);
        startTapButton.setOnClickListener(this);
        
        imageButtonLayout1.setOnClickListener(this);
        imageButtonLayout2.setOnClickListener(this);
        imageButtonLayout3.setOnClickListener(this);

        categoryTopButton1.setOnClickListener(this);
        categoryTopButton2.setOnClickListener(this);
        categoryTopButton4.setOnClickListener(this);
        categoryTopButton5.setOnClickListener(this);
        categoryTopButton6.setOnClickListener(this);
        categoryTopButton7.setOnClickListener(this);
        genderMaleButton.setOnClickListener(this);
        genderFemaleButton.setOnClickListener(this);
        genderAllButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        timeOnlyRadio.setOnClickListener(this);
        touchOnlyRadio.setOnClickListener(this);
        timeOrTouchRadio.setOnClickListener(this);
        noLightMaintainRadio.setOnClickListener(this);
        lightMaintainTimeRadio.setOnClickListener(this);
        noDelayRadio.setOnClickListener(this);
        fixDelayRadio.setOnClickListener(this);
        randDelayRadio.setOnClickListener(this);

        colorSetButton.setOnClickListener(this);
        sensModeHelpButton.setOnClickListener(this);
        sensitivityHelpButton.setOnClickListener(this);
        gameModeHelpButton.setOnClickListener(this);
        lightMaintainHelpButton.setOnClickListener(this);
        delayTimeHelpButton.setOnClickListener(this);

        // Sets the form's defaults: touch sensing, random mode, start from the app, and all
        // genders. Seekbar progress 4 is saved as sensitivity 14.
        touchButton.setSelected(true);
        randomModeButton.setSelected(true);
        startAppButton.setSelected(true);
        genderAllButton.setSelected(true);
        categoryDepth2Layout1.setSelected(true);
        sensitivitySeekBar.setProgress(4);

        // The public-type spinner is preset to position 2 and then hidden. The user cannot change
        // it, but save still reads its selected item's text.
        publicTpSpinner.setSelection(2);
        publicText.setVisibility(View.GONE);
        publicTpSpinner.setVisibility(View.GONE);
        
        // Changes to tap count and player count are handled by separate listeners that receive
        // this activity, not by this class's own onItemSelected.
        tapCntSpinner.setOnTouchListener(new TrainingMakeTouchListener(this));
        tapCntSpinner.setOnItemSelectedListener(new TapCntItemSelectedListener(this));

        playerSpinner.setOnTouchListener(new PlayerTouchListener(this));
        playerSpinner.setOnItemSelectedListener(new PlayerItemSelectedListener(this));

        sensitivitySeekBar.setOnSeekBarChangeListener(new TrainingMakeSeekListener(this));

        // Lets the multi-line description scroll inside its own box. DescTouchListener handles
        // touches on it, which matters when the box sits inside another scrolling view.
        trainingDescEdit.setVerticalScrollBarEnabled(true);
        trainingDescEdit.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        trainingDescEdit.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        trainingDescEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        trainingDescEdit.setOnTouchListener(new DescTouchListener(this));
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view's id chooses the branch. Every widget registered with this listener in
        // onCreate needs a case here, or its clicks fall into the default and do nothing.
        int viewId = v.getId();

        switch(viewId)
        {
            case R.id.sensModeHelpBtn:
                SettingDialogs.getInstance().showHelpSensorMode(this);
                break;
            case R.id.delayTimeHelpBtn:
                SettingDialogs.getInstance().showHelp(context, context.getString(R.string.help_title_delayTime), context.getString(R.string.help_text_delayTime));
                break;
            case R.id.sensitivityHelpBtn:
                SettingDialogs.getInstance().showHelpSensor(this);
                break;
            case R.id.lightMaintainHelpBtn:
                SettingDialogs.getInstance().showHelp(context, context.getString(R.string.help_title_lightTime), context.getString(R.string.help_text_lightTime));
                break;
            case R.id.gameModeHelpBtn:
                SettingDialogs.getInstance().showHelpGameMode(this);
                break;
            case R.id.noLightMaintainBtn:
            case R.id.lightMaintainTimeBtn:
                updateLightTimeVisibility();
                break;
            case R.id.noDelayBtn:
            case R.id.fixDelayBtn:
            case R.id.randDelayBtn:
                updateDelayLayout();
                break;
            case R.id.tmTimeOnlyBtn:
            case R.id.tmTouchOnlyBtn:
            case R.id.tmTimeOrTouchBtn:
                updateTouchLayoutVisibility();
                break;
            case R.id.randomModeBtn:
            case R.id.seqModeBtn:
            case R.id.pickModeBtn:
            case R.id.homeawayModeBtn:
            case R.id.shuffleModeBtn:
                // The five player-based modes show the player count and the per-player tap count,
                // and reset the player count to one. selectModeButton then makes the clicked mode
                // the only selected one and clears the color set.
                playerSpinner.setVisibility(View.VISIBLE);
                playerCountText.setVisibility(View.VISIBLE);
                tapCountLabel.setVisibility(View.VISIBLE);
                tapCountText.setVisibility(View.VISIBLE);
                playerSpinner.setSelection(0);
                selectModeButton(v);
                break;
            case R.id.reversiModeBtn:
                // Reversi hides every player widget and forces one player, so the per-player tap
                // division later divides by one. The label is filled with the total tap count
                // instead, so spinner position 3 shows 4.
                playerSpinner.setVisibility(View.GONE);
                playerCountText.setVisibility(View.GONE);
                tapCountLabel.setVisibility(View.GONE);
                tapCountText.setVisibility(View.GONE);
                playerSpinner.setSelection(0);
                tapCountText.setText((tapCntSpinner.getSelectedItemPosition()+1) +"개");
                selectModeButton(v);
                break;
            case R.id.competitionModeBtn:
                // Competition shows the player spinner but hides the per-player tap count and
                // keeps the current player selection, because save uses the total tap count for
                // this mode.
                playerSpinner.setVisibility(View.VISIBLE);
                playerCountText.setVisibility(View.VISIBLE);
                tapCountLabel.setVisibility(View.GONE);
                tapCountText.setVisibility(View.GONE);
                selectModeButton(v);
                break;
            case R.id.touchBtn:
            case R.id.laserBtn:
                touchButton.setSelected(false);
                laserButton.setSelected(false);
                // The clicked view finds itself by its own id, so after both buttons are cleared
                // only the pressed one ends up selected; the start-type and gender groups below
                // use the same pattern.
                v.findViewById(v.getId()).setSelected(true);
                break;
            case R.id.startAppBtn:
            case R.id.startTapBtn:
                startAppButton.setSelected(false);
                startTapButton.setSelected(false);
                v.findViewById(v.getId()).setSelected(true);
                break;
            case R.id.categoryTopBtn_1:
            case R.id.categoryTopBtn_2:
            case R.id.categoryTopBtn_4:
            case R.id.categoryTopBtn_5:
            case R.id.categoryTopBtn_6:
            case R.id.categoryTopBtn_7:
                categoryTopButton1.setSelected(false);
                categoryTopButton2.setSelected(false);
                categoryTopButton4.setSelected(false);
                categoryTopButton5.setSelected(false);
                categoryTopButton6.setSelected(false);
                categoryTopButton7.setSelected(false);

                v.findViewById(v.getId()).setSelected(true);
                categoryDepth2Layout1.setVisibility(View.GONE);
                categoryDepth2Layout2.setVisibility(View.GONE);
                categoryDepth2Layout3.setVisibility(View.GONE);
                categoryDepth2Layout4.setVisibility(View.GONE);
                categoryDepth2Layout5.setVisibility(View.GONE);
                categoryDepth2Layout6.setVisibility(View.GONE);
                categoryDepth2Layout7.setVisibility(View.GONE);

                // Picks the panel from the last character of the full resource name. For example,
                // "…:id/categoryTopBtn_4" gives "4" and shows categoryDepth2Layout4, after all
                // seven panels were hidden above.
                String viewName = v.getResources().getResourceName(v.getId());
                viewName = viewName.substring(viewName.length()-1);

                switch (viewName)
                {
                    case "1":
                        categoryDepth2Layout1.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        categoryDepth2Layout2.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        categoryDepth2Layout3.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        categoryDepth2Layout4.setVisibility(View.VISIBLE);
                        break;
                    case "5":
                        categoryDepth2Layout5.setVisibility(View.VISIBLE);
                        break;
                    case "6":
                        categoryDepth2Layout6.setVisibility(View.VISIBLE);
                        break;
                    case "7":
                        categoryDepth2Layout7.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.genderMaleBtn:
            case R.id.genderFemaleBtn:
            case R.id.genderAllBtn:
                genderMaleButton.setSelected(false);
                genderFemaleButton.setSelected(false);
                genderAllButton.setSelected(false);

                v.findViewById(v.getId()).setSelected(true);
                break;
            case R.id.colorSetBtn:
                // Opens the color-set screen for the selected mode. Its result comes back through
                // onActivityResult as request 3.
                startNextActivity();
                break;
            case R.id.saveBtn:

	            //* application-save *//
	            boolean isSaveValid = true;
                ExerciseProgram saveData = new ExerciseProgram();
	            String errorMsg = "";

	            if (isSaveValid) {
                    if (randDelayRadio.isChecked()) {
                        // A random delay needs its start to be strictly earlier than its end, both
                        // measured in milliseconds. A start of 1 s and 5 tenths (1500) against an
                        // end of 1 s and 5 tenths (1500) is rejected.
                        if (staSecPicker.getValue()*1000 + staSecDecPicker.getValue()*100 >= endSecPicker.getValue()*1000 + endSecDecPicker.getValue()*100) {
                            isSaveValid = false;
                            errorMsg = getResources().getString(R.string.activity_training_modify_delay_msg);
                        }
                    }
                }

                //* 필수값 체크 타이틀 *//
                if (isSaveValid) {
                    // The title must have at least one character after trimming and is saved
                    // trimmed. The description is saved exactly as typed.
                    if (trainingTitleEdit.getText().toString().trim().length() < 1){
                        isSaveValid = false;
                        errorMsg = getResources().getString(R.string.make_training_err_required_title);
                        trainingTitleEdit.requestFocus();
                    } else {
                    	saveData.setTitle(trainingTitleEdit.getText().toString().trim());
                    	saveData.setDescription(trainingDescEdit.getText().toString());
                    }
                }
                //* 운동정보 타입 체크 *//
                if (isSaveValid) {
                    ArrayList<ExerciseType> exerelements = new ArrayList<>();
                    // Collects the checked exercise elements as types "1" to "9". If none are
                    // checked, the save fails with the exercise-type message.
                    for (int i = 0; i < exerElementBoxes.length; i++) {
                        ExerciseType exer = new ExerciseType();
                        if (!exerElementBoxes[i].isChecked()) continue;
                        exer.setExerTp(Integer.toString(i+1));
                        exerelements.add(exer);
                    }

                    if (exerelements.size() == 0) {
                        errorMsg = getResources().getString(R.string.make_training_err_exer_tp);
                        isSaveValid = false;
                    } else {
                    	saveData.setExerElements(exerelements);
                    }
                }
                //* 감도 모드 타입 체크 *//
                if (isSaveValid) {
                    // If no sensing mode is selected, touch is selected before the error is
                    // reported, so a second attempt passes this check. Touch is saved as "1" and
                    // laser as "2".
                    if (!(touchButton.isSelected()) && !(laserButton.isSelected())) {
                        touchButton.setSelected(true);
                        errorMsg = getResources().getString(R.string.make_training_err_sens_mode);
                        isSaveValid = false;
                    } else {
                        if (touchButton.isSelected()) {
                        	saveData.setSensMode("1");
                        } else if (laserButton.isSelected()) {
                        	saveData.setSensMode("2");
                        }
                    }
                }

                //* 감도 설정 값 세팅 *//
                if (isSaveValid) {
                	// Progress is shifted up by ten, so the default progress of 4 is stored as 14.
                	saveData.setSensitivity(sensitivitySeekBar.getProgress() + 10);
                }

                if (isSaveValid) {
                	// GameUtils.levelToCode turns the body-part spinner position into the stored
                	// code.
                	saveData.setBodyPartType(GameUtils.levelToCode(bodyTpSpinner.getSelectedItemPosition()));
                }

                //* 운동 종료 타입 설정 *//
                if (isSaveValid) {
                    // The end type is "1" for time only, "2" for touch only and "3" for time or
                    // touch. If no radio is checked, null is stored.
                    String exerEndType = null;
                    if (timeOnlyRadio.isChecked()) {
                        exerEndType = "1";
                    } else if (touchOnlyRadio.isChecked()) {
                        exerEndType = "2";
                    } else if (timeOrTouchRadio.isChecked()) {
                        exerEndType = "3";
                    }

                    saveData.setExerEndType(exerEndType);
                }

                //* 운동 종료 시간 설정 *//
                if (isSaveValid) {
                    // Time is stored in seconds as minutes*60 + seconds, so 2 minutes 30 seconds
                    // is 150. Touch-only leaves the time at 0, time-only leaves the touch count at
                    // 0, and a zero time fails for both time-based types.
                    int playTimeValue = 0;
                    int playTimeTouch = 0;
                    if (timeOnlyRadio.isChecked()) {
                        playTimeValue = (tmMinuteOnlyPicker.getValue() * 60) + tmSecondOnlyPicker.getValue();
                        if (playTimeValue == 0) {
                            errorMsg = getResources().getString(R.string.training_make_wrong_play_time);
                            isSaveValid = false;
                        }
                    } else if (touchOnlyRadio.isChecked()) {
                        playTimeTouch = tmTouchOnlyPicker.getValue();
                    } else if (timeOrTouchRadio.isChecked()) {
                        playTimeValue = (tmMinutePicker.getValue() * 60) + tmSecondPicker.getValue();
                        playTimeTouch = tmTouchPicker.getValue();
                        if (playTimeValue == 0) {
                            errorMsg = getResources().getString(R.string.training_make_wrong_play_time);
                            isSaveValid = false;
                        }
                    }

                    saveData.setExerTime(playTimeValue);
                    saveData.setExerTouchCount(playTimeTouch);
                }

                //* 세트수 설정 *//
                if (isSaveValid) {
                	// The set count is the spinner position plus one, so the first entry means one
                	// set.
                	saveData.setSetCount(setCntSpinner.getSelectedItemPosition() + 1);
                }
                
                //* 휴식시간 설정 *//
                if (isSaveValid) {
                	// Stores break seconds as position*5. A later step sets it back to 0 when only
                	// one set is chosen.
                	saveData.setBreakTime(breakTimeSpinner.getSelectedItemPosition() * 5);
                }

                //* 조명 지속시간 설정 *//
                if (isSaveValid) {
                    int lightingTime;
                    // The light time is 0 when "maintain" is off or reversi is the mode, whatever
                    // the spinner shows. Otherwise it is position+1 seconds.
                    if (!lightMaintainTimeRadio.isChecked() || reversiModeButton.isSelected()) {
                        lightingTime = 0;
                    } else {
                        lightingTime = lightTimeSpinner.getSelectedItemPosition() + 1;
                    }
                    saveData.setLightTime(lightingTime);
                }

                //* 딜레이 설정 *//
                if (isSaveValid) {
                    int sDelay = 0;
                    int eDelay = 0;

                    // A fixed delay stores the same value as both start and end, random stores its
                    // two bounds, and no delay leaves both at 0. For example, fixed 2 and 3 stores
                    // 2300 and 2300.
                    if (fixDelayRadio.isChecked()) {
                        sDelay = fixDelayPicker.getValue()*1000 + fixDelaySecPicker.getValue()*100;
                        eDelay = fixDelayPicker.getValue()*1000 + fixDelaySecPicker.getValue()*100;
                    } else if (randDelayRadio.isChecked()) {
                        sDelay = staSecPicker.getValue()*1000 + staSecDecPicker.getValue()*100;
                        eDelay = endSecPicker.getValue()*1000 + endSecDecPicker.getValue()*100;
                    }
                    saveData.setStartDelayTime(sDelay);
                    saveData.setEndDelayTime(eDelay);
                }
                //*  게임모드 선택 설정 *//
                if (isSaveValid) {
                    // If no mode is selected, random is selected and the save fails. The codes are
                    // random 1, sequence 2, pick 3, home-away 4, reversi 5, shuffle 6 and
                    // competition 7; shuffle and reversi are not in numeric order.
                    if (!randomModeButton.isSelected() && !seqModeButton.isSelected() && !pickModeButton.isSelected() && !homeawayModeButton.isSelected() && !shuffleModeButton.isSelected() && !reversiModeButton.isSelected() && !competitionModeButton.isSelected()) {
                        randomModeButton.setSelected(true);
                        errorMsg = getResources().getString(R.string.make_training_err_game_mode);
                        isSaveValid = false;
                    } else {
                        if (randomModeButton.isSelected()) {
                        	saveData.setGameMode("1");
                        } else if (seqModeButton.isSelected()) {
                        	saveData.setGameMode("2");
                        } else if (pickModeButton.isSelected()) {
                        	saveData.setGameMode("3");
                        } else if (homeawayModeButton.isSelected()) {
                        	saveData.setGameMode("4");
                        } else if (shuffleModeButton.isSelected()) {
                        	saveData.setGameMode("6");
                        } else if (reversiModeButton.isSelected()) {
                        	saveData.setGameMode("5");
                        } else if (competitionModeButton.isSelected()) {
                        	saveData.setGameMode("7");
                        }
                        //* 플레이어수, 컬러셋 선택 설정 *//
                        saveData.setTapCount(1);
                        // Competition stores the total tap count. Every other mode divides the
                        // total by the player count using integer division, so 5 taps with 2
                        // players stores 2.
                        saveData.setTapCount(competitionModeButton.isSelected() ?
                            tapCntSpinner.getSelectedItemPosition() + 1 :
                            (tapCntSpinner.getSelectedItemPosition() + 1) / (playerSpinner.getSelectedItemPosition() + 1));

                        // The player count is position plus one. For reversi this is always 1,
                        // because the reversi button forced position 0.
                        saveData.setPlayerCount(playerSpinner.getSelectedItemPosition() + 1);

                        // GameUtils.indexToSymbol turns the form spinner position into the stored
                        // form symbol.
                        saveData.setFormType(GameUtils.indexToSymbol(formSpinner.getSelectedItemPosition()));

                        // This blocks saving until a color set has been made for the mode that is
                        // selected now.
                        if (!colorSetComplete) {
                            errorMsg = getResources().getString(R.string.make_training_err_color_set);
                            isSaveValid = false;
                        }

                        if (isSaveValid) {
                            ArrayList<ColorItem> colors = new ArrayList<ColorItem>();
                            ArrayList<ContentStep> sequences = new ArrayList<ContentStep>();
                            ArrayList<PickItem> picks = new ArrayList<PickItem>();
                            ArrayList<HomeColorSetting> homeaways = new ArrayList<HomeColorSetting>();
                            ArrayList<PlayerInfo> relays = new ArrayList<PlayerInfo>();
                            ArrayList<ReverseItem> reverses = new ArrayList<ReverseItem>();
                            
                            // 설정한 게임 타입을 제외한 나머지 목록은 빈 목록으로 둔다
                            switch (gameType) {
                            case "1": // random
                                saveData.sequenceSteps = sequences;
                                saveData.setPicks(picks);
                                saveData.setHomeaways(homeaways);
                                saveData.setReverses(reverses);
                                saveData.setCompetitions(relays);
                                break;
                            case "2": // sequence
                                saveData.colorItems = colors;
                                saveData.setPicks(picks);
                                saveData.setHomeaways(homeaways);
                                saveData.setReverses(reverses);
                                saveData.setCompetitions(relays);
                                break;
                            case "3": // pick
                                saveData.colorItems = colors;
                                saveData.sequenceSteps = sequences;
                                saveData.setHomeaways(homeaways);
                                saveData.setReverses(reverses);
                                saveData.setCompetitions(relays);
                                break;
                            case "4": // home away
                                saveData.colorItems = colors;
                                saveData.sequenceSteps = sequences;
                                saveData.setPicks(picks);
                                saveData.setReverses(reverses);
                                saveData.setCompetitions(relays);
                                break;
                            case "5": // reverse tap
                                saveData.colorItems = colors;
                                saveData.sequenceSteps = sequences;
                                saveData.setPicks(picks);
                                saveData.setHomeaways(homeaways);
                                saveData.setCompetitions(relays);
                                break;
                            case "7": // competition
                                saveData.colorItems = colors;
                                saveData.sequenceSteps = sequences;
                                saveData.setPicks(picks);
                                saveData.setHomeaways(homeaways);
                                saveData.setReverses(reverses);
                                break;
                            default:
                                break;
                            }

                            // Copies the list for the selected mode from the shared settings that
                            // the color-set screen filled. Random and shuffle both take
                            // colorItems, and each other mode takes only its own list.
                            if (!randomModeButton.isSelected())
                            {
                                if (seqModeButton.isSelected())
                                {
                                    saveData.sequenceSteps = ActivityStack.getInstance().settings.sequenceSteps;
                                }
                                else if (pickModeButton.isSelected()) {
                                	saveData.setPicks(ActivityStack.getInstance().settings.getPicks());
                                }
                                else if (homeawayModeButton.isSelected()) {
                                	saveData.setHomeaways(ActivityStack.getInstance().settings.getHomeaways());
                                }
                                else if (shuffleModeButton.isSelected()) {
                                    saveData.colorItems = ActivityStack.getInstance().settings.colorItems;
                                }
                                else if (reversiModeButton.isSelected()) {
                                	saveData.setReverses(ActivityStack.getInstance().settings.getReverses());
                                }
                                else if (competitionModeButton.isSelected())
                                {
                                    saveData.setCompetitions(ActivityStack.getInstance().settings.getCompetitions());
                                }
                            }
                            else {
                            	saveData.colorItems = ActivityStack.getInstance().settings.colorItems;
                            }
                        }
                    }
                }

                //* 운동 시작 방법 설정 *//
                if (isSaveValid) {
                    // If no start type is selected, app start is selected and the save fails. App
                    // start is saved as "1" and tap start as "2".
                    if (!startAppButton.isSelected() && !startTapButton.isSelected()) {
                        startAppButton.setSelected(true);
                        errorMsg = getResources().getString(R.string.make_training_err_start_tp);
                        isSaveValid = false;
                    } else {
                        if (startAppButton.isSelected()) {
                        	saveData.setStartType("1");
                        } else if (startTapButton.isSelected()) {
                        	saveData.setStartType("2");
                        }
                    }
                }

                //* 동영상 설정 *//
                if (isSaveValid) {
                	// An empty video URL is accepted. Otherwise the URL must contain one of the
                	// three accepted host substrings; this is a plain substring test, so a URL
                	// passes if the text appears anywhere in it. The image list is attached only
                	// when the URL passes.
                	saveData.videoUrl = videoUrlEdit.getText().toString();
                	
                	if (!saveData.videoUrl.contains("youtube") && !saveData.videoUrl.contains("youtu.be")
                			&& !saveData.videoUrl.contains("vimeo") 
                			&& !saveData.videoUrl.isEmpty()) {
                		isSaveValid = false;
                        errorMsg = "youtube, vimeo만 허용됩니다";
                	} else {
                    	saveData.setVideos(imageItems);
                	}
                }

                //* 카테고리 설정 *//
                if (isSaveValid) {
                    ArrayList<CategoryPair> categories = new ArrayList<CategoryPair>();
                    // Null slots are gaps in the numbering and are skipped. Each checked box
                    // becomes a pair made of its index's first digit and the full index; if none
                    // are checked, the save fails.
                    for (int i = 0; i < category2Boxes.length; i++) {
                            if (category2Boxes[i] == null) continue;
                        CategoryPair category = new CategoryPair();
                        if (!category2Boxes[i].isChecked()) continue;
                        String contentCategory = Integer.toString(i);
                        category.setCategoryFirst(contentCategory.substring(0, 1));
                        category.setCategorySecond(contentCategory);
                        categories.add(category);
                    }
                    if (categories.size() == 0) {
                        errorMsg = getResources().getString(R.string.make_training_err_categories);
                        isSaveValid = false;
                        categoryTopButton1.requestFocus();
                    } else {
                    	saveData.setCategories(categories);
                    }
                }

                //* 세트수 설정 *//
                if (isSaveValid) {
                    // With a single set there is no rest between sets, so this replaces the break
                    // time stored earlier with 0.
                    if (saveData.getSetCount() == 1) {
                    	saveData.setBreakTime(0);
                    }
                }

                //* 권장성별 설정 *//
                if (isSaveValid) {
                    // Gender is saved as "1" male, "2" female or "3" all. If none is selected,
                    // male is selected before the error is reported.
                    if (genderMaleButton.isSelected() || genderFemaleButton.isSelected() || genderAllButton.isSelected()) {
                        if (genderMaleButton.isSelected()) {
                        	saveData.setRecomSexType("1");
                        } else if (genderFemaleButton.isSelected()) {
                        	saveData.setRecomSexType("2");
                        } else if (genderAllButton.isSelected()) {
                        	saveData.setRecomSexType("3");
                        }
                    } else {
                        genderMaleButton.setSelected(true);
                        errorMsg = getResources().getString(R.string.make_training_err_recom_sex_tp);
                        isSaveValid = false;
                    }
                }
                //* 권장연령 설정 *//
                if (isSaveValid) {
                    ArrayList<AgeType> ages = new ArrayList<AgeType>();
                    // Stores the index of each checked age box, from "0" to "9". An empty list is
                    // accepted and does not stop the save.
                    for(int i = 0; i < recomAgeBoxes.length; i++) {
                        AgeType age = new AgeType();
                        if (!recomAgeBoxes[i].isChecked()) continue;
                        age.setAgeTp(Integer.toString(i));
                        ages.add(age);
                    }

                    saveData.setAges(ages);
                }
                //* 복사설정 *//
                if(isSaveValid){
                	// The copy type is always stored as "1".
                	saveData.setCopyType("1");
                }
                //* 공개설정 *//
                if(isSaveValid){
                	// The public type comes from the text of the selected item, passed through
                	// GameUtils.openScopeToCode.
                	saveData.setPublicType(GameUtils.openScopeToCode((String) publicTpSpinner.getSelectedItem()));
                }

                if(isSaveValid){
                    Context tempContext = context;

                	// The callback receives this activity, the context and the finished program.
                	// The task is run with the program's toString output as its only argument.
                	ContentInsertTask insertTask = new ContentInsertTask(tempContext, new TrainingMakeCallback(this, tempContext, saveData));
                	insertTask.execute(new String[] { saveData.toString() });
                }else{
                    // Shows the message set by the check that stopped the save.
                    ToastUtils.showCenteredToast(context, errorMsg, Toast.LENGTH_SHORT);
                }

                break;
            case R.id.imgBtn_1:
            case R.id.imgBtn_2:
            case R.id.imgBtn_3:

                // Once three images are attached, further uploads are refused. Otherwise
                // permissions are requested, and TrainingMakeListener runs once they are granted.
                if (2 < imageItems.size()) {
                	ToastUtils.showCenteredToast(context, getResources().getString(R.string.make_training_err_upload_img), Toast.LENGTH_SHORT);
                    return;
                }

				TrainingMakeListener videoListener = new TrainingMakeListener(this);
                TedPermission.Builder permissionBuilder;
                // Android 13 이상은 미디어 권한을 따로 요청
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionBuilder = TedPermission.with(this);
                    permissionBuilder.setPermissionListener(videoListener);
                    permissionBuilder.setRationaleTitle(getResources().getString(R.string.permission_2));
                    permissionBuilder.setRationaleMessage(getResources().getString(R.string.permission_1));
                    permissionBuilder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA});
                } else {
                    permissionBuilder = TedPermission.with(this);
                    permissionBuilder.setPermissionListener(videoListener);
                    permissionBuilder.setRationaleTitle(getResources().getString(R.string.permission_2));
                    permissionBuilder.setRationaleMessage(getResources().getString(R.string.permission_1));
                    permissionBuilder.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                }
                // Starts the permission flow; the chosen listener handles the result.
                permissionBuilder.check();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Reacts only when the view's id is the public-type spinner and the position is after the
        // first entry. It then colors the spinner's first child view white.
        if (view.getId() == R.id.publicTpSpinner && position > 0) {
            TextView textView = (TextView) parent.getChildAt(0);
            textView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //spinner 에서 선택된 항목이 없어질 경우 호출되는 메소드
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
    	super.onActivityResult(requestCode, resultCode, intent);

        // Request 9 returns images through the shared settings. Each item's file path holds Base64
        // image data, which is decoded with the default flags and shown in imageView01 to
        // imageView03 at 300 by 300 pixels.
        if (requestCode == 9) {
            imageItems = ActivityStack.getInstance().settings.getVideos();

            for (int i = 0; i < imageItems.size(); i++) {
            	thumbnailViews = new ImageView[3];
            	// The ImageView is chosen by building its id name from the item's position, so
            	// item 0 is shown in imageView01.
            	thumbnailViews[i] = (ImageView)findViewById(context.getResources().getIdentifier(String.format("imageView0%d", i+1), "id", context.getPackageName()));
                imageData = imageItems.get(i).getFilePath();

                byte[] decodedByte = Base64.decode(imageData, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

                thumbnailViews[i].setImageBitmap(bitmap);
                thumbnailViews[i].setLayoutParams(new LinearLayout.LayoutParams(300, 300));
            }
        } else if (requestCode==3) {
            if (intent != null) {
                intent.getStringExtra("value");
                gameType = intent.getStringExtra("gameTp");

                setColorSetState(true);
            }
        }
    }

    public final void clearState()
    {
    }

    public final void resetPlayerState()
    {
    }

    public final void resetTimerState() {
    }

    // 모드 버튼 클릭 시, 누른 모드 버튼만 선택 상태로 두고 컬러셋 상태 초기화
    public final void selectModeButton(View view) {
        randomModeButton.setSelected(false);
        seqModeButton.setSelected(false);
        pickModeButton.setSelected(false);
        homeawayModeButton.setSelected(false);
        shuffleModeButton.setSelected(false);
        reversiModeButton.setSelected(false);
        competitionModeButton.setSelected(false);
        // The clicked view finds itself by its own id, so it becomes the only selected mode
        // button.
        view.findViewById(view.getId()).setSelected(true);

        // Any earlier color set was made for the previous mode, so it is marked incomplete and
        // save will ask for a new one.
        setColorSetState(false);
    }

    /**
     * true shows the "complete" text and sets the save flag; false shows the "not set" text and
     * clears it.
     */
    public final void setColorSetState(boolean isInit) {
        String strText = getResources().getString(isInit ? R.string.training_make_color_complete_txt : R.string.training_make_color_not_txt);
        colorSetText.setText(strText);
        colorSetComplete = isInit;
    }

    /**
     * Every branch uses request code 3 and sends where="make". Random and shuffle open the same
     * screen. Sequence, pick and home-away receive the per-player tap count as a String, so 6 taps
     * with 3 players sends "2". Reversi and competition receive int extras, and competition also
     * gets the player count.
     */
    public final void startNextActivity() {
        if (randomModeButton.isSelected() || shuffleModeButton.isSelected()) {
            Intent intent = new Intent(context, RandomMakeSetActivity.class);
            intent.putExtra("where", "make");
            startActivityForResult(intent, 3);
        } else if (seqModeButton.isSelected()) {
            Intent intent = new Intent(context, SequenceSettingActivity.class);
            intent.putExtra("where", "make");
            intent.putExtra("tapCnt", String.valueOf((tapCntSpinner.getSelectedItemPosition() + 1) / (playerSpinner.getSelectedItemPosition() + 1)));
            intent.putExtra("loadTp", 1);
            startActivityForResult(intent, 3);
        } else if (pickModeButton.isSelected()) {
            Intent intent = new Intent(context, ContentPickActivity.class);
            intent.putExtra("where", "make");
            intent.putExtra("tapCnt", String.valueOf((tapCntSpinner.getSelectedItemPosition() + 1) / (playerSpinner.getSelectedItemPosition() + 1)));
            intent.putExtra("loadTp", 1);
            startActivityForResult(intent, 3);
        } else if (homeawayModeButton.isSelected()) {
            Intent intent = new Intent(context, ContentHomeAwayActivity.class);
            intent.putExtra("where", "make");
            intent.putExtra("tapCnt", String.valueOf((tapCntSpinner.getSelectedItemPosition() + 1) / (playerSpinner.getSelectedItemPosition() + 1)));
            intent.putExtra("loadTp", 1);
            startActivityForResult(intent, 3);
        } else if (reversiModeButton.isSelected()) {
            Intent intent = new Intent(context, ContentReversiActivity.class);
            intent.putExtra("where", "make");
            intent.putExtra("tapCnt", tapCntSpinner.getSelectedItemPosition() + 1);
            intent.putExtra("loadTp", 1);
            startActivityForResult(intent, 3);
        } else if (competitionModeButton.isSelected()) {
            Intent intent = new Intent(context, ContentCompetitionActivity.class);
            intent.putExtra("where", "make");
            intent.putExtra("tapCnt", tapCntSpinner.getSelectedItemPosition() + 1);
            intent.putExtra("playerCnt", playerSpinner.getSelectedItemPosition() + 1);
            intent.putExtra("loadTp", 1);
            startActivityForResult(intent, 3);
        } else {
            ToastUtils.showCenteredToast(context, getResources().getString(R.string.make_training_err_game_mode), Toast.LENGTH_SHORT);
        }
    }

    public final void updateLightTimeVisibility() {
        // INVISIBLE hides the spinner but keeps its space in the layout, so the rows below do not
        // move.
        lightTimeSpinner.setVisibility(lightMaintainTimeRadio.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    public final void updateDelayLayout() {
        // Hides both delay panels first, then shows the one that matches the checked radio. "No
        // delay" leaves both hidden.
        fixDelayLayout.setVisibility(View.GONE);
        randDelayLayout.setVisibility(View.GONE);

        if (fixDelayRadio.isChecked()) {
            fixDelayLayout.setVisibility(View.VISIBLE);
        } else if (randDelayRadio.isChecked()) {
            randDelayLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void updateTouchLayoutVisibility() {
        // Hides all three end-condition panels, then shows the one that matches the checked radio,
        // so at most one is ever visible.
        tmTimeOnlyLayout.setVisibility(View.GONE);
        tmTouchOnlyLayout.setVisibility(View.GONE);
        tmTimeOrTouchLayout.setVisibility(View.GONE);

        if (timeOnlyRadio.isChecked()) {
            tmTimeOnlyLayout.setVisibility(View.VISIBLE);
        } else if (touchOnlyRadio.isChecked()) {
            tmTouchOnlyLayout.setVisibility(View.VISIBLE);
        } else if (timeOrTouchRadio.isChecked()) {
            tmTimeOrTouchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the activity from the shared stack before the framework tears it down, matching
        // the add in onCreate.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
