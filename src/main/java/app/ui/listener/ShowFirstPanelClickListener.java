/*
 * Shows the first of three panels and sets the other two to GONE, so after each click only the
 * first is visible whatever the earlier state; the constructor discards the host argument.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

public class ShowFirstPanelClickListener implements View.OnClickListener {
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final LinearLayout thirdPanel;

    public ShowFirstPanelClickListener(SettingDialogs host, LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel) {
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
    }

    @Override
    public void onClick(View v) {
        firstPanel.setVisibility(LinearLayout.VISIBLE);
        secondPanel.setVisibility(LinearLayout.GONE);
        thirdPanel.setVisibility(LinearLayout.GONE);
    }
}
