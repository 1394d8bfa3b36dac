/*
 * Uses the screen's subText view as both the subject and the body of a plain-text share. The share
 * is started from the content activity through a chooser titled "공유하기".
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * Shares the shown content's title through the system share sheet (an ACTION_SEND chooser).
 */
public class ShareClickListener implements View.OnClickListener {

    public final ViewPagerContentFragmentActivity activity;

    public ShareClickListener(ViewPagerContentFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is read on each click, so the share carries what subText shows at that moment.
        String title = activity.subText.getText().toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        activity.startActivity(Intent.createChooser(intent, "공유하기"));
    }
}
