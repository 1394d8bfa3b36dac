/*
 * Keeps the list of BLE devices seen during scanning, merges each batch of ScanResult objects into
 * it by hardware address, and renders one row per device. updateDevices is the only method that
 * adds devices, and it refreshes both the list view and the static itemCount once per batch; clear
 * empties the list. Tapping a row reports its position and a flag taken from the row icon back
 * through the ResultListener given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.listener.ResultListener;
import app.model.DeviceInfo;
import kr.co.dorvetix.R;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Adapter for holding devices found through scanning.
 */
public class DeviceListAdapter extends BaseAdapter {
	public final ArrayList<DeviceInfo> devices;
	/**
	 * Static, so it holds the size from whichever adapter instance last ran updateDevices, not a
	 * per-instance count.
	 */
	public static int itemCount;
	public ResultListener listener;
	public Context context;
	public DeviceListAdapter(Context context, ResultListener listener) {
		super();
		this.devices = new ArrayList<>();
		this.listener = listener;
		this.context = context;
	}

	public void clear() {
		devices.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int i) {
		return devices.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}


	public void updateDevices(List<ScanResult> results) {

		// Each result is matched to the list by a linear search on address. A device seen again
		// keeps its DeviceInfo object and only its name and RSSI are overwritten, so no address is
		// added twice.
		for (final ScanResult result : results) {
			DeviceInfo tmp = null;
			for (DeviceInfo item : devices)
				if (item.device.getAddress().equals(result.getDevice().getAddress())) {
					tmp = item;
					break;
				}
			if (tmp == null) {
				tmp = new DeviceInfo(result);
				devices.add(tmp);
			} else {
				tmp.deviceName = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
				tmp.rssi = result.getRssi();
			}
		}
		// Sorting uses the stream API, which needs API level 24; on older versions devices stay in
		// first-seen order. The comparator puts null names first and is then reversed, so names
		// end in descending order with unnamed devices last: "A", null, "B" becomes "B", "A",
		// null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			List<DeviceInfo> sorted = devices.stream().sorted(Comparator.comparing((DeviceInfo d) -> d.deviceName, Comparator.nullsFirst(Comparator.naturalOrder())).reversed()).collect(Collectors.toList());
			devices.clear();
			devices.addAll(sorted);
		}

		itemCount = devices.size();
		this.notifyDataSetChanged();

	}


	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		DeviceInfo info;
		if (view == null) {
			view = inflater.inflate(R.layout.device_list_row, parent, false);

			DeviceViewHolder holder = new DeviceViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.deviceName);

			holder.addressView = (TextView) view.findViewById(R.id.address);
			holder.rssiView = (TextView) view.findViewById(R.id.tapRssi);
			holder.iconView = view.findViewById(R.id.connectionDevice);
			ImageView batteryView = (ImageView) view.findViewById(R.id.batteryState);
			holder.scanFrame = view.findViewById(R.id.scanDeviceFrm);

			view.setTag(holder);
		}
		info = devices.get(position);
		final DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
		String deviceName = info.deviceName;
		// The row title is a fixed string resource followed by the 1-based position, so the first
		// row shows that string plus "1"; the scanned name is not displayed.
		holder.nameView.setText(parent.getContext().getString(R.string.playtime_tap)+ String.valueOf(position+1));
		holder.addressView.setText(info.device.getAddress());
		holder.rssiView.setText(String.valueOf(info.rssi));



		holder.scanFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The Bitmaps are compared with ==, by reference. "on" is sent only when the icon
				// holds the same Bitmap object as the connect_off_btn drawable; otherwise an empty
				// string is sent. The icon must hold a BitmapDrawable or the cast fails.
				String iconOn =  ((BitmapDrawable) holder.iconView.getDrawable()).getBitmap()
						== ((BitmapDrawable) context.getResources().getDrawable(R.drawable.connect_off_btn)).getBitmap() ? "on" : "";
				listener.onError(position, iconOn);
			}
		});

		return view;
	}

	public class DeviceViewHolder {
		public TextView nameView,addressView,rssiView;
		public ImageView iconView;
		public FrameLayout scanFrame;

	}



}
