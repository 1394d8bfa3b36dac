/*
 * Shows a panel of seven LED toggle buttons so the user can choose colours, pre-selects buttons
 * from the shared settings or from a comma-separated intent extra, and on OK stores the choice in
 * `ActivityStack`'s settings. The selected state of each button is the only record of the choice
 * until OK is pressed. OK then turns it into `ColorItem` entries with 1-based colour strings and
 * returns result code 3. The activity adds itself to `ActivityStack`'s list in `onCreate` and
 * removes itself in `onDestroy`.
 */
package kr.co.dorvetix.Activity;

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

import app.model.ActivityStack;
import app.model.ColorItem;
import app.ui.listeners.BasePauseActivity;
import app.util.ToastUtils;

public class RandomMakeSetActivity  extends BasePauseActivity {
    public Context context = null;
    public ImageView closeButton;
    public Button okButton;
    public Button[] ledButtons;
    /**
     * Receives one `ColorItem` per selected button when OK is pressed; created at the end of
     * `onCreate`, before any click can reach the OK listener.
     */
    public List<ColorItem> selectedItems = null;
    public static final int defaultIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.dialog_content_color);



        closeButton = findViewById(R.id.closeDialogBtn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Buttons are found by resource name, so index i holds `ledBtn_(i+1)`; for example, index
        // 0 is `ledBtn_1` and index 6 is `ledBtn_7`.
        ledButtons = new Button[7];
        for(int i = 0; i < ledButtons.length; i++) {
            int id = context.getResources().getIdentifier(String.format("ledBtn_%d", i + 1), "id", context.getPackageName());
            ledButtons[i] = findViewById(id);
            ledButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping only flips the view's selected flag; nothing is saved until OK reads
                    // these flags.
                    v.setSelected(!v.isSelected());
                }
            });
        }

        Intent intent = getIntent();
        if(intent.getExtras() != null) {
            // In "modify" mode, settings that already hold colours take priority, and the
            // "modifyValue" extra is used only when they are null.
            if(intent.getExtras().getString("where").equals("modify")) {
                if(ActivityStack.getInstance().settings.colorItems == null) {
                    String value = intent.getExtras().getString("modifyValue");
                    if(value != null) {
                        // These values are used directly as zero-based button indexes, unlike
                        // stored colours, which are 1-based. For example, "0,2" selects `ledBtn_1`
                        // and `ledBtn_3`, so each value must lie in 0..6.
                        String[] colorValues = value.split(",");

                        for(int i = 0; i < colorValues.length; i++) {
                            ledButtons[Integer.parseInt(colorValues[i])].setSelected(true);
                        }
                    }
                }else {
                    markSelectedButtons(ActivityStack.getInstance().settings.colorItems);
                }
            }else if(intent.getExtras().getString("where").equals("make")) {
                if(ActivityStack.getInstance().settings.colorItems != null) {
                    markSelectedButtons(ActivityStack.getInstance().settings.colorItems);
                }
            }
        }

        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean pass = true;

                // Each selected button at index i becomes colour `String.valueOf(i + 1)`; for
                // example, selecting indexes 0 and 3 yields colours "1" and "4".
                for(int i = 0; i < ledButtons.length; i++) {
                    if(ledButtons[i].isSelected()) {
                        ColorItem item = new ColorItem();
                        item.color = String.valueOf(i + 1);
                        selectedItems.add(item);
                    }
                }

                // With nothing selected, a toast is shown, the settings are left untouched and the
                // activity stays open.
                if(selectedItems.size() == 0) {
                    pass = false;
                    ToastUtils.showCenteredToast(context, getResources().getString(R.string.make_training_err_color_select), Toast.LENGTH_SHORT);
                }else {
                    // The settings now refer to this same list object rather than a copy.
                    ActivityStack.getInstance().settings.colorItems = selectedItems;
                }

                if(pass) {
                    // Result code 3 carries "value"="true" and "gameTp"="1" back to the caller.
                    setResult(3, new Intent()
                            .putExtra("value", "true")
                            .putExtra("gameTp", "1"));

                    finish();
                }
            }
        });

        selectedItems = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Converts each stored 1-based colour string to a button index: colour "7" becomes index 6. A
     * non-numeric colour throws `NumberFormatException`, and a value outside 1..7 falls outside
     * the array.
     */
    public final void markSelectedButtons(List<ColorItem> items) {
        for(int i = 0; i < items.size(); i++) {
            int index = Integer.parseInt(items.get(i).color) - 1;
            ledButtons[index].setSelected(true);
        }
    }

    @Override
    public void onDestroy() {
        // Removed before `super.onDestroy` so the shared list no longer refers to this finished
        // activity.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
