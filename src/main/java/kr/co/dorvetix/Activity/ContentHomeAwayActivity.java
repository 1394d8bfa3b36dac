/*
 * Lets the user mark LED colors 1 to 7 as one home color and a number of away colors, then saves
 * the choice into shared state held by ActivityStack. onCreate reads the mode ("where") and the
 * tap limit from the launch extras and marks any earlier choice through showSelections. It then
 * wires seven home and seven away buttons, whose click handlers keep running counts to enforce the
 * limits. The OK handler rebuilds the list from button states and checks it. It stores the list in
 * settings (make or modify) or in the game config (no mode), returns a result and closes. The
 * activity adds itself to ActivityStack's list on create and removes itself on destroy.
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
import app.model.HomeColorSetting;

public class ContentHomeAwayActivity extends BasePauseActivity {
    /**
     * Starting index for the loops over the seven button pairs.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Home-color buttons; index i maps to layout id ledBtn_(i+1) and color "i+1".
     */
    public Button ledButtons[];
    /**
     * Away-color buttons, with the same index mapping plus the _no suffix.
     */
    public Button ledNoButtons[];
    public Button okButton;
    public Context context = null;
    public ImageView closeDialogButton;

    public List<HomeColorSetting> selectedColors = null;
    /**
     * Number of selected home buttons; the click handler keeps it at 0 or 1.
     */
    public int yesSelectedCount = 0;
    /**
     * Number of selected away buttons, capped by the click handler at maxSelectable - 1.
     */
    public int noSelectedCount = 0;

    /**
     * Tap count from the "tapCnt" extra; in make and modify modes it is also the list-size limit
     * checked on OK.
     */
    public int tapCount;
    /**
     * Earlier choice passed in the "modifyValue" extra, shown only in modify mode when settings
     * hold no list.
     */
    public List<HomeColorSetting> modifyValues;
    /**
     * Total colors allowed; one slot is the home color, so away buttons may take maxSelectable -
     * 1.
     */
    public int maxSelectable = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Added to ActivityStack's shared list; onDestroy removes it again.
        ActivityStack.getInstance().activities.add(this);

        setContentView(R.layout.activity_color_homeaway);

        Intent data = getIntent();

        String where ="";
        tapCount = 0;

        if (data.getExtras() != null) {
            where = data.getExtras().getString("where");
            // "tapCnt" arrives as a string and is parsed, so a value that is not a number throws
            // NumberFormatException here.
            tapCount = Integer.parseInt(data.getExtras().getString("tapCnt"));
            int loadTp = data.getExtras().getInt("loadTp");

            if ("modify".equals(where)) {
                modifyValues = (ArrayList<HomeColorSetting>) data.getSerializableExtra("modifyValue");
            }
        }

        // Make and modify use the passed tap count; with no mode the limit comes from the game
        // config and stays 0 when there is none.
        if("make".equals(where) || "modify".equals(where)) {
            maxSelectable = tapCount;
        } else {
            if(ActivityStack.getInstance().gameConfig != null) {
                maxSelectable = ActivityStack.getInstance().gameConfig.getTapCount();
            }
        }

        closeDialogButton = (ImageView)findViewById(R.id.closeDialogBtn);
        closeDialogButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                finish();
            }
        });

        // Only the no-mode path preloads from the game config; make and modify start empty and
        // load from settings further down.
        if(where.isEmpty() && ActivityStack.getInstance().gameConfig != null) {
            selectedColors = ActivityStack.getInstance().gameConfig.getHomeaways();
        } else {
            selectedColors = new ArrayList<>();
        }

        // Runs before the button arrays exist, which works because showSelections looks each view
        // up by id itself.
        showSelections(selectedColors);

        ledButtons = new Button[7];
        ledNoButtons = new Button[7];

        for(int i = DEFAULT_INDEX; i< ledButtons.length; i ++) {
            // Ids are resolved by name at runtime, so the layout must define ledBtn_1 to ledBtn_7.
            ledButtons[i] = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d", i + 1), "id", context.getPackageName()));
            final int buttonIndex = i;
            ledButtons[i].setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());

                    if(ledButtons[buttonIndex].isSelected()) {
                        yesSelectedCount ++;
                        // Only one home color is allowed: with one already chosen, a second tap
                        // lifts the count to 2, which is undone and the button deselected again.
                        if(yesSelectedCount > 1) {
                            yesSelectedCount -= 1;
                            ledButtons[buttonIndex].setSelected(false);
                            ToastUtils.showCenteredToast(context, ContentHomeAwayActivity.this.getResources().getString(R.string.make_homeaway_colors_err), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // Deselecting resets to 0 rather than decrementing, since at most one home
                        // button can be selected.
                        yesSelectedCount = 0;
                    }
                }
            });

            ledNoButtons[i] = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d_no", i + 1), "id", context.getPackageName()));
            ledNoButtons[i].setOnClickListener(new Button.OnClickListener(){
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());

                    if(ledNoButtons[buttonIndex].isSelected()) {
                        noSelectedCount ++;

                        // Example: maxSelectable 4 allows three away buttons; a fourth tap pushes
                        // the count to 4, which exceeds 3, so it is rolled back.
                        if( (maxSelectable - 1) < noSelectedCount) {
                            noSelectedCount -= 1;
                            ledNoButtons[buttonIndex].setSelected(false);
                            ToastUtils.showCenteredToast(context, ContentHomeAwayActivity.this.getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        noSelectedCount -= 1;
                    }
                }
            });
        }

        // modify 인 경우 modifyValue 값을 통해 모두 선택 처리를 한다.
        if("modify".equals(where)) {
            // Settings, when set, take precedence over the passed modifyValue list.
            if (ActivityStack.getInstance().settings.getHomeaways() == null) {
                showSelections(modifyValues);
            } else {
                showSelections(ActivityStack.getInstance().settings.getHomeaways());
            }
        } else if("make".equals(where)) {
            if (ActivityStack.getInstance().settings.getHomeaways() != null) {
                showSelections(ActivityStack.getInstance().settings.getHomeaways());
            }
        }

        okButton = (Button)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and away count are rebuilt from button state on each OK;
                // yesSelectedCount is not reset here and relies on the click handlers having kept
                // it current.
                selectedColors = new ArrayList<>();
                noSelectedCount = 0;
                boolean finish = true;
                for(int i = DEFAULT_INDEX; i< ledButtons.length; i ++) {
                    HomeColorSetting value = new HomeColorSetting();
                    HomeColorSetting valueNo = new HomeColorSetting();

                    // A color can appear twice if both its buttons are selected, once with homeTp
                    // "0" and once with "1".
                    if(ledButtons[i].isSelected()) {
                        value.setColor(String.valueOf(i + 1));
                        value.setHomeTp("0");
                        selectedColors.add(value);

                        yesSelectedCount = 1;
                    }

                    if(ledNoButtons[i].isSelected()) {
                        valueNo.setColor(String.valueOf(i + 1));
                        valueNo.setHomeTp("1");
                        selectedColors.add(valueNo);

                        noSelectedCount += 1;
                    }
                }

                // Non-short-circuit OR; both counts are evaluated, and at least one home and one
                // away color are required.
                if(yesSelectedCount < 1 | noSelectedCount < 1) {
                    ToastUtils.showCenteredToast(context, ContentHomeAwayActivity.this.getResources().getString(R.string.make_training_err_color_select), Toast.LENGTH_SHORT);
                    finish = false;
                }

                // The mode is read again from the intent because the local from onCreate is not in
                // scope here.
                Intent data = getIntent();
                String where ="";

                if (data.getExtras() != null) {
                    where = data.getExtras().getString("where");
                }

                if("make".equals(where) || "modify".equals(where)) {
                    if(finish) {
                        // Example: tapCount 4 with one home and three away colors gives size 4,
                        // which passes; five entries would be refused.
                        if(selectedColors.size() <= tapCount) {
                            finish = true;
                            ActivityStack.getInstance().settings.setHomeaways(selectedColors);
                        } else {
                            finish = false;
                            ToastUtils.showCenteredToast(context, ContentHomeAwayActivity.this.getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // With no game config nothing is stored, yet finish stays true and the
                    // activity still returns its result.
                    if(finish) {
                        if(ActivityStack.getInstance().gameConfig != null) {
                            if(selectedColors.size() <= ActivityStack.getInstance().gameConfig.getTapCount()) {
                                finish = true;
                                ActivityStack.getInstance().gameConfig.setHomeaways(selectedColors);
                            } else {
                                finish = false;
                                ToastUtils.showCenteredToast(context, ContentHomeAwayActivity.this.getResources().getString(R.string.color_setting_stop_add), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }

                if (finish) {
                    Intent result = new Intent();
                    result.putExtra("value", "true");
                    result.putExtra("gameTp", "4");

                    // RESULT_FIRST_USER is 1, so the result code is 3; gameTp "4" marks this as
                    // the home/away result.
                    setResult(Activity.RESULT_FIRST_USER + 2, result);
                    finish();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Selects the button named by each entry: homeTp "0" marks ledBtn_<color>, "1" marks
     * ledBtn_<color>_no, and other values are ignored. Colors are parsed as integers, so a
     * non-number throws. Counts are assigned, not added: yesSelectedCount becomes 1 and
     * noSelectedCount becomes list size minus one, which assumes exactly one home entry; one home
     * and three away entries give 3. An empty list leaves buttons and counts unchanged.
     */
    public final void showSelections(List<HomeColorSetting> selectedColors) {
        // 기존 선택 처리
        if(selectedColors.size() > 0) {
            for (HomeColorSetting color : selectedColors) {
                if("0".equals(color.getHomeTp())) {
                    Button but1 = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d", Integer.parseInt(color.getColor())), "id", context.getPackageName()));
                    but1.setSelected(true);
                    yesSelectedCount = 1;
                }

                if("1".equals(color.getHomeTp())) {
                    Button but2 = (Button) findViewById(context.getResources().getIdentifier(String.format("ledBtn_%d_no", Integer.parseInt(color.getColor())), "id", context.getPackageName()));
                    but2.setSelected(true);
                    noSelectedCount = selectedColors.size() - 1;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the shared list before the superclass teardown.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
