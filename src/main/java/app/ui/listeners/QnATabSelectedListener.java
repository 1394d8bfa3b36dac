/*
 * Swaps the Q&A screen's content when a tab is chosen. Each selection builds a fresh fragment and
 * replaces whatever is in the fragment_qna_all container through the activity's support fragment
 * manager. Unselect and reselect events are ignored.
 */
package app.ui.listeners;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.fragments.QnaConfirmFragment;
import app.fragments.QnaFragment;
import kr.co.dorvetix.Activity.QnATabActivity;
import kr.co.dorvetix.R;

public class QnATabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final QnATabActivity activity;

    public QnATabSelectedListener(QnATabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment qnAFragment;
        androidx.fragment.app.FragmentTransaction transaction;
        // When the tab position is 0, QnaFragment is shown; any other value shows
        // QnaConfirmFragment in fragment_qna_all.
        if (tab.getPosition() == 0) {
            qnAFragment = new QnaFragment();
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            transaction = manager.beginTransaction();
        } else {
            qnAFragment = new QnaConfirmFragment();
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            transaction = manager.beginTransaction();
        }
        // replace removes the fragment shown before, and each selection creates a new instance, so
        // tab switches never reuse a fragment object.
        transaction.replace(R.id.fragment_qna_all, qnAFragment, null);
        // commit schedules the change rather than applying it at once.
        transaction.commit();
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
