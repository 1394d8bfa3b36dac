package app.ui.listener;

import android.view.View;
import android.widget.FrameLayout;

import kr.co.dorvetix.Activity.ContentDetailActivity;
import kr.co.dorvetix.R;

public class TouchSelectListener implements View.OnClickListener {

    public final SettingDialogs owner;
    public final FrameLayout[] layouts;

    public TouchSelectListener(SettingDialogs owner, FrameLayout[] layouts) {
        this.owner = owner;
        this.layouts = layouts;
    }

    /**
     * Reports mode "1" to the owner's ModeCallback first, then selects the first frame with the
     * white touch and black laser icons.
     */
    public void onClick(View view) {
        ((ContentDetailActivity.SettingHandler.ModeCallback)this.owner.clickListener).onAction("1");
        this.layouts[1].setSelected(false);
        this.layouts[0].setSelected(true);
        this.owner.imageView.setBackgroundResource(R.drawable.touch_w_ic);
        this.owner.selectedView.setBackgroundResource(R.drawable.laser_b_ico);
    }
}
