/*
 * Click listener that closes the notice list screen by calling finish on the activity it was
 * constructed with.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.NoticeRecyclerViewActivity;

public class NoticeCloseClickListener implements View.OnClickListener {
    public final NoticeRecyclerViewActivity activity;

    public NoticeCloseClickListener(NoticeRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
