/*
 * Confirms the set and break sheet. It parses two text views as the set count and break count,
 * writes them to the detail activity's fields and labels with a fixed suffix character on each
 * label, and saves both in the shared game config.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import app.model.ActivityStack;
import kr.co.dorvetix.Activity.ContentDetailActivity;

public class ValueEditConfirmListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final TextView hoursView;
    public final TextView minutesView;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ValueEditConfirmListener(SettingDialogs owner, TextView hoursView, TextView minutesView, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.owner = owner;
        this.hoursView = hoursView;
        this.minutesView = minutesView;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        SettingDialogs.CloseListener closeListener = this.owner.closeListener;
        // Both texts must be integer strings. An invalid setText throws before any field changes;
        // an invalid breakText throws after setCount is already set.
        String setText = this.hoursView.getText().toString();
        String breakText = this.minutesView.getText().toString();
        ContentDetailActivity.SettingHandler.CountCallback callback = (ContentDetailActivity.SettingHandler.CountCallback)closeListener;
        callback.parent.activity.setCount = Integer.parseInt(setText);
        callback.parent.activity.breakCount = Integer.parseInt(breakText);
        callback.parent.activity.setCountText.setText(callback.parent.activity.setCount + "\uc14b");
        callback.parent.activity.breakCountText.setText(callback.parent.activity.breakCount + "\ucd08");
        ActivityStack.getInstance().gameConfig.setSetCount(callback.parent.activity.setCount);
        // Must come before the single-set check, which overwrites the stored break with 0.
        ActivityStack.getInstance().gameConfig.setBreakTime(callback.parent.activity.breakCount);
        // a single set has no break
        if (callback.parent.activity.setCount == 1) {
            // For example, set 1 with break 30 clears both labels and makes the config break 0,
            // while activity.breakCount stays 30.
            callback.parent.activity.breakCountText.setText((CharSequence)null);
            callback.parent.activity.setBreakText.setText((CharSequence)null);
            ActivityStack.getInstance().gameConfig.setBreakTime(0);
        }

        this.dialog.dismiss();
    }
}
