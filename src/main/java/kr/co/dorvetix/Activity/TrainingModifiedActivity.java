/*
 * Backs a screen for editing an existing training program and sending the edited program back
 * through ContentModifyTask. onCreate binds every widget, sets picker ranges and spinner adapters,
 * and starts TrainingModifyLoadTask for the id passed in the intent. The user then picks sensor
 * mode, end condition, delays, a game mode and per-mode content. Content is edited in child
 * screens that report back with request code 3, and attached images come back with request code 9.
 * Save runs callBeforeSubmitCheck, which copies the form into the shared ExerciseProgram held by
 * the ActivityStack singleton and stops at the first failing check. Changing game mode clears the
 * colour-set flag, so the mode's content setup must be redone before save succeeds.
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

import kr.co.dorvetix.R;

import support.common.view.helper.LayoutUtils;
import com.gun0912.tedpermission.TedPermission;
import d.j.a.a.AppHelper;

import app.listener.BackClickListener;
import app.model.AgeType;
import app.model.ActivityStack;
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
import app.network.task.ContentModifyTask;
import app.network.task.TrainingModifyLoadTask;
import app.ui.listener.SettingDialogs;
import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.DescTouchListener;
import app.ui.listeners.TrainingFirstActionListener;
import app.ui.listeners.TrainingImagePickCallback;
import app.ui.listeners.TrainingModifiedCallback;
import app.ui.listeners.TrainingModifiedContext;
import app.ui.listeners.TrainingModifiedSeekListener;
import app.ui.listeners.TrainingPlayerSpinnerListener;
import app.ui.listeners.TrainingSecondActionListener;
import app.ui.listeners.TrainingSpinnerListener;
import app.ui.listeners.TrainingThirdActionListener;
import app.ui.listeners.TrainingTouchListener;
import app.ui.listeners.TrainingTouchListener2;
import app.ui.listeners.TrainingCountSpinnerListener;
import app.util.GameUtils;
import app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields are public, and the helper listener and callback classes are built with this
 * activity, so any field may be read or written from those classes as well as from the methods
 * here.
 */
public class TrainingModifiedActivity extends BasePauseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    // Constants
    public static final int DEFAULT_VALUE = 0;

    // Context and Activity
    public Context context = null;

    // UI Elements
    public EditText editTextTitle, editTextDescription;
    public Button buttonTouch, buttonLaser;
    public RadioButton radioTouchOnly, radioTimeOnly, radioTimeOrTouch;
    public LinearLayout layoutTouchOnly, layoutTimeOnly, layoutTimeOrTouch;
    public NumberPicker pickerMinuteOnly, pickerSecondOnly, pickerTouchOnly;
    public NumberPicker pickerMinute, pickerSecond, pickerTouch;
    public RadioButton radioNoLighting, radioLightingTime;
    public Spinner spinnerLightTime, spinnerTapCount, spinnerPlayerCount, spinnerFormType, spinnerBodyPart, spinnerPublicType, spinnerBreakTime, spinnerSetCount;
    public Button buttonRandomMode, buttonSeqMode, buttonPickMode, buttonHomeAwayMode, buttonShuffleMode, buttonReversiMode, buttonCompetitionMode;
    public RadioButton radioStartNo, radioStartFixed, radioStartRandom;
    public LinearLayout layoutFixedStart, layoutRandomStart;
    public NumberPicker pickerFixedMinute, pickerFixedSecond, pickerStartMinRandom, pickerStartMaxRandom, pickerEndRandom, pickerEndValue;
    public TextView colorSetTxt, seekbarTxt, textPlayerCount, publicTxt, tapCountPerPlayer, textTapCountPerPlayer;
    public Button buttonColorSetting, buttonStartApp, buttonStartTap, buttonGenderMale, buttonGenderFemale, buttonGenderAll, saveBtn;
    public Button categoryTopBtn1, categoryTopBtn2, categoryTopBtn4, categoryTopBtn5, categoryTopBtn6, categoryTopBtn7;
    public LinearLayout categoryDepth2Layout1, categoryDepth2Layout2, categoryDepth2Layout3, categoryDepth2Layout4, categoryDepth2Layout5, categoryDepth2Layout6, categoryDepth2Layout7;
    public ImageButton sensModeHelpBtn, sensitivityHelpBtn, delayTimeHelpBtn, gameModeHelpBtn, lightMaintainHelpBtn;
    public SeekBar sensitivitySeekBar;
    /**
     * cbExerElement holds 9 boxes whose index i is saved as exercise type i+1. categoryDepth2Boxes
     * is indexed by second-level category number, and its unused slots stay null. recomAgeBoxes
     * holds 10 boxes whose index is saved as the age code.
     */
    public CheckBox[] cbExerElement, categoryDepth2Boxes, recomAgeBoxes;
    public ArrayAdapter<CharSequence> tapSettingAdapter, playerSettingAdapter, formSettingAdapter, bodyPartAdapter, publicTpAdapter, setCntAdapter;

    // ImageViews
    public ImageView[] imageViews;

    // Other UI elements
    public EditText editTextVideoUrl;
    public LinearLayout imgBtn1, imgBtn2, imgBtn3;

    // Data and State
    public String trainingId;
    /**
     * After a request-9 result this holds the file path string of the last file in the list, which
     * is decoded as Base64.
     */
    public String lastImageData = null; // base64 인코딩된 마지막 이미지 데이터
    /**
     * Set from the child screen's "gameTp" extra, then overwritten at save with "1" to "7" based
     * on the selected mode button.
     */
    public String gameType = ""; // 게임 타입
    public int tapCountA = 0;
    public int tapCountB = 0;
    /**
     * Set true only by a request-3 result that carries data, and set false by selectGameMode. Save
     * fails with a toast while it is false.
     */
    public boolean isColorSet = false; // 컬러 설정 완료 여부
    /**
     * Sent to RandomMakeSetActivity as "modifyValue" when it is not null; otherwise that screen
     * gets no previous value.
     */
    public String randomMakeValue; //랜덤모드 세팅값
    /**
     * Holds the attached images. The image buttons refuse to open the picker once it holds 3
     * entries.
     */
    public List<ContentFile> contentFiles;
    /**
     * onCreate sets pickContents and homeAwayContents to empty lists, so those two are always sent
     * as "modifyValue". The sequence, reversi and competition lists are sent only after something
     * assigns them.
     */
    public List<PickItem> pickContents;
    public List<ContentStep> sequenceContents;
    public List<HomeColorSetting> homeAwayContents;
    public List<ReverseItem> reversiContents;
    public List<PlayerInfo> competitionContents;
    public int sensitivityLevel;
    public int pendingCount;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so that the base activity and any fragments see the result
        // before this screen handles it.
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is used for every per-mode setup screen opened by openSettingActivity. A
        // result with no data, such as a plain cancel, leaves the colour-set state unchanged.
        if (requestCode == 3) { // colorSet
            if (data != null) {
                // The returned value is only logged here and is not stored.
                String value = data.getStringExtra("value");

                // Only the last returned mode code is kept; callBeforeSubmitCheck recomputes
                // gameType from the buttons anyway.
                gameType = data.getStringExtra("gameTp");

                AppHelper.logInfo("color setting", "SEND_SETTING 콜백" + value);

                showColorSetState(true);
            }
        } else if (requestCode == 9) {

            // Replaces the field's list with the videos list held by the shared ExerciseProgram,
            // so the images shown are whatever that list holds now.
            contentFiles = ActivityStack.getInstance().settings.getVideos();

            AppHelper.logInfo("dddd6", "contentFilesList.size() : " + contentFiles.size());

            for (int i = 0; i < contentFiles.size(); i++) {
                imageViews = new ImageView[3];

                // Builds the view id name from the loop index; for example i = 0 looks up
                // "imageView01" and i = 2 looks up "imageView03".
                int resId = context.getResources().getIdentifier(String.format("imageView0%d", i + 1), "id", context.getPackageName());

                imageViews[i] = (ImageView) findViewById(resId);

                lastImageData = contentFiles.get(i).getFilePath();

                // The file path field is treated as Base64 image bytes. BitmapFactory returns null
                // for bytes it cannot decode, and that clears the view instead of throwing.
                byte[] imageData = Base64.decode(lastImageData, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                imageViews[i].setImageBitmap(bitmap);

                // ImageView의 레이아웃 파라미터 설정
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, 300); // 너비와 높이(px)
                imageViews[i].setLayoutParams(params);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Every control registered in onCreate comes through here, and the branch is chosen by the
        // view id.
        switch (v.getId()) {
            case R.id.touchBtn:
            case R.id.laserBtn:
                // Touch and laser act as a pair where only one is selected: both are cleared and
                // then the clicked view is set. At save, touch maps to sensor mode "1" and laser
                // to "2".
                buttonTouch.setSelected(false);
                buttonLaser.setSelected(false);
                // View.findViewById matches the view's own id first, so this selects the clicked
                // button itself.
                v.findViewById(v.getId()).setSelected(true);
                break;
            case R.id.randomModeBtn:
            case R.id.seqModeBtn:
            case R.id.pickModeBtn:
            case R.id.homeawayModeBtn:
            case R.id.shuffleModeBtn:
                // These five modes use a player count: the count and per-player tap labels are
                // shown, and the player spinner goes back to its first entry (one player) before
                // the mode is marked.
                spinnerPlayerCount.setVisibility(View.VISIBLE);
                textPlayerCount.setVisibility(View.VISIBLE);

                textTapCountPerPlayer.setVisibility(View.VISIBLE);
                tapCountPerPlayer.setVisibility(View.VISIBLE);
                spinnerPlayerCount.setSelection(0);
                selectGameMode(v);
                break;
            case R.id.competitionModeBtn:
                // Competition shows the player count but hides the per-player tap labels, and
                // unlike the other modes it keeps the current player selection.
                spinnerPlayerCount.setVisibility(View.VISIBLE);
                textPlayerCount.setVisibility(View.VISIBLE);

                textTapCountPerPlayer.setVisibility(View.GONE);
                tapCountPerPlayer.setVisibility(View.GONE);
                selectGameMode(v);
                break;
            case R.id.reversiModeBtn:
                // Reversi has no player count: both rows are hidden and the player spinner is
                // reset so save divides by one.
                spinnerPlayerCount.setVisibility(View.GONE);
                textPlayerCount.setVisibility(View.GONE);

                textTapCountPerPlayer.setVisibility(View.GONE);
                tapCountPerPlayer.setVisibility(View.GONE);
                spinnerPlayerCount.setSelection(0);

                // The tap spinner position is zero-based, so position 3 shows "4개".
                int reversiTapCount = spinnerTapCount.getSelectedItemPosition() + 1;
                tapCountPerPlayer.setText(reversiTapCount + "개");
                selectGameMode(v);
                break;
            // The help buttons only open dialogs from the SettingDialogs singleton. Some pass this
            // activity, and others pass a title and body string resource.
            case R.id.sensitivityHelpBtn:
                SettingDialogs.getInstance().showHelpSensor(TrainingModifiedActivity.this);
                break;
            case R.id.lightMaintainHelpBtn:
                SettingDialogs.getInstance().showHelp(context, context.getString(R.string.help_title_lightTime), context.getString(R.string.help_text_lightTime));
                break;
            case R.id.delayTimeHelpBtn:
                SettingDialogs.getInstance().showHelp(context, context.getString(R.string.help_title_delayTime), context.getString(R.string.help_text_delayTime));
                break;
            case R.id.sensModeHelpBtn:
                SettingDialogs.getInstance().showHelpSensorMode(TrainingModifiedActivity.this);
                break;
            case R.id.gameModeHelpBtn:
                SettingDialogs.getInstance().showHelpGameMode(TrainingModifiedActivity.this);
                break;
            case R.id.startAppBtn:
            case R.id.startTapBtn:
                // The start type buttons also allow only one selection: app start is saved as "1"
                // and tap start as "2".
                buttonStartApp.setSelected(false);
                buttonStartTap.setSelected(false);
                v.findViewById(v.getId()).setSelected(true);
                break;
            case R.id.imgBtn_1:
            case R.id.imgBtn_2:
            case R.id.imgBtn_3:
                // Refuses once 3 or more files are attached. With 2 files the picker still opens,
                // for a third one.
                if (2 < contentFiles.size()) {
                    ToastUtils.showCenteredToast(context, this.getResources().getString(R.string.make_training_err_upload_img), Toast.LENGTH_SHORT);
                    return;
                }
                // The permission result goes to this callback; what happens after a grant or
                // denial is decided there.
                TrainingImagePickCallback trainingImagePickCallback = new TrainingImagePickCallback(this); // 권한 요청 결과 콜백

                TedPermission.Builder builder;
                int sdkVersion = Build.VERSION.SDK_INT;
                // From API 33 the media permissions for images and video are asked for; older
                // versions ask for external storage write instead. Both ask for the camera.
                if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) { // Android 13 이상
                    builder = TedPermission.with(this);
                    builder.setPermissionListener(trainingImagePickCallback);
                    builder.setRationaleTitle(this.getResources().getString(R.string.permission_2));
                    builder.setRationaleMessage(this.getResources().getString(R.string.permission_1));
                    builder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA});
                } else {
                    builder = TedPermission.with(this);
                    builder.setPermissionListener(trainingImagePickCallback);
                    builder.setRationaleTitle(this.getResources().getString(R.string.permission_2));
                    builder.setRationaleMessage(this.getResources().getString(R.string.permission_1));
                    builder.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                }
                // Starts the permission check with the built request, showing the rationale title
                // and message as set above.
                builder.check();
                break;
            // Both radio buttons share one handler that reads which one is checked.
            case R.id.noLightMaintainBtn: // 화면켜짐 유지 안함
            case R.id.lightMaintainTimeBtn: // 화면켜짐 유지 시간
                updateLightTimeVisibility();
                break;
            // Any of the three delay radios re-evaluates which delay picker group is visible.
            case R.id.noDelayBtn: // 지연시간 없음
            case R.id.fixDelayBtn: // 고정지연
            case R.id.randDelayBtn: // 무작위지연
                updateDelayLayout();
                break;
            case R.id.saveBtn:
                // This is the shared program object, and callBeforeSubmitCheck fills it in place.
                ExerciseProgram settings = ActivityStack.getInstance().settings;

                // The modify task runs only when every check passes. It gets the training id and
                // the program's string form as its two arguments.
                if (callBeforeSubmitCheck(settings)) {
                    new ContentModifyTask(context, new TrainingModifiedContext(this, context, settings)).execute(trainingId, settings.toString());
                }
                break;
            // Any of the three end-condition radios re-evaluates which picker group is visible.
            case R.id.tmTimeOnlyBtn:
            case R.id.tmTimeOrTouchBtn:
            case R.id.tmTouchOnlyBtn:
                updateTimeSettingLayout();
                break;
            case R.id.colorSetBtn:
                openSettingActivity();
                break;
            // Six top-level category buttons exist; there is no button numbered 3.
            case R.id.categoryTopBtn_1:
            case R.id.categoryTopBtn_2:
            case R.id.categoryTopBtn_4:
            case R.id.categoryTopBtn_5:
            case R.id.categoryTopBtn_6:
            case R.id.categoryTopBtn_7:
                // 버튼의 selected 상태를 초기화
                categoryTopBtn1.setSelected(false);
                categoryTopBtn2.setSelected(false);
                categoryTopBtn4.setSelected(false);
                categoryTopBtn5.setSelected(false);
                categoryTopBtn6.setSelected(false);
                categoryTopBtn7.setSelected(false);

                // 클릭한 버튼의 selected 상태를 설정
                v.findViewById(v.getId()).setSelected(true);

                // 모든 레이아웃을 숨기기
                categoryDepth2Layout1.setVisibility(View.GONE);
                categoryDepth2Layout2.setVisibility(View.GONE);
                categoryDepth2Layout3.setVisibility(View.GONE);
                categoryDepth2Layout4.setVisibility(View.GONE);
                categoryDepth2Layout5.setVisibility(View.GONE);
                categoryDepth2Layout6.setVisibility(View.GONE);
                categoryDepth2Layout7.setVisibility(View.GONE);

                // 리소스 이름의 마지막 숫자로 표시할 2차 카테고리 결정
                String uButtonNum = v.getResources().getResourceName(v.getId()).substring(v.getResources().getResourceName(v.getId()).length() - 1);

                switch (uButtonNum) {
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
            // Gender works like the other single-choice groups; save maps male to "1", female to
            // "2" and all to "3".
            case R.id.genderMaleBtn:
            case R.id.genderFemaleBtn:
            case R.id.genderAllBtn:
                buttonGenderMale.setSelected(false);
                buttonGenderFemale.setSelected(false);
                buttonGenderAll.setSelected(false);
                v.findViewById(v.getId()).setSelected(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class onCreate must run before setContentView and the view lookups below.
        super.onCreate(savedInstanceState);

        context = this;

        // Adds this screen to the shared activity list, and onDestroy removes it again.
        ActivityStack.getInstance().activities.add(this);
        // Starts from a fresh ExerciseProgram, so settings left in the shared object by another
        // screen are dropped before the load begins.
        ActivityStack.getInstance().settings = new ExerciseProgram();

        contentFiles = new ArrayList<ContentFile>();

        // The new program's video list is set to this screen's list; request code 9 later reads
        // the list back from the program.
        ActivityStack.getInstance().settings.setVideos(contentFiles);

        // The layout is the one named for making a training; the title text is changed to the
        // modify title right after.
        setContentView(R.layout.activity_training_make);

        Bundle extras = getIntent().getExtras();
        // Bundle.getLong returns 0 when the "id" key is missing, which would give the id string
        // "0".
        trainingId = String.valueOf(extras.getLong("id"));

        BackClickListener clickListener = new BackClickListener(this);
        TextView pageName = (TextView) findViewById(R.id.txt_top_title);
        pageName.setText(this.getResources().getString(R.string.activity_training_modify));
        //--- 헤더 END

        //--- 좌측 버튼 = 뒤로가기 버튼
        ((LinearLayout) findViewById(R.id.btn_back)).setOnClickListener(clickListener);

        // Starting these two lists empty means openSettingActivity always passes them to the pick
        // and home-away screens.
        pickContents = new ArrayList<>();
        homeAwayContents = new ArrayList<>();

        //--- 하드웨어 설정
        buttonTouch = (Button) findViewById(R.id.touchBtn);
        buttonLaser = (Button) findViewById(R.id.laserBtn);
        radioTouchOnly = (RadioButton) findViewById(R.id.tmTouchOnlyBtn);
        radioTimeOnly = (RadioButton) findViewById(R.id.tmTimeOnlyBtn);
        radioTimeOrTouch = (RadioButton) findViewById(R.id.tmTimeOrTouchBtn);
        layoutTimeOnly = (LinearLayout) findViewById(R.id.tmTimeOnlyLayout);
        layoutTouchOnly = (LinearLayout) findViewById(R.id.tmTouchOnlyLayout);
        layoutTimeOrTouch = (LinearLayout) findViewById(R.id.tmTimeOrTouchLayout);
        radioNoLighting = (RadioButton) findViewById(R.id.noLightMaintainBtn);
        radioLightingTime = (RadioButton) findViewById(R.id.lightMaintainTimeBtn);
        radioStartNo = (RadioButton) findViewById(R.id.noDelayBtn);
        radioStartFixed = (RadioButton) findViewById(R.id.fixDelayBtn);
        radioStartRandom = (RadioButton) findViewById(R.id.randDelayBtn);
        layoutFixedStart = (LinearLayout) findViewById(R.id.fixDelayLayout);
        layoutRandomStart = (LinearLayout) findViewById(R.id.randDelayLayout);

        //--- 게임모드 설정
        buttonRandomMode = (Button) findViewById(R.id.randomModeBtn);
        buttonSeqMode = (Button) findViewById(R.id.seqModeBtn);
        buttonPickMode = (Button) findViewById(R.id.pickModeBtn);
        buttonHomeAwayMode = (Button) findViewById(R.id.homeawayModeBtn);
        buttonShuffleMode = (Button) findViewById(R.id.shuffleModeBtn);
        buttonReversiMode = (Button) findViewById(R.id.reversiModeBtn);
        buttonCompetitionMode = (Button) findViewById(R.id.competitionModeBtn);

        //--- 색상설정버튼
        buttonColorSetting = (Button) findViewById(R.id.colorSetBtn);
        colorSetTxt = (TextView) findViewById(R.id.colorSetTxt);

        //--- 시작
        buttonStartApp = (Button) findViewById(R.id.startAppBtn);
        buttonStartTap = (Button) findViewById(R.id.startTapBtn);
        editTextTitle = (EditText) findViewById(R.id.trainingTitleEdt);
        editTextDescription = (EditText) findViewById(R.id.traningDescEdt);

        //--- 영상/이미지
        editTextVideoUrl = (EditText) findViewById(R.id.videoUrlEdt);

        imgBtn1 = (LinearLayout) findViewById(R.id.imgBtn_1);
        imgBtn2 = (LinearLayout) findViewById(R.id.imgBtn_2);
        imgBtn3 = (LinearLayout) findViewById(R.id.imgBtn_3);

        ImageView imageView01 = (ImageView) findViewById(R.id.imageView01);
        ImageView imageView02 = (ImageView) findViewById(R.id.imageView02);
        ImageView imageView03 = (ImageView) findViewById(R.id.imageView03);

        //--- 운동 부위 선택(1차 메뉴, 카테고리 1)
        categoryTopBtn1 = (Button) findViewById(R.id.categoryTopBtn_1);
        categoryTopBtn2 = (Button) findViewById(R.id.categoryTopBtn_2);
        categoryTopBtn4 = (Button) findViewById(R.id.categoryTopBtn_4);
        categoryTopBtn5 = (Button) findViewById(R.id.categoryTopBtn_5);
        categoryTopBtn6 = (Button) findViewById(R.id.categoryTopBtn_6);
        categoryTopBtn7 = (Button) findViewById(R.id.categoryTopBtn_7);

        //--- 선호 성별 설정
        buttonGenderMale = (Button) findViewById(R.id.genderMaleBtn);
        buttonGenderFemale = (Button) findViewById(R.id.genderFemaleBtn);
        buttonGenderAll = (Button) findViewById(R.id.genderAllBtn);

        //--- 버튼
        // 도움말 버튼
        gameModeHelpBtn = (ImageButton) findViewById(R.id.gameModeHelpBtn);
        sensModeHelpBtn = (ImageButton) findViewById(R.id.sensModeHelpBtn);
        delayTimeHelpBtn = (ImageButton) findViewById(R.id.delayTimeHelpBtn);
        lightMaintainHelpBtn = (ImageButton) findViewById(R.id.lightMaintainHelpBtn);
        sensitivityHelpBtn = (ImageButton) findViewById(R.id.sensitivityHelpBtn);

        seekbarTxt = (TextView) findViewById(R.id.sensitivityText);
        textPlayerCount = (TextView) findViewById(R.id.playerCntText);
        publicTxt = (TextView) findViewById(R.id.publicTxt);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        sensitivitySeekBar = (SeekBar) findViewById(R.id.sensitivitySeekBar);

        tapCountPerPlayer = (TextView) findViewById(R.id.tapCntPerPlayer);
        textTapCountPerPlayer = (TextView) findViewById(R.id.tapCntPerPlayerText);

        categoryDepth2Layout1 = (LinearLayout) findViewById(R.id.category_depth2_1);
        categoryDepth2Layout2 = (LinearLayout) findViewById(R.id.category_depth2_2);
        categoryDepth2Layout3 = (LinearLayout) findViewById(R.id.category_depth2_3);
        categoryDepth2Layout4 = (LinearLayout) findViewById(R.id.category_depth2_4);
        categoryDepth2Layout5 = (LinearLayout) findViewById(R.id.category_depth2_5);
        categoryDepth2Layout6 = (LinearLayout) findViewById(R.id.category_depth2_6);
        categoryDepth2Layout7 = (LinearLayout) findViewById(R.id.category_depth2_7);

        //--- 종료 조건: 분, 초, 터치 횟수
        pickerMinuteOnly = (NumberPicker) findViewById(R.id.tmMinuteOnlyPick);
        pickerSecondOnly = (NumberPicker) findViewById(R.id.tmSecondOnlyPick);
        pickerTouchOnly = (NumberPicker) findViewById(R.id.tmTouchOnlyPick);
        pickerMinute = (NumberPicker) findViewById(R.id.tmMinutePick);
        pickerSecond = (NumberPicker) findViewById(R.id.tmSecondPick);
        pickerTouch = (NumberPicker) findViewById(R.id.tmTouchPick);

        // Each picker's bounds come from integer resources. The seconds pickers allow zero, so 0
        // minutes and 0 seconds can be picked, and save rejects that total.
        LayoutUtils.setNumberPickerMax(this, R.integer.minute_pick_max, pickerMinuteOnly);
        LayoutUtils.setNumberPickerMin(this, R.integer.minute_pick_min, pickerMinuteOnly);

        LayoutUtils.setNumberPickerMax(this, R.integer.second_pick_max, pickerSecondOnly);
        LayoutUtils.setNumberPickerMin(this, R.integer.second_pick_min_zero, pickerSecondOnly);

        LayoutUtils.setNumberPickerMax(this, R.integer.touch_cnt_pick_max, pickerTouchOnly);
        LayoutUtils.setNumberPickerMin(this, R.integer.touch_cnt_pick_min, pickerTouchOnly);

        LayoutUtils.setNumberPickerMax(this, R.integer.minute_pick_max, pickerMinute);
        LayoutUtils.setNumberPickerMin(this, R.integer.minute_pick_min, pickerMinute);

        LayoutUtils.setNumberPickerMax(this, R.integer.second_pick_max, pickerSecond);
        LayoutUtils.setNumberPickerMin(this, R.integer.second_pick_min_zero, pickerSecond);

        LayoutUtils.setNumberPickerMax(this, R.integer.touch_cnt_pick_max, pickerTouch);
        pickerTouch.setMinValue(getResources().getInteger(R.integer.touch_cnt_pick_min));

        //--- 지연시간: 초 + 소수점 아래 자리
        pickerFixedMinute = (NumberPicker) findViewById(R.id.fixDelayPick);
        pickerFixedSecond = (NumberPicker) findViewById(R.id.fixDelayPickSec);
        pickerStartMinRandom = (NumberPicker) findViewById(R.id.staSecPick);
        pickerStartMaxRandom = (NumberPicker) findViewById(R.id.staSecDecPick);
        pickerEndRandom = (NumberPicker) findViewById(R.id.endSecPick);
        pickerEndValue = (NumberPicker) findViewById(R.id.endSecDecPick);

        // In each delay pair the first picker holds whole seconds and the second a finer part
        // bounded by the delay-second resources. Save joins each pair through
        // LayoutUtils.addScaledValue.
        LayoutUtils.setNumberPickerMax(this, R.integer.second_pick_max, pickerFixedMinute);
        LayoutUtils.setNumberPickerMin(this, R.integer.second_pick_min, pickerFixedMinute);
        LayoutUtils.setNumberPickerMax(this, R.integer.max_delay_sec, pickerFixedSecond);
        LayoutUtils.setNumberPickerMin(this, R.integer.min_delay_sec, pickerFixedSecond);

        LayoutUtils.setNumberPickerMax(this, R.integer.second_pick_max, pickerStartMinRandom);
        LayoutUtils.setNumberPickerMin(this, R.integer.second_pick_min, pickerStartMinRandom);
        LayoutUtils.setNumberPickerMax(this, R.integer.max_delay_sec, pickerStartMaxRandom);
        LayoutUtils.setNumberPickerMin(this, R.integer.min_delay_sec, pickerStartMaxRandom);

        LayoutUtils.setNumberPickerMax(this, R.integer.second_pick_max, pickerEndRandom);
        LayoutUtils.setNumberPickerMin(this, R.integer.second_pick_min, pickerEndRandom);
        LayoutUtils.setNumberPickerMax(this, R.integer.max_delay_sec, pickerEndValue);
        pickerEndValue.setMinValue(getResources().getInteger(R.integer.min_delay_sec));

        //--- 스피너
        spinnerLightTime = (Spinner) findViewById(R.id.lightTimeSpinner);
        spinnerTapCount = (Spinner) findViewById(R.id.tapCntSpinner);
        spinnerPlayerCount = (Spinner) findViewById(R.id.playerSpinner);
        spinnerFormType = (Spinner) findViewById(R.id.formSpinner);
        spinnerBodyPart = (Spinner) findViewById(R.id.bodyTpSpinner);
        spinnerPublicType = (Spinner) findViewById(R.id.publicTpSpinner);
        spinnerBreakTime = (Spinner) findViewById(R.id.breakTimeSpinner);
        spinnerSetCount = (Spinner) findViewById(R.id.setCntSpinner);

        // The entries run from 1 to 60 followed by the seconds suffix, so position p is saved as
        // p+1 seconds of light time.
        ArrayList<String> listSecond = new ArrayList<>();
        for (int i = 0; i < 60; i++) // 어댑터 구성
            listSecond.add((i + 1) + context.getString(R.string.training_make_delay_time_sec));
        ArrayAdapter<String> sAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, listSecond);
        sAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerLightTime.setAdapter(sAdapter); /* 화면 켜짐 유지 시간 */

        // Tap counts are read as position + 1; for example position 5 means 6 taps in total.
        tapSettingAdapter = ArrayAdapter.createFromResource( // 탭횟수 어댑터 구성
                this, R.array.tap_setting, R.layout.spinner_item);
        tapSettingAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerTapCount.setAdapter(tapSettingAdapter); /* 탭 횟수 */

        // Player counts are read the same way, so position 1 means 2 players.
        playerSettingAdapter = ArrayAdapter.createFromResource( // 선수 수 어댑터 구성
                this, R.array.player_setting, R.layout.spinner_item);
        playerSettingAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerPlayerCount.setAdapter(playerSettingAdapter); /* 선수 수 */

        // At save the selected position is turned into a form symbol by GameUtils.indexToSymbol.
        formSettingAdapter = ArrayAdapter.createFromResource(
                this, R.array.dialog_setting, R.layout.spinner_item);
        formSettingAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerFormType.setAdapter(formSettingAdapter);

        // At save the body-part position is turned into a code by GameUtils.levelToCode.
        bodyPartAdapter = ArrayAdapter.createFromResource( // 운동 부위 어댑터 구성
                this, R.array.body_part_tp, R.layout.spinner_item);
        bodyPartAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerBodyPart.setAdapter(bodyPartAdapter);
        spinnerBodyPart.setOnItemSelectedListener(new TrainingSpinnerListener(this));

        publicTpAdapter = ArrayAdapter.createFromResource( // 공개 범위
                this, R.array.public_tp_setting, R.layout.spinner_item);
        publicTpAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerPublicType.setAdapter(publicTpAdapter);

        // Builds 20 entries from "0초" to "95초" in steps of 5; save multiplies the position by 5,
        // so position 3 gives 15 seconds.
        ArrayList<String> listSec = new ArrayList<>();
        for (int i = 0; i < 20; i++) // 어댑터 구성
            listSec.add(i * 5 + "초");
        ArrayAdapter<String> secAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, listSec);
        secAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerBreakTime.setAdapter(secAdapter);

        // The set count is read as position + 1; a count of 1 later forces the break time to zero.
        setCntAdapter = ArrayAdapter.createFromResource( // 반복횟수
                this, R.array.set_cnt, R.layout.spinner_item);
        setCntAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerSetCount.setAdapter(setCntAdapter);

        // The load starts only after every spinner has its adapter. Its result goes to a
        // TrainingModifiedCallback built on this activity. If starting it throws, the stack trace
        // is printed and the screen stays on its defaults.
        try {
            Context context = this;
            ActivityStack.getInstance().active = true;
            new TrainingModifyLoadTask(context, new TrainingModifiedCallback(this)).execute(trainingId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ////--- 동작 요소
        cbExerElement = new CheckBox[9];

        // Looks up cb_exer_element_1 to cb_exer_element_9 by name, so the layout must contain all
        // nine ids.
        for (int i = 0; i < cbExerElement.length; i++) {
            int resIdByName = context.getResources().getIdentifier(String.format("cb_exer_element_%d", i + 1), "id", context.getPackageName());
            cbExerElement[i] = (CheckBox) findViewById(resIdByName);
            cbExerElement[i].setOnClickListener(new TrainingFirstActionListener(this));
        }

        categoryDepth2Boxes = new CheckBox[75]; // 인덱스 = 2차 카테고리 번호, 사용하는 번호만 채움
        for (int i = 0; i < categoryDepth2Boxes.length; i++) {
            // Only these numbers have a checkbox. The tens digit is the first-level category, so
            // for example 23 belongs to first-level category 2.
            if ((i >= 11 && i <= 16) ||
                    (i >= 21 && i <= 29) ||
                    (i >= 41 && i <= 45) ||
                    (i >= 51 && i <= 55) ||
                    (i >= 61 && i <= 65) ||
                    (i >= 72 && i <= 74)) {

                // The id name uses the category number directly, for example
                // cb_category_depth2_45.
                int resId = context.getResources().getIdentifier(String.format("cb_category_depth2_%d", i), "id", context.getPackageName());
                categoryDepth2Boxes[i] = findViewById(resId);
                categoryDepth2Boxes[i].setOnClickListener(new TrainingSecondActionListener(this));
            } else {
                categoryDepth2Boxes[i] = null;
            }
        }

        ////--- 추천연령
        recomAgeBoxes = new CheckBox[10];

        // Age boxes are found as cb_recom_age_0 to cb_recom_age_9, and the index is saved as the
        // age code.
        for (int i = 0; i < recomAgeBoxes.length; i++) {
            int resIdByName = context.getResources().getIdentifier(String.format("cb_recom_age_%d", i), "id", context.getPackageName());
            recomAgeBoxes[i] = (CheckBox) findViewById(resIdByName);
            recomAgeBoxes[i].setOnClickListener(new TrainingThirdActionListener(this));
        }

        // [시작 기본 셋팅]
        buttonTouch.setOnClickListener(this);
        buttonLaser.setOnClickListener(this);
        buttonRandomMode.setOnClickListener(this);
        buttonSeqMode.setOnClickListener(this);
        buttonPickMode.setOnClickListener(this);
        buttonHomeAwayMode.setOnClickListener(this);
        buttonShuffleMode.setOnClickListener(this);
        buttonReversiMode.setOnClickListener(this);
        buttonCompetitionMode.setOnClickListener(this);
        buttonStartApp.setOnClickListener(this);
        buttonStartTap.setOnClickListener(this);
        imgBtn1.setOnClickListener(this);
        imgBtn2.setOnClickListener(this);
        imgBtn3.setOnClickListener(this);
        categoryTopBtn1.setOnClickListener(this);
        categoryTopBtn2.setOnClickListener(this);
        categoryTopBtn4.setOnClickListener(this);
        categoryTopBtn5.setOnClickListener(this);
        categoryTopBtn6.setOnClickListener(this);
        categoryTopBtn7.setOnClickListener(this);
        buttonGenderMale.setOnClickListener(this);
        buttonGenderFemale.setOnClickListener(this);
        buttonGenderAll.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        radioTimeOnly.setOnClickListener(this); // 시간
        radioTouchOnly.setOnClickListener(this); // 터치
        radioTimeOrTouch.setOnClickListener(this); // 시간 또는 터치
        radioNoLighting.setOnClickListener(this); // 화면켜짐 유지 안함
        radioLightingTime.setOnClickListener(this); // 화면켜짐 유지 시간
        radioStartNo.setOnClickListener(this); // 지연시간 없음
        radioStartFixed.setOnClickListener(this); // 지연시간 고정
        radioStartRandom.setOnClickListener(this); // 지연시간 랜덤
        buttonColorSetting.setOnClickListener(this);
        sensModeHelpBtn.setOnClickListener(this);
        gameModeHelpBtn.setOnClickListener(this);
        delayTimeHelpBtn.setOnClickListener(this);
        lightMaintainHelpBtn.setOnClickListener(this);
        sensitivityHelpBtn.setOnClickListener(this);

        // Lets the multi-line description scroll inside the field, with DescTouchListener handling
        // its touches.
        editTextDescription.setVerticalScrollBarEnabled(true); // 스크롤바
        editTextDescription.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        editTextDescription.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        editTextDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        editTextDescription.setOnTouchListener(new DescTouchListener(this));

        // Default selections before any loaded data is applied: touch sensor, random mode, start
        // from the app, all genders, and the third public-type entry with its row hidden.
        buttonTouch.setSelected(true);
        buttonRandomMode.setSelected(true); // random mode
        buttonStartApp.setSelected(true);
        buttonGenderAll.setSelected(true);
        categoryDepth2Layout1.setSelected(true);
        spinnerPublicType.setSelection(2);

        publicTxt.setVisibility(View.GONE);
        spinnerPublicType.setVisibility(View.GONE);

        // The tap spinner gets its own touch and selection listeners, so changing the tap count is
        // handled outside this class.
        spinnerTapCount.setOnTouchListener(new TrainingTouchListener(this));
        spinnerTapCount.setOnItemSelectedListener(new TrainingCountSpinnerListener(this));
        spinnerPlayerCount.setOnTouchListener(new TrainingTouchListener2(this));

        spinnerPlayerCount.setOnItemSelectedListener(new TrainingPlayerSpinnerListener(this));

        // The seek bar listener is separate; save stores the progress plus 10.
        sensitivitySeekBar.setOnSeekBarChangeListener(new TrainingModifiedSeekListener(this));
    }

    public final void onPlayerCountChanged() { }

    /**
     * Keeps the status text and the isColorSet flag in step, and save reads that flag.
     */
    public final void showColorSetState(boolean state) {

        String colorSetMsg = "";
        if (state) {
            colorSetMsg = getResources().getString(R.string.training_make_color_complete_txt);
        } else {
            colorSetMsg = getResources().getString(R.string.training_make_color_not_txt);
        }

        colorSetTxt.setText(colorSetMsg);

        isColorSet = state;
    }

    /**
     * Opens the setup screen for the selected mode with "where" set to "modify" and request code
     * 3. Random and shuffle share one screen. Each previous setting is sent as "modifyValue" when
     * present.
     */
    public final void openSettingActivity() {

        if (buttonRandomMode.isSelected() || buttonShuffleMode.isSelected()) {
            Intent intent = new Intent(context, RandomMakeSetActivity.class);
            intent.putExtra("where", "modify");
            if (randomMakeValue != null) { // 기존 셋팅값 전달
                intent.putExtra("modifyValue", randomMakeValue);
            }
            startActivityForResult(intent, 3);
        } else if (buttonSeqMode.isSelected()) {
            Intent intent = new Intent(context, SequenceSettingActivity.class);
            intent.putExtra("where", "modify");

            // Taps per player use integer division; for example 6 taps and 2 players give 3, and 5
            // taps and 2 players give 2.
            int tapCnt = Integer.parseInt(String.valueOf(spinnerTapCount.getSelectedItemPosition() + 1)) / Integer.parseInt(String.valueOf(spinnerPlayerCount.getSelectedItemPosition() + 1));
            intent.putExtra("tapCnt", String.valueOf(tapCnt));
            intent.putExtra("loadTp", 1);

            if (sequenceContents != null) {
                intent.putExtra("modifyValue", (Serializable) sequenceContents);
            }
            startActivityForResult(intent, 3);
        } else if (buttonPickMode.isSelected()) {
            Intent intent = new Intent(context, ContentPickActivity.class);
            intent.putExtra("where", "modify");

            if (pickContents != null) {
                intent.putExtra("modifyValue", (Serializable) pickContents);
            }

            int tapCnt = Integer.parseInt(String.valueOf(spinnerTapCount.getSelectedItemPosition() + 1)) / Integer.parseInt(String.valueOf(spinnerPlayerCount.getSelectedItemPosition() + 1));
            intent.putExtra("tapCnt", String.valueOf(tapCnt));
            startActivityForResult(intent, 3);
        } else if (buttonHomeAwayMode.isSelected()) {
            Intent intent = new Intent(context, ContentHomeAwayActivity.class);
            intent.putExtra("where", "modify");

            int tapCnt = Integer.parseInt(String.valueOf(spinnerTapCount.getSelectedItemPosition() + 1)) / Integer.parseInt(String.valueOf(spinnerPlayerCount.getSelectedItemPosition() + 1));
            intent.putExtra("tapCnt", String.valueOf(tapCnt));

            if (homeAwayContents != null) {
                intent.putExtra("modifyValue", (Serializable) homeAwayContents);
            }

            startActivityForResult(intent, 3);
        } else if (buttonReversiMode.isSelected()) {
            Intent intent = new Intent(context, ContentReversiActivity.class);
            intent.putExtra("where", "modify");

            // Reversi and competition put tapCnt as an int, while the sequence, pick and home-away
            // branches put it as a String; each receiving screen must read the matching type.
            intent.putExtra("tapCnt", spinnerTapCount.getSelectedItemPosition() + 1);

            if (reversiContents != null) {
                intent.putExtra("modifyValue", (Serializable) reversiContents);
            }

            startActivityForResult(intent, 3);
        } else if (buttonCompetitionMode.isSelected()) {
            Intent intent = new Intent(context, ContentCompetitionActivity.class);
            intent.putExtra("where", "modify");

            intent.putExtra("tapCnt", spinnerTapCount.getSelectedItemPosition() + 1);
            // Competition is the only mode that also receives the total player count.
            intent.putExtra("playerCnt", spinnerPlayerCount.getSelectedItemPosition() + 1);

            if (competitionContents != null) {
                intent.putExtra("modifyValue", (Serializable) competitionContents);
            }

            startActivityForResult(intent, 3);
        } else {
            // With no mode selected, nothing is opened and a toast asks the user to choose one.
            ToastUtils.showCenteredToast(context, this.getResources().getString(R.string.make_training_err_game_mode), Toast.LENGTH_SHORT);
            return;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        // Switches on the id of the view passed in. For the public-type id, any position above 0
        // turns the text of the parent's first child white.
        int id = view.getId();

        switch (id) {
            case R.id.publicTpSpinner:
                if (position > 0) {
                    ((TextView) parent.getChildAt(DEFAULT_VALUE)).setTextColor(Color.WHITE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    public final void notifyReady() { }

    /**
     * All three groups are hidden first and then the checked one is shown; with no radio checked,
     * all three stay hidden.
     */
    public final void updateTimeSettingLayout() {
        layoutTimeOnly.setVisibility(View.GONE);
        layoutTouchOnly.setVisibility(View.GONE);
        layoutTimeOrTouch.setVisibility(View.GONE);

        if (radioTimeOnly.isChecked()) {
            layoutTimeOnly.setVisibility(View.VISIBLE);
        } else if (radioTouchOnly.isChecked()) {
            layoutTouchOnly.setVisibility(View.VISIBLE);
        } else if (radioTimeOrTouch.isChecked()) {
            layoutTimeOrTouch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the no-delay radio checked, both delay groups stay hidden.
     */
    public final void updateDelayLayout() {
        layoutFixedStart.setVisibility(View.GONE);
        layoutRandomStart.setVisibility(View.GONE);

        if (radioStartFixed.isChecked()) {
            layoutFixedStart.setVisibility(View.VISIBLE);
        } else if (radioStartRandom.isChecked()) {
            layoutRandomStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the spinner's space in the layout, so the rows around it do not shift.
     */
    public final void updateLightTimeVisibility() {
        if (radioLightingTime.isChecked()) {
            spinnerLightTime.setVisibility(View.VISIBLE);
        } else {
            spinnerLightTime.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Keeps exactly one mode selected, and marks colour setup as not done so the new mode must be
     * configured before save.
     */
    public final void selectGameMode(View v) {
        buttonRandomMode.setSelected(false);
        buttonSeqMode.setSelected(false);
        buttonPickMode.setSelected(false);
        buttonHomeAwayMode.setSelected(false);
        buttonShuffleMode.setSelected(false);
        buttonReversiMode.setSelected(false);
        buttonCompetitionMode.setSelected(false);

        v.findViewById(v.getId()).setSelected(true);

        showColorSetState(false);
    }

    /**
     * Runs the checks in a fixed order and writes each passed section into settings as it goes.
     * The first failure shows a toast and returns false, and the fields already written stay set.
     */
    private boolean callBeforeSubmitCheck(ExerciseProgram settings) {

        String errMsg = "";

        if (radioStartRandom.isChecked()) { // 지연시간 지정 랜덤
            // Each bound is built from a whole-second picker times 1000 plus its finer picker,
            // scaled by 100. The end bound must be strictly greater, so equal start and end are
            // rejected.
            int min = LayoutUtils.addScaledValue(pickerStartMaxRandom, 100, pickerStartMinRandom.getValue() * 1000);
            int max = LayoutUtils.addScaledValue(pickerEndValue, 100, pickerEndRandom.getValue() * 1000);
            if (max <= min) {
                errMsg = getResources().getString(R.string.activity_training_modify_delay_msg);
                ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
                return false;
            }
        }

        // The trimmed title must not be empty, so a title made only of spaces fails and the title
        // field receives focus.
        if (editTextTitle.getText().toString().trim().length() < 1) {
            editTextTitle.requestFocus();
            ToastUtils.showCenteredToast(context, getResources().getString(R.string.make_training_err_required_title), Toast.LENGTH_SHORT);
            return false;
        }

        String title = editTextTitle.getText().toString().trim();
        settings.setTitle(title);
        settings.setDescription(editTextDescription.getText().toString());

        ArrayList<ExerciseType> exerElements = new ArrayList<>();
        // Each checked box at index i adds exercise type i+1. No checked boxes is an error.
        for (int i = 0; i < cbExerElement.length; i++) {
            ExerciseType exerElement = new ExerciseType();
            if (cbExerElement[i].isChecked()) {
                exerElement.setExerTp(Integer.toString(i + 1));
                exerElements.add(exerElement);
            }
        }

        if (exerElements.size() == 0) {
            ToastUtils.showCenteredToast(context, this.getResources().getString(R.string.make_training_err_exer_tp), Toast.LENGTH_SHORT);
            return false;
        } else {
            settings.setExerElements(exerElements);
        }

        // If neither sensor button is selected, touch is reselected for the user and the save
        // still fails.
        if (!buttonTouch.isSelected() && !buttonLaser.isSelected()) {
            buttonTouch.setSelected(true);
            ToastUtils.showCenteredToast(context, this.getResources().getString(R.string.make_training_err_sens_mode), Toast.LENGTH_SHORT);
            return false;
        } else {
            if (buttonTouch.isSelected()) {
                settings.setSensMode("1");
            } else if (buttonLaser.isSelected()) {
                settings.setSensMode("2");
            }
        }

        // Progress 0 is saved as sensitivity 10, so the stored value is always 10 above the bar
        // position.
        settings.setSensitivity(sensitivitySeekBar.getProgress() + 10);

        settings.setBodyPartType(GameUtils.levelToCode(spinnerBodyPart.getSelectedItemPosition()));

        String exerEndType = null;
        // The end type is "1" for time only, "2" for touches only and "3" for whichever comes
        // first; it stays null if no radio is checked.
        if (radioTimeOnly.isChecked()) {
            exerEndType = "1";
        } else if (radioTouchOnly.isChecked()) {
            exerEndType = "2";
        } else if (radioTimeOrTouch.isChecked()) {
            exerEndType = "3";
        }

        settings.setExerEndType(exerEndType);

        int exerTime = 0, exerTouchCount = 0;

        if (radioTimeOnly.isChecked()) { // 시간 종료
            // For example, 2 minutes and 30 seconds give 150 seconds. A total of 0 fails.
            exerTime = (pickerMinuteOnly.getValue() * 60) + pickerSecondOnly.getValue();
            if (exerTime == 0) {
                errMsg = getResources().getString(R.string.training_make_wrong_play_time);
                ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
                return false;
            }
        } else if (radioTouchOnly.isChecked()) { // 터치 횟수 종료
            // Touch-only ends have no zero check here; the picker's minimum comes from its integer
            // resource.
            exerTouchCount = pickerTouchOnly.getValue();
        } else if (radioTimeOrTouch.isChecked()) { // 시간 또는 터치 횟수 중 먼저 도달 시 종료
            exerTime = (pickerMinute.getValue() * 60) + pickerSecond.getValue();
            exerTouchCount = pickerTouch.getValue();

            if (exerTime == 0) {
                errMsg = getResources().getString(R.string.training_make_wrong_play_time);
                ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
                return false;
            }
        }

        // Light time stays 0 when the keep-on option is off or when reversi is selected; otherwise
        // spinner position p gives p+1.
        int lightTime = 0;
        if (radioLightingTime.isChecked() && !buttonReversiMode.isSelected()) {
            lightTime = spinnerLightTime.getSelectedItemPosition() + 1;
        }

        settings.setExerTime(exerTime);
        settings.setExerTouchCount(exerTouchCount);
        settings.setSetCount(spinnerSetCount.getSelectedItemPosition() + 1);
        // This break time is overwritten with 0 later if the set count is 1.
        settings.setBreakTime(spinnerBreakTime.getSelectedItemPosition() * 5); // 5초 단위
        settings.setLightTime(lightTime);

        int startDelayTime = 0, endDelayTime = 0;
        // A fixed delay uses the same picker pair for both values, so start and end delay are
        // equal.
        if (radioStartFixed.isChecked()) {

            startDelayTime = LayoutUtils.addScaledValue(pickerFixedSecond, 100, pickerFixedMinute.getValue() * 1000);
            endDelayTime = LayoutUtils.addScaledValue(pickerFixedSecond, 100, pickerFixedMinute.getValue() * 1000);

        } else if (radioStartRandom.isChecked()) {

            // A random delay uses the same values checked at the top of this method, so here end
            // is already known to be greater than start.
            startDelayTime = LayoutUtils.addScaledValue(pickerStartMaxRandom, 100, pickerStartMinRandom.getValue() * 1000);
            endDelayTime = LayoutUtils.addScaledValue(pickerEndValue, 100, pickerEndRandom.getValue() * 1000);
        }

        settings.setStartDelayTime(startDelayTime); // min start
        settings.setEndDelayTime(endDelayTime); // max end

        // Fails when no mode is selected; in that case random mode is selected again for the user.
        if (buttonRandomMode.isSelected() || buttonSeqMode.isSelected() || buttonPickMode.isSelected()
                || buttonHomeAwayMode.isSelected() || buttonShuffleMode.isSelected()
                || buttonReversiMode.isSelected() || buttonCompetitionMode.isSelected()) { // 게임 모드 체크

            if (buttonRandomMode.isSelected()) {
                gameType = "1"; // 랜덤
                settings.setGameMode(gameType);
            } else if (buttonSeqMode.isSelected()) {
                gameType = "2"; // 시퀀스
                settings.setGameMode(gameType);
            } else if (buttonPickMode.isSelected()) {
                gameType = "3"; // 픽
                settings.setGameMode(gameType);
            } else if (buttonHomeAwayMode.isSelected()) {
                gameType = "4"; // 홈어웨이
                settings.setGameMode(gameType);
            } else if (buttonReversiMode.isSelected()) {
                gameType = "5"; // 리버시
                settings.setGameMode(gameType);
            } else if (buttonShuffleMode.isSelected()) {
                gameType = "6"; // 셔플
                settings.setGameMode(gameType);
            } else if (buttonCompetitionMode.isSelected()) {
                gameType = "7"; // 컴피티션
                settings.setGameMode(gameType);
            }


            // Competition stores the total tap count; every other mode stores taps per player with
            // integer division, for example 7 taps and 3 players give 2.
            int sumPalyerTap = buttonCompetitionMode.isSelected() ? spinnerTapCount.getSelectedItemPosition() + 1 : ((spinnerTapCount.getSelectedItemPosition() + 1) / (spinnerPlayerCount.getSelectedItemPosition() + 1));

            settings.setTapCount(sumPalyerTap);
            settings.setPlayerCount(spinnerPlayerCount.getSelectedItemPosition() + 1);
            settings.setFormType(GameUtils.indexToSymbol(spinnerFormType.getSelectedItemPosition()));

            // Colour or content setup must have been completed for the current mode before
            // anything below is saved.
            if (isColorSet) {
                ArrayList<ColorItem> colorItems = new ArrayList<>();
                ArrayList<ContentStep> sequenceSteps = new ArrayList<>();
                // These locals hide the fields of the same names; they are new empty lists used
                // only for clearing.
                ArrayList<PickItem> pickContents = new ArrayList<>();
                ArrayList<HomeColorSetting> homeAwayContents = new ArrayList<>();
                ArrayList<PlayerInfo> competitionContents = new ArrayList<>();
                ArrayList<ReverseItem> reversiContents = new ArrayList<>();

                // 선택한 모드 외의 설정값은 비움
                switch (gameType) {
                    case "1": //랜덤
                    case "6": // 셔플
                        settings.sequenceSteps = sequenceSteps;
                        settings.setPicks(pickContents);
                        settings.setHomeaways(homeAwayContents);
                        settings.setReverses(reversiContents);
                        settings.setCompetitions(competitionContents);
                        break;
                    case "2": //시퀀스
                        settings.colorItems = colorItems;
                        settings.setPicks(pickContents);
                        settings.setHomeaways(homeAwayContents);
                        settings.setReverses(reversiContents);
                        settings.setCompetitions(competitionContents);
                        break;
                    case "3": //픽
                        settings.colorItems = colorItems;
                        settings.sequenceSteps = sequenceSteps;
                        settings.setHomeaways(homeAwayContents);
                        settings.setReverses(reversiContents);
                        settings.setCompetitions(competitionContents);
                        break;
                    case "4": //홈어웨이
                        settings.colorItems = colorItems;
                        settings.sequenceSteps = sequenceSteps;
                        settings.setPicks(pickContents);
                        settings.setReverses(reversiContents);
                        settings.setCompetitions(competitionContents);
                        break;
                    case "5": //리버시
                        settings.colorItems = colorItems;
                        settings.sequenceSteps = sequenceSteps;
                        settings.setPicks(pickContents);
                        settings.setHomeaways(homeAwayContents);
                        settings.setCompetitions(competitionContents);
                        break;
                    case "7": // 컴피티션
                        settings.colorItems = colorItems;
                        settings.sequenceSteps = sequenceSteps;
                        settings.setPicks(pickContents);
                        settings.setHomeaways(homeAwayContents);
                        settings.setReverses(reversiContents);
                        break;
                }
                // Copies the selected mode's data from the shared program. From the save button,
                // settings is that same shared object, so the mode's list is kept as it is.
                if (buttonRandomMode.isSelected() || buttonShuffleMode.isSelected()) { // 랜덤, 셔플
                    settings.colorItems = ActivityStack.getInstance().settings.colorItems;

                } else if (buttonSeqMode.isSelected()) {
                    settings.sequenceSteps = ActivityStack.getInstance().settings.sequenceSteps;

                } else if (buttonPickMode.isSelected()) {
                    settings.setPicks(ActivityStack.getInstance().settings.getPicks());

                } else if (buttonHomeAwayMode.isSelected()) {
                    settings.setHomeaways(ActivityStack.getInstance().settings.getHomeaways());

                } else if (buttonReversiMode.isSelected()) {
                    settings.setReverses(ActivityStack.getInstance().settings.getReverses());

                } else if (buttonCompetitionMode.isSelected()) {
                    settings.setCompetitions(ActivityStack.getInstance().settings.getCompetitions());
                }

            } else {
                errMsg = getResources().getString(R.string.make_training_err_color_set);
                ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            buttonRandomMode.setSelected(true); // 기본 선택 되게(랜덤)
            ToastUtils.showCenteredToast(context, this.getResources().getString(R.string.make_training_err_game_mode), Toast.LENGTH_SHORT);
            return false;
        }

        // When neither start button is selected, start from the app is reselected and the save
        // fails.
        if (buttonStartApp.isSelected() || buttonStartTap.isSelected()) {
            if (buttonStartApp.isSelected()) {
                settings.setStartType("1");
            } else if (buttonStartTap.isSelected()) {
                settings.setStartType("2");
            }
        } else {
            buttonStartApp.setSelected(true);
            errMsg = getResources().getString(R.string.make_training_err_start_tp);
            ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
            return false;
        }

        // The URL is accepted when empty or when it contains "youtube", "youtu.be" or "vimeo"
        // anywhere. The check is a case-sensitive substring match, so a URL that mentions YouTube
        // only in capitals is rejected.
        settings.videoUrl = LayoutUtils.textOf(editTextVideoUrl);

        if (!settings.videoUrl.contains("youtube") && !settings.videoUrl.contains("youtu.be") && !settings.videoUrl.contains("vimeo")
                && !settings.videoUrl.isEmpty()) {

            errMsg = "youtube, vimeo만 허용됩니다";
            ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
            return false;
        }

        // Stores the current image list, the same one shown through request code 9.
        settings.setVideos(contentFiles);

        ArrayList<CategoryPair> categoryPairs = new ArrayList<>();

        // Null slots are skipped; each checked box adds a pair built from its index.
        for (int i = 0; i < categoryDepth2Boxes.length; i++) {
            if (categoryDepth2Boxes[i] != null) {
                CategoryPair categoryPair = new CategoryPair();
                if (categoryDepth2Boxes[i].isChecked()) {
                    String majorKey = Integer.toString(i);
                    // The first digit of the index is the first-level code; for example box 61
                    // gives "6" and "61".
                    categoryPair.setCategoryFirst(majorKey.substring(0, 1));
                    categoryPair.setCategorySecond(majorKey);
                    categoryPairs.add(categoryPair);
                }
            }
        }

        // At least one second-level category is required; on failure the first top button is given
        // focus.
        if (categoryPairs.size() == 0) {
            categoryTopBtn1.requestFocus();

            errMsg = getResources().getString(R.string.make_training_err_categories);
            ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
            return false;
        } else {
            settings.setCategories(categoryPairs);
        }

        // 세트가 1회면 쉬는 시간 없음
        if (settings.getSetCount() == 1) {
            settings.setBreakTime(0);
        }

        // When no gender button is selected, male is selected for the user and the save fails.
        if (buttonGenderMale.isSelected() ||
                buttonGenderFemale.isSelected() ||
                buttonGenderAll.isSelected()) {
            if (buttonGenderMale.isSelected()) {
                settings.setRecomSexType("1"); // 남성(1)
            } else if (buttonGenderFemale.isSelected()) {
                settings.setRecomSexType("2"); // 여성(2)
            } else if (buttonGenderAll.isSelected()) {
                settings.setRecomSexType("3"); // 전체(3)
            }

        } else {
            buttonGenderMale.setSelected(true);
            errMsg = getResources().getString(R.string.make_training_err_recom_sex_tp);
            ToastUtils.showCenteredToast(context, errMsg, Toast.LENGTH_SHORT);
            return false;
        }

        ArrayList<AgeType> ageTypes = new ArrayList<>();

        // Ages are optional: with none checked an empty list is saved.
        for (int i = 0; i < recomAgeBoxes.length; i++) {
            AgeType ageType = new AgeType();
            if (recomAgeBoxes[i].isChecked()) {
                ageType.setAgeTp(Integer.toString(i));
                ageTypes.add(ageType);
            }
        }
        settings.setAges(ageTypes);

        settings.setCopyType("1");

        // The public type is mapped from the selected entry's text, not its position, so the texts
        // in the public type array must match what GameUtils.openScopeToCode expects.
        String openTp = (String) spinnerPublicType.getSelectedItem();
        settings.setPublicType(GameUtils.openScopeToCode(openTp));
        String description = settings.getDescription();
        // Reads back the description stored earlier and turns Windows-style line breaks into
        // single newlines.
        settings.setDescription(description.replace("\r\n", "\n")); // 개행 처리

        return true;

    }

    public final void resetSettings() {
    }

    @Override
    public void onDestroy() {
        // Removes this screen from the shared list before the base teardown, matching the add in
        // onCreate.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
