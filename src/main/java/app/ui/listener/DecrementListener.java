/*
 * Lowers the shared owner.mode counter by one per click and shows step + mode, hiding a layout
 * once that sum reaches 1. IncrementListener raises the same counter.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DecrementListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final int step;
    public final TextView view;
    public final LinearLayout layout;

    public DecrementListener(SettingDialogs owner, int step, TextView view, LinearLayout layout) {
        this.owner = owner;
        this.step = step;
        this.view = view;
        this.layout = layout;
    }

    public void onClick(View clicked) {
        // step + mode is the number shown. With step 3 and mode -1 the view shows 2; a click makes
        // mode -2 and shows 1.
        if (this.step + this.owner.mode != 1) {
            --this.owner.mode;
            this.view.setText((CharSequence)String.valueOf(this.step + this.owner.mode));
        }

        // Checked after the decrement so the click that reaches 1 hides the layout; INVISIBLE
        // keeps its space.
        if (this.step + this.owner.mode == 1) {
            this.layout.setVisibility(View.INVISIBLE);
        }
    }
}
