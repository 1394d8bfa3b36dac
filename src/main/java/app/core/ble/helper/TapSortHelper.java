package app.core.ble.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.ui.adapter.DeviceAdapter;

/**
 * Lets the scanner's connected taps be reordered by dragging. When a tap is dropped, the shown
 * order becomes the tap numbers (rank 1, 2, …) and the service's tap list is sorted to match, so
 * the games number the taps the same way.
 */
public class TapSortHelper extends ItemTouchHelper.Callback {

    public DeviceAdapter adapter;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(adapter.devices, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The adapter holds the service's own entries, so the ranks reach the service list.
        for (int i = 0; i < adapter.devices.size(); i++) {
            adapter.devices.get(i).rank = i + 1;
        }
        if (adapter.service != null) {
            Collections.sort(adapter.service.service.devices);
        }
        adapter.notifyDataSetChanged();
    }
}
