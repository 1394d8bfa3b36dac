/*
 * Gives DiffUtil a comparison of two ScannedDevice lists in which a row counts as changed only
 * when its signal strength moves to another of five buckets; a null list counts as size 0.
 */
package app.ui.adapter;

import java.util.List;

public class DeviceDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

    public final List<ScannedDevice> oldItems;
    public final List<ScannedDevice> newItems;

    public DeviceDiffCallback(List<ScannedDevice> oldItems, List<ScannedDevice> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // This compares identity, not equals, so a row matches only when both lists hold the same
        // ScannedDevice object.
        return oldItems.get(oldItemPosition) == newItems.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ScannedDevice oldItem = oldItems.get(oldItemPosition);
        // The buckets are ≤10→0, ≤28→1, ≤45→2, ≤65→3 and otherwise 4; rssi 30 is above 28 but
        // within 45, so it is level 2. Both levels are read from the old item, one from its rssi
        // and one from its previousRssi.
        int oldLevel = oldItem.rssi <= 10 ? 0 : oldItem.rssi <= 28 ? 1 : oldItem.rssi <= 45 ? 2 : oldItem.rssi <= 65 ? 3 : 4;
        int newLevel = oldItem.previousRssi <= 10 ? 0 : oldItem.previousRssi <= 28 ? 1 : oldItem.previousRssi <= 45 ? 2 : oldItem.previousRssi <= 65 ? 3 : 4;
        // here DeviceInfo is as same as old one but just RSSI being changed. Programmed to notify for five different levels of RSSI.
        return oldLevel == newLevel;

    }
}
