/*
 * Closes the given content activity by calling finish() on it whenever the attached view is
 * clicked; it keeps no other state.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

public class CloseClickListener implements View.OnClickListener {

    public final ViewPagerContentFragmentActivity activity;

    public CloseClickListener(ViewPagerContentFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
