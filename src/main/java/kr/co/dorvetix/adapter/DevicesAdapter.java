package kr.co.dorvetix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.adapter.ScannedDevice;

/**
 * The second scanner screen's device list as DevicesDiffer and DeviceClickListener2 reach it: the
 * devices it shows, the screen its rows report clicks to, and a row's holder. Nothing in the app
 * shows it.
 */
public abstract class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {
    public Listener listener;
    public List<ScannedDevice> devices;

    /** The screen the rows' clicks go to. */
    public interface Listener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DevicesAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
