/*
 * Clears the highlight from the owner's first count mode buttons, leaving each one unselected with
 * black text; count must not exceed the button array length.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

public class PlayerSlotClearClickListener implements View.OnClickListener {
    public PlayerSlotClearClickListener(SettingDialogs dialogs, int n) {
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
        }
    }
}
