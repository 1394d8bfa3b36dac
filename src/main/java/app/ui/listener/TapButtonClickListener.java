package app.ui.listener;

import android.view.View;

/**
 * Tap select dialog: toggles the selection of the tap button at index.
 */
public final class TapButtonClickListener implements View.OnClickListener {
    public final SettingDialogs owner;
    public final int index;

    public TapButtonClickListener(SettingDialogs owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        owner.modeButtons[index].setSelected(!owner.modeButtons[index].isSelected());
    }
}
