/*
 * Raises the shared owner.mode counter by one and shows step + mode, undoing DecrementListener on
 * the same owner.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IncrementListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final TextView view;
    public final int step;
    public final LinearLayout layout;

    public IncrementListener(SettingDialogs owner, TextView view, int step, LinearLayout layout) {
        this.owner = owner;
        this.view = view;
        this.step = step;
        this.layout = layout;
    }

    public void onClick(View clicked) {
        ++this.owner.mode;
        this.view.setText((CharSequence)String.valueOf(this.step + this.owner.mode));
        // Shown on every click, which undoes the hiding that DecrementListener does when the sum
        // reaches 1.
        this.layout.setVisibility(View.VISIBLE);
    }
}
