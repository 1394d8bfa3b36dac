package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Hides the panel and leaves every other view's visibility unchanged (the "no light time" choice).
 */
public final class NoMaintainClickListener implements View.OnClickListener {

    public final LinearLayout panel;

    public NoMaintainClickListener(LinearLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.setVisibility(View.GONE);
    }
}
