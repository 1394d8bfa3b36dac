/*
 * Leaves only the second of three panels visible. The first and third are set to GONE, which also
 * frees their layout space, and the constructor keeps no reference to the host.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

public class ShowSecondOnlyClickListener implements View.OnClickListener {
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final LinearLayout thirdPanel;

    public ShowSecondOnlyClickListener(SettingDialogs host, LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel) {
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
    }

    @Override
    public void onClick(View v) {
        firstPanel.setVisibility(LinearLayout.GONE);
        secondPanel.setVisibility(LinearLayout.VISIBLE);
        thirdPanel.setVisibility(LinearLayout.GONE);
    }
}
