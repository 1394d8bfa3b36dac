/*
 * Steps the shared owner.step counter up by one and shows owner.step * 5 + step; for example,
 * counter 1 and step 2 show 7.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

public class PagedIncrementListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final TextView view;
    public final int step;

    public PagedIncrementListener(SettingDialogs owner, TextView view, int step) {
        this.owner = owner;
        this.view = view;
        this.step = step;
    }

    public void onClick(View clicked) {
        ++this.owner.step;
        this.view.setText((CharSequence)String.valueOf(owner.step * 5 + step));
    }
}
