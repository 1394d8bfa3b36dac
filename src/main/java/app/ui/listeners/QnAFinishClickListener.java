/*
 * Finishes the Q&A tab activity whenever the attached view is clicked; no other state is touched.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.Activity.QnATabActivity;

public class QnAFinishClickListener implements View.OnClickListener {

    public final QnATabActivity activity;

    public QnAFinishClickListener(QnATabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
