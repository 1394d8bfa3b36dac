/*
 * Lets the user pick LED colors 1 to 7 as "Y" or "N" answers under a limit, and saves the list
 * into shared state held by ActivityStack. onCreate reads the mode and limit from the launch
 * extras and preselects earlier picks from settings, the passed list or the game config. It wires
 * seven button pairs whose handlers keep a color from being both Y and N and enforce the limit
 * through pickCount and remainingPicks. The OK handler rebuilds the list from button states,
 * requires at least one Y pick, and stores it in settings (make or modify) or in the game config
 * (no mode) before returning a result. The activity registers itself in ActivityStack's list on
 * create and removes itself on destroy.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.ui.listeners.BasePauseActivity;
import app.util.ToastUtils;
import app.model.ActivityStack;
import app.model.PickItem;

public class ContentPickActivity extends BasePauseActivity {

    public static final int DEFAULT_INDEX = 0;
    public Context context = null;
    /**
     * Y buttons; index i maps to layout id ledBtn_(i+1) and color "i+1".
     */
    public Button[] ledButtons;
    /**
     * N buttons with the same mapping plus the _no suffix.
     */
    public Button[] ledNoButtons;
    public Button okButton;
    public ImageView closeDialogButton;

    public List<PickItem> selectedPicks = null;

    /**
     * Allowance for newly tapped picks: starts at maxPicks and drops by one per pick preselected
     * from settings or modifyValue, so (maxPicks - remainingPicks) + pickCount equals the number
     * of selected buttons and cannot pass maxPicks.
     */
    public int remainingPicks;
    /**
     * Net taps since loading: selecting adds one and deselecting subtracts one, so it goes
     * negative when a preselected button is cleared.
     */
    public int pickCount = 0;
    /**
     * Set by the OK handler when at least one Y pick exists; OK refuses to finish without one.
     */
    public boolean hasPicked = false;

    public ArrayList<PickItem> modifyValues;

    /**
     * Upper bound on the saved list size, from "tapCnt" or the game config.
     */
    public int maxPicks = 0;

    /**
     * Flips the view's selected state, which is the only record of each pick until OK reads it.
     */
    public static void toggleButton(ContentPickActivity activity, View view) {
        view.setSelected(!view.isSelected());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        ActivityStack.getInstance().activities.add(this);

        setContentView(R.layout.activity_color_pick);

        ledButtons = new Button[7];
        ledNoButtons = new Button[7];

        String where ="";

        Intent data = getIntent();
        if (data.getExtras() != null) {
            where = data.getExtras().getString("where");
            // "tapCnt" is parsed from a string, so a non-numeric value throws
            // NumberFormatException.
            maxPicks = Integer.parseInt(data.getExtras().getString("tapCnt"));

            if(where.equals("modify")) {
                modifyValues = (ArrayList<PickItem>)data.getSerializableExtra("modifyValue");
            }
        }

        // 초기값 설정
        if("make".equals(where) || "modify".equals(where)) {
            remainingPicks = maxPicks;
        } else {
            // With no mode and no game config both limits stay 0, so every tap is refused.
            if(ActivityStack.getInstance().gameConfig != null) {
                remainingPicks = ActivityStack.getInstance().gameConfig.getTapCount();
                maxPicks = ActivityStack.getInstance().gameConfig.getTapCount();
            }
        }

        closeDialogButton = (ImageView)findViewById(R.id.closeDialogBtn);
        closeDialogButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                finish();
            }
        });

        for(int i = DEFAULT_INDEX; i< ledButtons.length; i ++) {
            ledButtons[i] = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d", i + 1), "id", context.getPackageName()));
            final int buttonIndex = i;
            ledButtons[i].setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A color cannot be both Y and N; the paired N button has to be cleared first.
                    if(ledNoButtons[buttonIndex].isSelected()) {
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.color_setting_err_pick_no), Toast.LENGTH_SHORT);
                        return;
                    }

                    // Tapping a selected button deselects it and frees one slot.
                    if(ledButtons[buttonIndex].isSelected()) {
                        toggleButton(ContentPickActivity.this, v);
                        pickCount -= 1;
                        return;
                    }

                    // Count first, then roll back: with remainingPicks 2 and pickCount 2, a third
                    // tap gives 3, which exceeds 2, so it is undone.
                    pickCount += 1;
                    if(remainingPicks < pickCount) {
                        pickCount -= 1;
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                        return;
                    }

                    toggleButton(ContentPickActivity.this, v);
                }
            });

            ledNoButtons[i] = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d", i + 1) + "_no", "id", context.getPackageName()));
            ledNoButtons[i].setOnClickListener(new Button.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Mirror of the Y handler: a selected Y button blocks its paired N button.
                    if(ledButtons[buttonIndex].isSelected()) {
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.color_setting_err_pick), Toast.LENGTH_SHORT);
                        return;
                    }

                    if(ledNoButtons[buttonIndex].isSelected()) {
                        toggleButton(ContentPickActivity.this, v);
                        pickCount -= 1;
                        return;
                    }

                    pickCount += 1;
                    if(remainingPicks < pickCount) {
                        pickCount -= 1;
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                        return;
                    }

                    toggleButton(ContentPickActivity.this, v);
                }
            });
        }

        // modify 인 경우 modifyValue 값을 통해 모두 선택 처리를 한다.
        if ("modify".equals(where)) {
            // Settings take precedence; modifyValue is used only when settings hold no picks.
            // Entries whose trueYn is neither "Y" nor "N" are skipped.
            if (ActivityStack.getInstance().settings.getPicks() == null) {
                for (int i = DEFAULT_INDEX; i < modifyValues.size(); i++) {
                    Button pickButton = null;
                    if (modifyValues.get(i).getTrueYn().equals("Y")) {
                        pickButton = ledButtons[Integer.parseInt(modifyValues.get(i).getColor()) - 1];
                    } else if (modifyValues.get(i).getTrueYn().equals("N")) {
                        pickButton = ledNoButtons[Integer.parseInt(modifyValues.get(i).getColor()) - 1];
                    } else {
                        continue;
                    }

                    pickButton.setSelected(true);
                    // Presets lower the allowance rather than raising pickCount. Example: maxPicks
                    // 4 with two presets leaves remainingPicks 2, so two more taps fit, four in
                    // total; clearing a preset sets pickCount to -1 and reopens its slot.
                    remainingPicks -= 1;
                }
            } else {
                List<PickItem> pickSettings = ActivityStack.getInstance().settings.getPicks();

                for (int i = DEFAULT_INDEX; i < pickSettings.size(); i++) {
                    Button pickButton = null;
                    if (pickSettings.get(i).getTrueYn().equals("Y")) {
                        pickButton = ledButtons[Integer.parseInt(pickSettings.get(i).getColor()) - 1];
                    } else if (pickSettings.get(i).getTrueYn().equals("N")) {
                        pickButton = ledNoButtons[Integer.parseInt(pickSettings.get(i).getColor()) - 1];
                    } else {
                        continue;
                    }

                    pickButton.setSelected(true);
                    remainingPicks -= 1;
                }
            }
        }

        // Make mode preselects from settings only when they hold picks; otherwise every button
        // starts clear.
        if("make".equals(where)) {
            if (ActivityStack.getInstance().settings.getPicks() != null) {
                List<PickItem> pickSettings = ActivityStack.getInstance().settings.getPicks();

                for (int i = DEFAULT_INDEX; i < pickSettings.size(); i++) {
                    Button pickButton = null;
                    if (pickSettings.get(i).getTrueYn().equals("Y")) {
                        pickButton = ledButtons[Integer.parseInt(pickSettings.get(i).getColor()) - 1];
                    } else if (pickSettings.get(i).getTrueYn().equals("N")) {
                        pickButton = ledNoButtons[Integer.parseInt(pickSettings.get(i).getColor()) - 1];
                    } else {
                        continue;
                    }

                    pickButton.setSelected(true);
                    remainingPicks -= 1;
                }
            }
        }

        okButton = (Button)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPicks = new ArrayList<>();
                hasPicked = false;

                for(int i = DEFAULT_INDEX; i< ledButtons.length; i ++) {
                    PickItem pick = new PickItem();
                    PickItem pickNo = new PickItem();
                    // else-if gives Y precedence for a color, though the click handlers never let
                    // both buttons be selected.
                    if(ledButtons[i].isSelected()) {
                        pick.setColor(String.valueOf(i + 1));
                        pick.setTrueYn("Y");
                        selectedPicks.add(pick);
                        hasPicked = true;
                    } else if(ledNoButtons[i].isSelected()) {
                        pickNo.setColor(String.valueOf(i + 1));
                        pickNo.setTrueYn("N");
                        selectedPicks.add(pickNo);
                    }
                }

                boolean finish = true;

                // The size check comes first; the missing-Y error is reported only when the size
                // is within the limit.
                if( maxPicks < selectedPicks.size()) {
                    ToastUtils.showCenteredToast(context, getResources().getString(R.string.activity_Picks_wrong_color_setting), Toast.LENGTH_SHORT);
                    finish = false;
                } else if(!hasPicked) {
                    ToastUtils.showCenteredToast(context, getResources().getString(R.string.color_setting_err_pick_one), Toast.LENGTH_SHORT);
                    finish = false;
                }

                Intent data = getIntent();
                String where = "";

                if (data.getExtras() != null) {
                    where = data.getExtras().getString("where");
                }

                if (finish) {
                    if ("modify".equals(where) || "make".equals(where)) {
                        ActivityStack.getInstance().settings.setPicks(selectedPicks);

                    } else {
                        // In no mode without a game config nothing is stored, but the result is
                        // still returned.
                        if(ActivityStack.getInstance().gameConfig != null) {
                            ActivityStack.getInstance().gameConfig.setPicks(selectedPicks);
                        }
                    }

                    Intent result = new Intent();
                    result.putExtra("value", "true");
                    result.putExtra("gameTp", "3");

                    // RESULT_FIRST_USER is 1, so the result code is 3; gameTp "3" marks this as
                    // the pick result.
                    setResult(Activity.RESULT_FIRST_USER + 2, result);
                    finish();
                }
            }
        });

        // Runs after the OK listener is attached but before any click, and OK replaces this list
        // with a fresh one. In no mode the game config's picks are preselected, remainingPicks
        // stays at maxPicks, and pickCount takes the list size so the allowance still adds up.
        if(where.isEmpty() && ActivityStack.getInstance().gameConfig != null) {
            selectedPicks = ActivityStack.getInstance().gameConfig.getPicks();
        } else {
            selectedPicks = new ArrayList<>();
        }

        // 기존 선택 처리
        if(selectedPicks.size() > 0) {
            for (PickItem color : selectedPicks) {
                // Same value on every pass: the whole list counts as taps already made.
                pickCount = selectedPicks.size();
                Button selectedButton = null;
                // Any trueYn other than "Y" marks the N button, unlike the make and modify loops,
                // which skip unknown values.
                if("Y".equals(color.getTrueYn())) {
                    selectedButton = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d", Integer.parseInt(color.getColor())), "id", context.getPackageName()));
                }
                else {
                    selectedButton = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d_no", Integer.parseInt(color.getColor())), "id", context.getPackageName()));
                }
                selectedButton.setSelected(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        // Unregisters from the shared list before the superclass teardown.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
