/*
 * On click, makes the first panel visible and sets the second to GONE so it no longer takes layout
 * space; the host argument is not stored.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

public class ShowFirstHideSecondClickListener implements View.OnClickListener {
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;

    public ShowFirstHideSecondClickListener(SettingDialogs host, LinearLayout firstPanel, LinearLayout secondPanel) {
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    @Override
    public void onClick(View v) {
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);
    }
}
