/*
 * Lets the user edit a training sequence as a list of steps and hands the edited list back. Each
 * step holds one or more taps, and each tap has one lit colour. onCreate picks the source from the
 * "where" extra: "make" and "modify" read ActivityStack's settings, and any other mode reads its
 * gameConfig. loadSteps then turns each StepInfo's comma-separated colour and tap strings into
 * StepColors and LedStatus rows in stepList, the one editable model, which the plus and minus
 * buttons and setStepFlag change and refreshAdapter redraws. On OK the list is validated, joined
 * back into StepInfo strings and stored to the same holder, and the activity finishes with result
 * code 3.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.Timer;

import kr.co.dorvetix.R;

import app.ui.listeners.BasePauseActivity;
import app.ui.adapter.SequenceStepAdapter;
import app.util.ToastUtils;
import app.model.ActivityStack;
import app.model.GameConfig;
import app.model.LedStatus;
import app.model.StepColors;
import app.model.StepInfo;

/**
 * Serves as the adapter's step and sequence callback and as the click listener for its own
 * buttons, so adapter events and button clicks both reach this instance.
 */
public class SequenceSettingActivity extends BasePauseActivity implements SequenceStepAdapter.StepCallback, SequenceStepAdapter.SequenceCallback, View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them;
     * onDestroy clears it only while it still holds this instance's view.
     */
    public static RecyclerView stepRecyclerView;
    private Timer mTimer = new Timer();
    public List<StepInfo> loadedSteps;
    public Context context = null;
    /**
     * Each entry is one step, and each of its played colours is one tap; loadSteps,
     * updateStepCount and setStepFlag change it, and the OK handler reads it.
     */
    public List<StepColors> stepList = null;  // 그림 탭 화면 생성을 위해 준비 한 정보
    private List<StringBuilder> stepInfoList = new ArrayList<>();
    /**
     * Filled only by the OK handler, one StepInfo per step, and then stored as the sequence list
     * in settings or gameConfig.
     */
    public List<StepInfo> resultSteps = new ArrayList<>();
    private List<StringBuilder> stepCcolorList = new ArrayList<>();
    public SequenceStepAdapter adapter;
    public ImageView closeButton;
    public TextView stepCountText;
    public Button plusButton;
    public Button minusButton;
    public Button okButton;
    public String mode;
    /**
     * Upper bound for tap numbers: set from the tapCnt extra in make and modify modes, and from
     * gameConfig otherwise; new steps cycle through 1..maxTapCount and OK rejects any larger tap
     * number.
     */
    public int maxTapCount = 0;
    /**
     * Passed to the adapter in refreshAdapter; set from the loadTp extra in make and modify modes,
     * and left at 0 otherwise.
     */
    public int loadType = 0;   //  불러오기 타입

    /**
     * Sets one colour flag of one tap: position picks the step in stepList, stepNo picks the tap
     * within it, and color picks the flag by the codes loadSteps parses. A status of true writes
     * "Y" and false writes "N". Any code outside 1..8 changes nothing, and an index out of range
     * throws from List.get. The tap's other flags are untouched, so several may be "Y" at once.
     */
    public void setStepFlag(int position, int stepNo, int color, boolean status) {
        String flag = "N";

        if (status) {
            flag = "Y";
        }
        switch (color) {
            case 1:
                stepList.get(position).getPlayedColors().get(stepNo).ledRed = flag;
                break;
            case 2:
                stepList.get(position).getPlayedColors().get(stepNo).ledGreen = flag;
                break;
            case 3:
                stepList.get(position).getPlayedColors().get(stepNo).ledBlue = flag;
                break;
            case 4:
                stepList.get(position).getPlayedColors().get(stepNo).ledYellow = flag;
                break;
            case 5:
                stepList.get(position).getPlayedColors().get(stepNo).ledFink = flag;
                break;
            case 6:
                stepList.get(position).getPlayedColors().get(stepNo).skyBlue = flag;
                break;
            case 7:
                stepList.get(position).getPlayedColors().get(stepNo).ledWhite = flag;
                break;
            case 8:
                stepList.get(position).getPlayedColors().get(stepNo).ledSpare = flag;
                break;
        }
    }

    /**
     * Builds a fresh layout manager and adapter over stepList on every call instead of updating
     * the old ones, points both adapter callbacks back at this activity, and scrolls to the last
     * step so a step just added is visible. Does nothing while stepList is null.
     */
    public final void refreshAdapter() {
        if (stepList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            stepRecyclerView.setLayoutManager(linearLayoutManager);

            adapter = new SequenceStepAdapter(context, R.layout.plays_sequence_view, stepList, loadType);
            stepRecyclerView.setAdapter(adapter);
            adapter.listener = this;
            adapter.callback = this;
            adapter.notifyDataSetChanged();
            stepRecyclerView.scrollToPosition(stepRecyclerView.getAdapter().getItemCount()-1);
        }
    }

    /**
     * Converts loadedSteps into stepList rows and shows their count. The colour list sets each
     * step's tap count, so tapNo needs at least as many entries, each a parseable integer. For
     * example, color "1,4" with tapNo "2,3" gives two taps: 탭#2 with ledRed "Y" and 탭#3 with
     * ledYellow "Y". A colour string outside 1..8 sets no flag. Rows are appended to stepList
     * without clearing it, and no step number is set here.
     */
    public final void loadSteps() {
        int stepCount = loadedSteps.size(); // 스텝 총수 불러 오기
        StepColors stepColors;
        stepCountText.setText(String.valueOf(stepCount));
        List<LedStatus> ledStatusList;

        for(int i = 0; i < stepCount; i++) {    //  스텝 수만큼
            String[] colorList = loadedSteps.get(i).getColor().split(",");    //  컬러셋 가져오기
            String[] tapNoList = loadedSteps.get(i).getTapNo().split(",");    //  터치넘버 가져오기
            final int tapCnt = colorList.length;

            stepColors = new StepColors();  //  Step정보 생성
            ledStatusList = new ArrayList<>();

            for(int j = 0; j < tapCnt; j++) {   //  탭카운트 만큼
                LedStatus admin = new LedStatus();  //  탭정보
                admin.tapName = new StringBuilder("탭#").append(String.valueOf(tapNoList[j])).toString();
                admin.tapNumber = Integer.parseInt(tapNoList[j]);
                if(colorList[j].equals(Integer.toString(4))){
                    admin.ledYellow = "Y";
                }
                if(colorList[j].equals(Integer.toString(1))){
                    admin.ledRed = "Y";
                }
                if(colorList[j].equals(Integer.toString(2))){
                    admin.ledGreen = "Y";
                }
                if(colorList[j].equals(Integer.toString(3))){
                    admin.ledBlue = "Y";
                }
                if(colorList[j].equals(Integer.toString(6))){
                    admin.skyBlue = "Y";
                }
                if(colorList[j].equals(Integer.toString(5))){
                    admin.ledFink = "Y";
                }
                if(colorList[j].equals(Integer.toString(7))){
                    admin.ledWhite = "Y";
                }
                if(colorList[j].equals(Integer.toString(8))){
                    admin.ledSpare = "Y";
                }
                ledStatusList.add(admin);
            }   //  end for j
            stepColors.setPlayedColors(ledStatusList);
            stepList.add(stepColors);
        }   //  end for i
        refreshAdapter();
    }

    /**
     * Any argument other than "ADD" removes a step. Adding is driven by the displayed count rather
     * than stepList.size(): with "5" shown and maxTapCount 4, the new step is number 6 and its
     * single red tap is (5 % 4) + 1 = 2, so new steps cycle through tap numbers 1..maxTapCount.
     * maxTapCount must be non-zero for the modulo.
     */
    public final void updateStepCount(String p) {
        if (p.equals("ADD")) {
            int currentStep = Integer.parseInt(stepCountText.getText().toString()) + 1;
            int defaultTapNo = Integer.parseInt(stepCountText.getText().toString()) % maxTapCount;
            defaultTapNo ++;

            StepColors stepColors = new StepColors();
            stepColors.setStep(currentStep);

            LedStatus admin = new LedStatus();  //  컬러 할당
            admin.tapName = "탭#" + defaultTapNo;
            admin.tapNumber = defaultTapNo; // 탭 No 생성
            admin.ledRed = "Y";
            stepColors.getPlayedColors().add(admin);
            stepList.add(stepColors);
            stepCountText.setText(String.valueOf(currentStep));
        } else {
            // The minus button removes the last step only while the shown count is at least 2, so
            // it never removes the last remaining step; afterwards the count is reset from
            // stepList.size().
            if (Integer.parseInt(stepCountText.getText().toString()) >= 2) {
                if (stepList.size() > 0) {
                    stepList.remove(stepList.size() - 1);
                    stepCountText.setText(String.valueOf(stepList.size()));
                }
            } else {
                Toast.makeText(context, R.string.color_setting_won, Toast.LENGTH_SHORT).show();
            }
        }
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate.
        ActivityStack.getInstance().activities.remove(this);
        mTimer.cancel();
        // Compares against this instance's own view, so a newer instance that has already set the
        // static field keeps its reference.
        if (stepRecyclerView != null && stepRecyclerView == findViewById(R.id.recyclerview)) {
            stepRecyclerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
    }

    /**
     * Close finishes without setting a result, while OK validates and saves the sequence before
     * finishing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_plus:
                updateStepCount("ADD");
                break;

            case R.id.button_minus:
                updateStepCount("MINUS");
                break;

            case R.id.closeDialogBtn:
                finish();
                break;

            case R.id.btn_ok:
                int smallCount = 0;
                boolean isAllSelected = true;
                boolean selectedTapOver = false;
                int stepCount = stepList.size();
                // First pass over every tap: the first tap number above maxTapCount shows a toast
                // and returns without saving, and any tap whose eight flags are all "N" clears
                // isAllSelected.
                for(int i = 0; i < stepCount; i++) {
                    for(int j = 0; j < stepList.get(i).getPlayedColors().size(); j++){
                        if (stepList.get(i).getPlayedColors().get(j).tapNumber > maxTapCount) {
                            ToastUtils.showCenteredToast(SequenceSettingActivity.this, getString(R.string.color_setting_err_tap_overflow), Toast.LENGTH_SHORT);
                            return;
                        }

                        if (stepList.get(i).getPlayedColors().get(j).ledRed.equals("N")) {
                            if (stepList.get(i).getPlayedColors().get(j).ledYellow.equals("N")) {
                                if (stepList.get(i).getPlayedColors().get(j).ledGreen.equals("N")) {
                                    if (stepList.get(i).getPlayedColors().get(j).ledBlue.equals("N")) {
                                        if (stepList.get(i).getPlayedColors().get(j).skyBlue.equals("N")) {
                                            if (stepList.get(i).getPlayedColors().get(j).ledFink.equals("N")) {
                                                if (stepList.get(i).getPlayedColors().get(j).ledWhite.equals("N")) {
                                                    if (stepList.get(i).getPlayedColors().get(j).ledSpare.equals("N")) {
                                                        isAllSelected = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (mode.equals("modify")) {
                            if (maxTapCount < stepList.get(i).getPlayedColors().get(j).tapNumber) {
                                isAllSelected = false;
                                selectedTapOver = true;
                            }
                        }
                    }
                }

                // An empty step list is reported as an error; otherwise a tap with no colour shows
                // the tap colour message, and nothing is saved in either case.
                if (stepList.isEmpty()) {
                    ToastUtils.showCenteredToast(SequenceSettingActivity.this, getString(R.string.make_training_err_color_select), Toast.LENGTH_SHORT);
                } else {
                    if (!isAllSelected) {
                        if (selectedTapOver) {
                            ToastUtils.showCenteredToast(SequenceSettingActivity.this, getString(R.string.color_setting_err_tap_overflow), Toast.LENGTH_LONG);
                        } else {
                            Toast.makeText(context, R.string.tap_color_setting, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //  각 스텝별 컬러 정보 만들기
                        for(int i = 0; i < stepCount; i++){
                            // Tap numbers and colour codes are joined separately, and each tap
                            // adds one code from its first "Y" flag. loadSteps pairs the two lists
                            // by index, so they stay aligned. When several flags are set, the
                            // order of the checks below decides which code is kept.
                            smallCount = stepList.get(i).getPlayedColors().size();
                            StringJoiner color_joiner = new StringJoiner(",");  //  색 조인용(컴마로 추가하는 것)
                            StringJoiner tapNo_joiner = new StringJoiner(","); //  터치 번호 조인용(컴마로 추가하는 것)
                            StepInfo simpleStep = new StepInfo(); //  한 스텝의 정보를 담는 곳
                            for(int k = 0; k < smallCount; k++){
                                tapNo_joiner.add(String.valueOf(stepList.get(i).getPlayedColors().get(k).tapNumber));  //  터치번호
                                // For example, a tap with both ledRed and ledYellow set to "Y"
                                // writes only 1, because the checks run in the order red, yellow,
                                // green, ledFink, skyBlue, blue, white, spare.
                                if(stepList.get(i).getPlayedColors().get(k).ledRed.equals("Y")){
                                    color_joiner.add(Integer.toString(1));
                                } else if(stepList.get(i).getPlayedColors().get(k).ledYellow.equals("Y")){
                                    color_joiner.add(Integer.toString(4));
                                } else if(stepList.get(i).getPlayedColors().get(k).ledGreen.equals("Y")){
                                    color_joiner.add(Integer.toString(2));
                                } else if(stepList.get(i).getPlayedColors().get(k).ledFink.equals("Y")){
                                    color_joiner.add(Integer.toString(5));
                                } else if(stepList.get(i).getPlayedColors().get(k).skyBlue.equals("Y")){
                                    color_joiner.add(Integer.toString(6));
                                } else if(stepList.get(i).getPlayedColors().get(k).ledBlue.equals("Y")){
                                    color_joiner.add(Integer.toString(3));
                                } else if(stepList.get(i).getPlayedColors().get(k).ledWhite.equals("Y")){
                                    color_joiner.add(Integer.toString(7));
                                } else if(stepList.get(i).getPlayedColors().get(k).ledSpare.equals("Y")){
                                    color_joiner.add(Integer.toString(8));
                                }
                            }
                            // Taps 2 and 3 lit red and yellow give tapNo "2,3" and color "1,4",
                            // the same format loadSteps reads back.
                            simpleStep.setTapNo(tapNo_joiner.toString());
                            simpleStep.setColor(color_joiner.toString());
                            resultSteps.add(simpleStep);
                        }
                        // Mirrors where onCreate loads from for each mode: make and modify use
                        // settings, and every other mode uses gameConfig.
                        if(mode.equals("make") || mode.equals("modify")){   //  수정모드일 때는 수정한 값을 밀어 넣어라.
                            ActivityStack.getInstance().settings.setSequences(resultSteps);
                        } else {
                            ActivityStack.getInstance().gameConfig.setSequences(resultSteps);
                        }
                        // The caller receives result code 3 with extras value "true" and gameTp
                        // "2"; the step data itself travels through ActivityStack, not through the
                        // Intent.
                        Intent intent = new Intent();
                        intent.putExtra("value", "true");
                        intent.putExtra("gameTp", "2");
                        setResult(3, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: loadSteps needs stepCountText, stepList and stepRecyclerView bound
        // before it runs at the end.
        super.onCreate(savedInstanceState);

        context = this;
        // Added to ActivityStack's shared activity list; onDestroy removes it again.
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.activity_color_setting_sequence);
        stepRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayout color_layout = (LinearLayout) findViewById(R.id.color_setting); //  메인 레이아웃
        LinearLayout color_title = (LinearLayout) findViewById(R.id.color_setting_info);  //  컬러 설정 레이아웃

        //  버튼 묶기
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        plusButton = (Button) findViewById(R.id.button_plus);
        plusButton.setOnClickListener(this);
        minusButton = (Button) findViewById(R.id.button_minus);
        minusButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.closeDialogBtn);
        closeButton.setOnClickListener(this);

        stepList = new ArrayList<>();
        loadedSteps = new ArrayList<>();
        stepCountText = (TextView) findViewById(R.id.step_count);

        Intent intent = getIntent();
        // The empty default keeps the mode comparisons below working when the activity starts
        // without extras.
        mode = "";
        if (intent.getExtras() != null) {
            mode = intent.getExtras().getString("where");

            if(mode.equals("make") || mode.equals("modify")){
                // tapCnt arrives as a String and must parse as an integer; the same value is also
                // stored as the settings tap count.
                maxTapCount = Integer.parseInt(intent.getExtras().getString("tapCnt"));     //  만들기/수정 인 경우에만 탭카운트를 받아옴
                ActivityStack.getInstance().settings.setTapCount(maxTapCount);
                loadType = intent.getExtras().getInt("loadTp");
            }
            if(mode.equals("modify")){
                ArrayList<StepColors> modifyValue = (ArrayList<StepColors>) intent.getSerializableExtra("modifyValue");
            }
        }

        //  가져오지 못할 경우 새로 만듦
        if (ActivityStack.getInstance().gameConfig == null) {
            ActivityStack.getInstance().gameConfig = new GameConfig();
        }

        // make returns early when settings holds no list, and modify returns early when it holds
        // an empty one. In both cases loadSteps is skipped, so stepList stays empty and no adapter
        // exists until plus is pressed.
        if (mode.equals("make")) {
            if (ActivityStack.getInstance().settings.getSequences() == null) {
                return;
            }
            loadedSteps = ActivityStack.getInstance().settings.getSequences();
        } else if (mode.equals("modify")) {
            if (ActivityStack.getInstance().settings.getSequences().isEmpty()) {
                return;
            }
            loadedSteps = ActivityStack.getInstance().settings.getSequences();
        } else {
            // Any other mode, including the empty default, takes both the tap limit and the steps
            // from gameConfig, which was just created if it was missing.
            maxTapCount = ActivityStack.getInstance().gameConfig.getTapCount();
            loadedSteps = ActivityStack.getInstance().gameConfig.getSequences();
        }

        loadSteps(); // 값 불러오기
    }
}
