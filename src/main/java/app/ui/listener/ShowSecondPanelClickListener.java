/*
 * Swaps two panels on click by hiding the first with GONE and showing the second; repeated clicks
 * change nothing further, and the host argument is not kept.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

public class ShowSecondPanelClickListener implements View.OnClickListener {
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;

    public ShowSecondPanelClickListener(SettingDialogs host, LinearLayout firstPanel, LinearLayout secondPanel) {
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    @Override
    public void onClick(View v) {
        firstPanel.setVisibility(LinearLayout.GONE);
        secondPanel.setVisibility(LinearLayout.VISIBLE);
    }
}
