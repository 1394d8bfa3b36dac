package app.ui.listeners;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.fragments.QnaConfirmFragment;
import app.fragments.QnaFragment;
import kr.co.dorvetix.Activity.QnATabActivity;
import kr.co.dorvetix.R;

public class QnATabSelectedListener implements TabLayout.d_2 {

    public final QnATabActivity activity;

    public QnATabSelectedListener(QnATabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        Fragment qnAFragment;
        g.n.b.a transaction;
        // When tab.d is 0, QnaFragment is shown; any other value shows QnaConfirmFragment in
        // fragment_qna_all.
        if (tab.d == 0) {
            qnAFragment = new QnaFragment();
            g.n.b.r_2 manager = activity.W();
            transaction = new g.n.b.a(manager);
        } else {
            qnAFragment = new QnaConfirmFragment();
            g.n.b.r_2 manager = activity.W();
            transaction = new g.n.b.a(manager);
        }
        // A new fragment is built on every selection, so no fragment state carries over between
        // tab switches.
        transaction.g(R.id.fragment_qna_all, qnAFragment, null);
        transaction.j();
    }
    @Override
    public void a(TabLayout.g_2 tab) {}
    @Override
    public void b(TabLayout.g_2 tab) {}
}
