/*
 * A click makes the button at index the only selected one among the owner's modeButtons: each of
 * the first count buttons that is selected is cleared and set to black text, then the indexed
 * button is selected with white text. Both count and index must stay within the array.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

public class ButtonSelectListener implements View.OnClickListener {
    public final SettingDialogs owner;

    public final int count;

    public final int index;

    public ButtonSelectListener(SettingDialogs owner, int count, int index) {
        this.owner = owner;
        this.count = count;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < this.count; i++) {
            if (this.owner.modeButtons[i].isSelected()) {
                this.owner.modeButtons[i].setSelected(false);
                this.owner.modeButtons[i].setTextColor(Color.BLACK);
            }
        }
        this.owner.modeButtons[this.index].setSelected(true);
        this.owner.modeButtons[this.index].setTextColor(Color.WHITE);
    }
}
