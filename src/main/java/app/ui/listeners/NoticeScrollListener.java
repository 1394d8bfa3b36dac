package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import kr.co.dorvetix.Activity.NoticeRecyclerViewActivity;

public class NoticeScrollListener extends RecyclerView.OnScrollListener {
    public final NoticeRecyclerViewActivity activity;

    public NoticeScrollListener(NoticeRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Being unable to scroll down means the list has reached its bottom.
        if (!activity.noticeList.canScrollVertically(1)) {
            // Loads the next page only if hasNext is "Y" and the notice count equals the last
            // visible position plus one; hasNext must not be null.
            if (activity.hasNext.equals("Y") && activity.notices.size() == activity.layoutManager.findLastVisibleItemPosition() + 1) {
                try {
                    activity.loadNotices();
                } catch (Exception e) {
                    // A failed page load is printed and ignored.
                    e.printStackTrace();
                }
            }
        }
    }
}
