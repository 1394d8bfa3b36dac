/*
 * Resets the owner's first count mode buttons so that only the first is selected with white text
 * and the rest are unselected and black.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

public class PlayerSlotResetClickListener implements View.OnClickListener {
    public PlayerSlotResetClickListener(SettingDialogs dialogs, int n) {
        this.owner = dialogs;
        this.count = n;
    }
    public final SettingDialogs owner;
    public final int count;

    @Override
    public void onClick(View v) {
        for( int i = 0;i< count;i++) {
            owner.modeButtons[i].setSelected(false);
            owner.modeButtons[i].setTextColor(Color.BLACK);
            // With count at zero the loop body never runs, and button 0 is left as it was.
            owner.modeButtons[0].setSelected(true);
            owner.modeButtons[0].setTextColor(Color.WHITE);
        }
    }
}
