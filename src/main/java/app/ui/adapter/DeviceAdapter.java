/*
 * Shows a list of Bluetooth devices, one row per entry copied into the adapter's own list at
 * construction. Each bind labels the row with its 1-based position, chooses a tint and either the
 * splash or the loading view from the entry's selected flag, and maps the battery level to an
 * icon. It then attaches the touch, connect and LED listeners, each carrying the bound position.
 * Those listeners read and write this adapter's public fields: the device list, the service
 * binder, the result listener, selected and selectedIndex.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.BluetoothConnectionListener;
import app.listener.ResultListener;
import app.model.BluetoothDeviceInfo;
import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

public class DeviceAdapter extends RecyclerView.Adapter implements BluetoothConnectionListener
{
    /**
     * Filled with the constructor list's elements by addAll, so later adds or removes on the
     * caller's list are not seen here.
     */
    public ArrayList<BluetoothDeviceInfo> devices = new ArrayList<>();
    public Context context;
    public ResultListener listener;
    /**
     * Shared by every row: each bind copies it onto that row's LED button, so any toggle on a row
     * is replaced when the row is rebound.
     */
    public boolean selected = false;
    /**
     * Written by DeviceTouchListener with the position of the row touched last; it starts at 0.
     */
    public int selectedIndex = 0;
    public ProximityService.ProximityBinder service;

    public DeviceAdapter(Context context, List<BluetoothDeviceInfo> devices, ResultListener listener, ProximityService.ProximityBinder service) {
        this.context = context;
        this.devices.addAll(devices);
        this.listener = listener;
        this.service = service;

        notifyDataSetChanged();

    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View root = inflater.inflate( R.layout.device_connect_list_row, parent, false );
        return new DeviceHolder( root );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceHolder h = (DeviceHolder)holder;
        // The label is the tap string followed by the 1-based position, so position 0 reads as
        // that string plus 1.
        h.nameText.setText(context.getString(R.string.playtime_tap) + String.valueOf(position + 1));

        // Unselected devices get the first tint and a visible loading bar; selected ones get the
        // second tint and the splash layout.
        if(!devices.get(position).selected) {
            h.tapFrame.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#707070")));
            h.splashLayout.setVisibility(View.INVISIBLE);
            h.loadingBar.setVisibility(View.VISIBLE);
        }else {
            h.tapFrame.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#83AFE8")));
            h.splashLayout.setVisibility(View.VISIBLE);
            h.loadingBar.setVisibility(View.INVISIBLE);

        }

        h.tapImageLayout.setOnTouchListener(new DeviceTouchListener(this, position));

        h.batteryText.setText(String.valueOf(devices.get(position).battery));
        // A battery value of 100 gives the full icon, each 20-point band from 20 to 99 gets its
        // own icon, and 0 to 19 gets the lowest. Any other value, such as 101 or -1, passes
        // resource id 0. Example: 85 falls in the 80 to 99 band and gets the 80 icon.
        h.batteryIcon.setImageResource(devices.get(position).battery == 100 ? R.drawable.charging_full_img :
                    (devices.get(position).battery >= 80 && devices.get(position).battery < 100 ? R.drawable.charging_80_img :
                            (devices.get(position).battery >= 60 && devices.get(position).battery < 80 ? R.drawable.charging_60_img :
                                    (devices.get(position).battery >= 40 && devices.get(position).battery < 60 ? R.drawable.charging_40_img :
                                            (devices.get(position).battery >= 20 && devices.get(position).battery < 40 ? R.drawable.charging_20_img :
                                                    ((devices.get(position).battery >= 10 && devices.get(position).battery < 20) || (devices.get(position).battery >= 0 && devices.get(position).battery < 10) ? R.drawable.charging_10_img : 0))))));

        // Each listener keeps the position from this bind, so if rows move without a rebind it
        // acts on the old index.
        h.connectionIcon.setOnClickListener(new DeviceConnectClickListener2(this, position));

        h.connectionLed.setSelected(selected);
        h.connectionLed.setOnClickListener(new DeviceSelectListener(this, position));
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class DeviceHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView batteryText;
        public ImageView connectionIcon;
        public ImageView batteryIcon;
        public Button connectionLed;
        public LinearLayout tapImageLayout;
        public LinearLayout splashLayout;
        public FrameLayout tapFrame;
        public ProgressBar loadingBar;

        public DeviceHolder(View itemView)
        {
            super( itemView );
            nameText = itemView.findViewById(R.id.name);
            TextView addressText = itemView.findViewById(R.id.address);
            batteryText = itemView.findViewById(R.id.batteryStateText);
            connectionIcon = itemView.findViewById(R.id.connectionDevice);
            batteryIcon = itemView.findViewById(R.id.batteryState);
            connectionLed = itemView.findViewById(R.id.connectionLed);
            tapImageLayout = itemView.findViewById(R.id.tapImg);
            splashLayout = itemView.findViewById(R.id.splash_main);
            tapFrame = itemView.findViewById(R.id.tapImage);
            loadingBar = itemView.findViewById(R.id.loadingProgress);
        }
    }
}
