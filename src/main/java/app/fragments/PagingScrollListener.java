/*
 * Loads the next page of the Q&A list when the user scrolls to its bottom. It reads the fragment's
 * recycler view, paging flag, item list and layout manager, then calls its qnaList method.
 */
package app.fragments;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final QnaConfirmFragment fragment;

    public PagingScrollListener(QnaConfirmFragment fragment) { this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(1) is false once the list cannot move further down, which means its
        // bottom is showing.
        if(!fragment.recyclerView.canScrollVertically(1)) {
            // Only the value "Y" lets a load start; any other value stops paging here.
            if(fragment.nextYn.equals("Y")) {

                // Requires the item count to equal findLastVisibleItemPosition() plus one, e.g. 20 items when it returns
                // 19.
                if((fragment.items.size() == fragment.layoutManager.findLastVisibleItemPosition() + 1)) {
                    try { fragment.qnaList();
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }

        }
    }
}
