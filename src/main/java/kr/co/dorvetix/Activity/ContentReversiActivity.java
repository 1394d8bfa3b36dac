/*
 * Lets the user mark one front colour and one back colour out of seven numbered buttons and saves
 * the choice as a list of ReverseItem. onCreate reads the entry mode and tap limit from the
 * intent, or from the shared game config when the mode is neither "make" nor "modify", then
 * preselects buttons through showSessions. Each row's click listener keeps its own counter so that
 * only one button per row stays selected. The OK listener rebuilds the list from the button states
 * and checks it against both rows and the tap limit. It stores the list in settings or the game
 * config and returns result code 3.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import d.j.a.a.AppHelper;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.ui.listeners.BasePauseActivity;
import app.util.ToastUtils;
import app.model.ActivityStack;
import app.model.ReverseItem;

/**
 * 세션 등록 페이지이다.
 */
public class ContentReversiActivity extends BasePauseActivity {
    public ImageView closeImage;

    public Button okButton;

    /**
     * Index i holds the front button whose view id is named ledBtn_{i+1}; ledNoButtons holds the
     * matching back button named ledBtn_{i+1}_no.
     */
    public Button[] ledButtons;                                     // 앞면숫자
    public Button[] ledNoButtons;                                 // 뒷면숫자
    public Context appContext = null;                             // 액티비티 컨텍스트
    /**
     * Upper bound on the size of the saved list; in "make" and "modify" it comes from the intent
     * extra tapCnt, otherwise from the game config's tap count when a config exists.
     */
    public int tapCount = 0;                                         // 세션탭 개수

    public List<ReverseItem> selectedSessions = null;            // 선택된 숫자 세션 리스트
    public String mode;                                             // 진입 경로(make, modify)

    /**
     * 앞면의 색상정보를 선택한 횟수값을 가진다.
     */
    public int firstRowCount = 0;

    /**
     * 뒷면의 색상정보를 선택한 횟수값을 가진다.
     */
    public int secondRowCount = 0;

    /**
     * 인텐트로 전달받은 기존 세션정보를 가진다.
     */
    public List<ReverseItem> modifiedSessions;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        // Joins the shared ActivityStack list; onDestroy removes this screen again.
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.activity_color_reversi);
        Intent intent = getIntent();
        // Starts empty so that a launch without extras reaches the mode.isEmpty() branch below and
        // loads from the game config.
        mode = "";

        if (intent.getExtras() != null) {
            mode = intent.getExtras().getString("where");
            tapCount = intent.getExtras().getInt("tapCnt");
            int loadTp = intent.getExtras().getInt("loadTp");

            if ("modify".equals(mode)) {
                modifiedSessions = (ArrayList<ReverseItem>) intent.getSerializableExtra("modifyValue");
            }
        }

        // Any other mode, including the empty default, replaces an intent tapCnt with the shared
        // game config's tap count when that config exists.
        if (!"make".equals(mode) && !"modify".equals(mode)) {
            if (ActivityStack.getInstance().gameConfig != null)
                tapCount = ActivityStack.getInstance().gameConfig.getTapCount();
        }

        closeImage = (ImageView) findViewById(R.id.closeDialogBtn);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the empty-mode case preloads the game config's saved reverses; every other mode
        // starts from an empty list, so the showSessions call just after selects nothing for
        // "make" and "modify".
        if(mode.isEmpty() && ActivityStack.getInstance().gameConfig != null) {
            selectedSessions = ActivityStack.getInstance().gameConfig.getReverses();
        } else {
            selectedSessions = new ArrayList<>();
        }

        // showSessions looks its buttons up by resource name itself, so it can run before the
        // ledButtons arrays are filled.
        showSessions(selectedSessions);
        ledButtons = new Button[7];
        ledNoButtons = new Button[7];
        for (int i = 0; i < ledButtons.length; i++) {
            // 앞면 버튼들
            ledButtons[i] = (Button) findViewById(appContext.getResources().getIdentifier(String.format("ledBtn_%d", i + 1), "id", appContext.getPackageName()));
            // Captured per iteration so both listeners of this column refer to their own array
            // slot.
            final int index = i;
            ledButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap toggles the button first. If that selects it while the row already
                    // has one, the count goes from 1 to 2, is put back to 1, and the new button is
                    // deselected with a toast. Example: front 3 is selected and tapping front 5
                    // leaves only 3 selected. Deselecting resets the count to 0, which matches
                    // because at most one front button is ever selected.
                    v.setSelected(!v.isSelected());
                    if (ledButtons[index].isSelected()) {
                        firstRowCount = firstRowCount + 1;
                        if (firstRowCount > 1) {
                            firstRowCount = firstRowCount - 1;
                            ledButtons[index].setSelected(false);
                            ToastUtils.showCenteredToast(appContext, getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                        }
                    } else {
                        firstRowCount = 0;
                    }
                }
            });

            // 뒷면 버튼들
            ledNoButtons[i] = (Button) findViewById(appContext.getResources().getIdentifier(String.format("ledBtn_%d_no", i + 1), "id", appContext.getPackageName()));
            ledNoButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same one-per-row rule as the front row, kept in secondRowCount.
                    v.setSelected(!v.isSelected());
                    if (ledNoButtons[index].isSelected()) {
                        secondRowCount = secondRowCount + 1;
                        if (secondRowCount > 1) {
                            secondRowCount = secondRowCount - 1;
                            ledNoButtons[index].setSelected(false);
                            ToastUtils.showCenteredToast(appContext, getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                        }
                    } else {
                        secondRowCount = 0;
                    }
                }
            });
        }
        okButton = (Button) findViewById(R.id.btn_ok);

        List<ReverseItem> modifySessions = null;
        // For "modify", the reverses already in settings take precedence over the list passed in
        // the intent, and modifiedSessions ends up pointing at whichever list is shown.
        if ("modify".equals(mode)) {        // 설정에서 세션변경일 경우
            modifySessions = ActivityStack.getInstance().settings.getReverses();
            if(modifySessions == null) {
                modifySessions = modifiedSessions;
            } else {
                modifiedSessions = modifySessions;
            }
            showSessions(modifySessions);
        } else if ("make".equals(mode)) {   // 세션 만들기일 경우
            modifySessions = ActivityStack.getInstance().settings.getReverses();
            if(modifySessions != null) {
                showSessions(modifySessions);
            }
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from scratch from the current button states, so a preloaded item
                // survives only if its button is still selected.
                selectedSessions = new ArrayList<>();
                for(int i = 0; i < ledButtons.length; i++) {
                    ReverseItem reverseItem = new ReverseItem();
                    ReverseItem reverseItemNo = new ReverseItem();
                    // Items are added column by column, front before back for the same number;
                    // colour is the 1-based column as a string ("1" to "7"), with type "0" for
                    // front and "1" for back.
                    if (ledButtons[i].isSelected()) {
                        reverseItem.setColor(String.valueOf(i + 1));
                        reverseItem.setFrontBackType("0");
                        selectedSessions.add(reverseItem);
                        firstRowCount = 1;
                    }
                    if (ledNoButtons[i].isSelected()) {
                        reverseItemNo.setColor(String.valueOf(i + 1));
                        reverseItemNo.setFrontBackType("1");
                        selectedSessions.add(reverseItemNo);
                        secondRowCount = secondRowCount + 1;
                    }
                }
                // 앞면과 뒷면을 각각 하나 이상 선택했는지 확인
                boolean check = (firstRowCount < 1 ? true : false) | (secondRowCount < 1 ? true : false );
                if(check) {
                    ToastUtils.showCenteredToast(appContext, getResources().getString(R.string.make_training_err_color_select),Toast.LENGTH_SHORT);
                    return;
                }

                boolean isOk = true;
                if ("make".equals(mode) || "modify".equals(mode)) {
                    // Example: front 2 and back 6 give a list of size 2; with tapCount 1 the save
                    // is refused and the screen stays open.
                    if (selectedSessions.size() > tapCount) {
                        isOk = false;
						ToastUtils.showCenteredToast(appContext, getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                    } else {
                        ActivityStack.getInstance().settings.setReverses(selectedSessions);
                    }
                } else {
                    // When no game config exists on this path nothing is stored, isOk stays true,
                    // and the screen still returns its result.
                    if(ActivityStack.getInstance().gameConfig != null) {
                        if (selectedSessions.size() > ActivityStack.getInstance().gameConfig.getTapCount()) {
                            isOk = false;
                            ToastUtils.showCenteredToast(appContext, getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                        } else {
                            ActivityStack.getInstance().gameConfig.setReverses(selectedSessions);            // 선택한 리버시 색상 저장
                        }
                    }
                }
                // The caller receives result code 3 with extras value "true" and gameTp "5"; after
                // any rejection above, the activity stays open.
                if (isOk) {
					Intent intent = new Intent();
					intent.putExtra("value","true");
					intent.putExtra("gameTp","5");
					setResult(3, intent);
					finish();
                }
            }
        });
    }


    /***
     *
     * 화면에 세션들을 표시하는 메소드
     * @param sessions List 세션
     */
    public final void showSessions(List<ReverseItem> sessions) {
        int colorFrontInt = 0;
        int colorBackInt = 0;
        // Each item's colour string is parsed as the 1-based button number, so colour "4" with
        // type "0" selects ledBtn_4 and with type "1" selects ledBtn_4_no. Integer.parseInt throws
        // NumberFormatException on a non-numeric colour, and items of any other type are logged
        // but ignored.
        if (sessions.size() > 0) {
            AppHelper.logInfo("ContentReversiActivity","list size :" + sessions.size());
            for (ReverseItem session : sessions) {
                AppHelper.logInfo("ContentReversiActivity","Session ContentReverses : " + session.toString());
                // 앞면
                if ("0".equals(session.getFrontBackType())) {
                    colorFrontInt = Integer.parseInt(session.getColor());
                    Button ledBtn = (Button) findViewById(appContext.getResources().getIdentifier(String.format("ledBtn_%d", colorFrontInt), "id", appContext.getPackageName()));
                    ledBtn.setSelected(true);
                    // Sets the row count to 1 rather than adding to it, so several front items in
                    // the list still leave the count at 1 while each of their buttons is selected.
                    firstRowCount = 1;
                }
                // 뒷면
                if ("1".equals(session.getFrontBackType())) {
                    colorBackInt = Integer.parseInt(session.getColor());
                    Button ledButton = (Button) findViewById(appContext.getResources().getIdentifier(String.format("ledBtn_%d_no", colorBackInt), "id", appContext.getPackageName()));
                    ledButton.setSelected(true);
                    // Same as the front row: the back count becomes 1 no matter how many back
                    // items are selected.
                    secondRowCount = 1;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Leaves the shared activity list that onCreate added this screen to.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
