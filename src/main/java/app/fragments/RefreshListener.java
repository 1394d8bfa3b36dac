/*
 * Reloads the ranking list when a swipe refresh fires, using the owner's stored context; any
 * exception is printed and swallowed.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RankContentsFragment owner;

    public RefreshListener(RankContentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        try {
            owner.loadRanking(owner.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
