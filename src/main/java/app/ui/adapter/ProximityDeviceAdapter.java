/*
 * Lists the Bluetooth devices managed by a proximity service binder, one row per device showing
 * name, address, find button, progress bar and battery. The rows' order and count come from the
 * list that getManagedDevices returns at construction. After that list changes, updateDevice
 * reports either a changed row or an inserted one to RecyclerView. Per-device state is read from
 * service.owner.deviceManagers, whose values are cast to Constants. Each holder attaches its
 * button listeners once, when it is created.
 */
package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.device.Constants;
import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

public class ProximityDeviceAdapter extends RecyclerView.Adapter {

    public final ProximityService.ProximityBinder service;
    public final List<BluetoothDevice> devices;

    public ProximityDeviceAdapter(Context context, ProximityService.ProximityBinder service) {
        this.service = service;
        this.devices = service.getManagedDevices();
    }

    /**
     * A device already in the list is refreshed in place. Otherwise the insertion is reported at
     * the last index, so the device must already have been appended; with 5 devices that is
     * position 4.
     */
    public void updateDevice(BluetoothDevice device) {
        int index = devices.indexOf(device);

        if (index != -1) {
            notifyItemChanged(index);
        }
        else {
            notifyItemRangeInserted(devices.size() - 1, 1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_feature_proximity_item, parent, false);
        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;

        BluetoothDevice device = devices.get(position);
        int deleteY = DeviceViewHolder.NO_STATE;

        try {
            // Any exception while binding, such as a failed cast or a null profile, is caught and
            // logged with an empty tag, which can leave the row only partly updated.
            boolean connected = service.isConnected(device);

            String name = device.getName();

            if (TextUtils.isEmpty(name)) {
                // A null or empty device name falls back to the default device-name string.
                name = holder.nameText.getResources().getString(R.string.proximity_default_device_name);
            }

            holder.nameText.setText(name);

            /* details */
            holder.addressText.setText(device.getAddress());
            Constants profile = (Constants) service.owner.deviceManagers.get(device);
            // Silent devices get the silent icon on the find button. The button is visible only
            // while the device is connected, and the progress bar only while it is not.
            boolean silent = profile.silent
            ;
            /* actions */
            holder.findButton.setImageResource(silent ? R.drawable.ic_stat_notify_proximity_silent : R.drawable.ic_stat_notify_proximity_find);
            holder.findButton.setVisibility(connected ? View.VISIBLE : View.GONE);

            holder.progressBar.setVisibility(connected ? View.GONE : View.VISIBLE);

            /* battery */
            Integer battery = ((Constants) service.owner.deviceManagers.get(device)).batteryLevel;

            // A null battery level hides the battery text. Otherwise the level drives both the
            // level of the left compound drawable and the text, and the text is dimmed to half
            // opacity while disconnected.
            if (battery != null) {
                holder.batteryText.getCompoundDrawables()[0].setLevel(battery);
                holder.batteryText.setVisibility(View.VISIBLE);
                holder.batteryText.setText(holder.batteryText.getResources().getString(R.string.battery, battery));
                holder.batteryText.setAlpha(connected ? 1f : .5f);
            }
            else {
                holder.batteryText.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            Log.w("", " bind error :  " + e);

        }


    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that holds only the holder reach the adapter that created it.
         */
        public final ProximityDeviceAdapter adapter = ProximityDeviceAdapter.this;
        public TextView nameText;
        public TextView addressText;
        public TextView batteryText;
        public ImageButton findButton;
        public ImageButton msButton;
        public ProgressBar progressBar;

        public final static int NO_STATE = 0;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            addressText = itemView.findViewById(R.id.address);
            batteryText = itemView.findViewById(R.id.battery);
            findButton = itemView.findViewById(R.id.action_find_silent);
            msButton = itemView.findViewById(R.id.action_ms);
            progressBar = itemView.findViewById(R.id.progress);

            // Each listener is given the holder itself, so listeners are attached once per holder
            // rather than on every bind.
            findButton.setOnClickListener(new DeviceConnectClickListener(this));
            itemView.findViewById(R.id.action_disconnect).setOnClickListener(new DeviceClickListener(this));
            msButton.setOnClickListener(new StartTestClickListener(this));
        }
    }
}
