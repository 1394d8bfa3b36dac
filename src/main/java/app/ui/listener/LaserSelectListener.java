/*
 * Switches to laser mode at once. It reports "2" to the owner's mode callback, selects the second
 * frame and sets the same icon drawables FrameSelectListener uses for tag "2".
 */
package app.ui.listener;

import android.view.View;
import android.widget.FrameLayout;

import kr.co.dorvetix.Activity.ContentDetailActivity;
import kr.co.dorvetix.R;

public class LaserSelectListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final FrameLayout[] layouts;

    public LaserSelectListener(SettingDialogs owner, FrameLayout[] layouts) {
        this.owner = owner;
        this.layouts = layouts;
    }

    public void onClick(View view) {
        ((ContentDetailActivity.SettingHandler.ModeCallback)this.owner.clickListener).onAction("2");
        // Unlike FrameSelectListener, no confirm step is needed, because the callback fires before
        // the visuals change.
        this.layouts[1].setSelected(true);
        this.layouts[0].setSelected(false);
        this.owner.selectedView.setBackgroundResource(R.drawable.laser_w_ico);
        this.owner.imageView.setBackgroundResource(R.drawable.touch_b_ic);
    }
}
