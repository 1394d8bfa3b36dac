/*
 * Marks one of two frames as selected according to a tag and swaps the touch and laser icons to
 * match. No callback is notified.
 */
package app.ui.listener;

import android.view.View;
import android.widget.FrameLayout;

import kr.co.dorvetix.R;

public class FrameSelectListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final FrameLayout[] layouts;
    public final String tag;

    public FrameSelectListener(SettingDialogs owner, String tag, FrameLayout[] layouts) {
        this.owner = owner;
        this.tag = tag;
        this.layouts = layouts;
    }

    public void onClick(View view) {
        // Tag "1" selects layouts[0] and tag "2" selects layouts[1]; any other tag leaves the
        // frames and icons unchanged.
        if ("1".equals(this.tag)) {
            this.layouts[1].setSelected(false);
            // ContentSelectConfirmListener reads layouts[0].isSelected(), so on a shared array the
            // choice made here counts only on confirm.
            this.layouts[0].setSelected(true);
            this.owner.imageView.setBackgroundResource(R.drawable.touch_w_ic);
            this.owner.selectedView.setBackgroundResource(R.drawable.laser_b_ico);
        } else if ("2".equals(this.tag)) {
            this.layouts[1].setSelected(true);
            this.layouts[0].setSelected(false);
            this.owner.selectedView.setBackgroundResource(R.drawable.laser_w_ico);
            this.owner.imageView.setBackgroundResource(R.drawable.touch_b_ic);
        }
    }
}
