/*
 * Hides both panels on click, using GONE so they also give up their layout space; the host passed
 * to the constructor is not kept.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

public class HidePanelsClickListener implements View.OnClickListener {
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;

    public HidePanelsClickListener(SettingDialogs host, LinearLayout firstPanel, LinearLayout secondPanel) {
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    @Override
    public void onClick(View v) {
        firstPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.GONE);
    }
}
