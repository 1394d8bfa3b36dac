package app.ui.listener;

import android.widget.Button;
import android.view.View;

/**
 * Tap select dialog: clears every selected tap button.
 */
public final class TapResetClickListener implements View.OnClickListener {
    public final SettingDialogs owner;

    public TapResetClickListener(SettingDialogs owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The last slot of modeButtons is never filled.
        for (Button button : owner.modeButtons) {
            if (button != null) {
                button.setSelected(false);
            }
        }
    }
}
