package app.ui.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.model.ActivityStack;
import kr.co.dorvetix.Activity.CircuitDetailActivity;
import kr.co.dorvetix.R;

/**
 * 회로 상세 헤더 접힘 처리: 헤더가 다 접혔을 때만 툴바에 회로 제목을 보인다.
 */
public class CircuitAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final CircuitDetailActivity activity;
    public boolean titleShown = true;

    /** @param activity 이벤트를 수신할 액티비티 */
    public CircuitAppBarListener(CircuitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset == 0;
        if (collapsed && !titleShown) {
            toolbarLayout.setTitle(ActivityStack.getInstance().userSession.getTitle());
            titleShown = true;
        } else if (!collapsed && titleShown) {
            // A blank title keeps the expanded header clear; null would fall back to the toolbar title.
            toolbarLayout.setTitle(" ");
            titleShown = false;
        }
    }
}
