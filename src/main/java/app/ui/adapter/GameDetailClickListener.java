package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.fragments.HealthClickListener;
import app.model.ContentSummary;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * Opens the content pager for the summary at the bound position and passes its id as a string
 * extra.
 */
public class GameDetailClickListener implements View.OnClickListener {
    public final CircuitAdapter adapter;
    public final int position;
    public GameDetailClickListener(CircuitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdapterCallback listener = this.adapter.listener;
        if (listener != null) {
            int position = this.position;
            // The adapter's listener must be a HealthClickListener. Any other AdapterCallback
            // throws ClassCastException.
            HealthClickListener clickListener = (HealthClickListener) listener;
            // The index is taken from the owner's filteredItems, not the adapter's items, so both
            // lists must hold the same order.
            ContentSummary summary = clickListener.owner.filteredItems.get(position);
            Intent intent = new Intent(clickListener.owner.getActivity(), ViewPagerContentFragmentActivity.class);
            intent.putExtra("id", String.valueOf(summary.summaryId));
            clickListener.owner.getActivity().startActivity(intent);
        }
    }
}
