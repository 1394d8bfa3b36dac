package kr.co.dorvetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.adapter.DeviceClickListener2;
import app.ui.adapter.ScannedDevice;
import kr.co.dorvetix.R;

/**
 * The devices found by the second scanner screen, one row each. DevicesDiffer hands it each new
 * list; a click on a row goes to DeviceClickListener2.
 */
public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {
    public final Listener listener;
    public List<ScannedDevice> devices;

    public DevicesAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_row, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScannedDevice device = devices.get(position);
        holder.nameView.setText(device.deviceName);
        holder.addressView.setText(device.device.getAddress());
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    /** The screen the rows' clicks go to. */
    public interface Listener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final DevicesAdapter adapter;
        public final TextView nameView;
        public final TextView addressView;

        public ViewHolder(DevicesAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            nameView = itemView.findViewById(R.id.deviceName);
            addressView = itemView.findViewById(R.id.address);
            itemView.setOnClickListener(new DeviceClickListener2(this));
        }
    }
}
