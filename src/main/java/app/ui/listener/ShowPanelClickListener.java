/*
 * Makes its single panel visible on click; it never hides it again and leaves other panels
 * untouched.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

public final class ShowPanelClickListener implements View.OnClickListener {

    public final LinearLayout panel;

    public ShowPanelClickListener(LinearLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.setVisibility(View.VISIBLE);
    }
}
