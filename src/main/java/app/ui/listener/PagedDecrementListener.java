/*
 * Steps the shared owner.step counter down and shows owner.step * 5 + step. PagedIncrementListener
 * moves the same counter up.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

public class PagedDecrementListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final int step;
    public final TextView view;

    public PagedDecrementListener(SettingDialogs owner, int step, TextView view) {
        this.owner = owner;
        this.step = step;
        this.view = view;
    }

    public void onClick(View clicked) {
        int offset = this.step;
        int total = this.owner.step * 5;
        // With step 2 and owner.step 1 the sum is 7, so the counter drops to 0 and 2 shows. Below
        // 5 the counter stays put and "0" shows.
        if (offset + total < 5) {
            this.view.setText((CharSequence)"0");
        } else {
            --this.owner.step;
            this.view.setText((CharSequence)String.valueOf(this.owner.step * 5 + this.step));
        }

    }
}
