/*
 * Holds one scanned Bluetooth device with its latest ScanResult, advertised name and signal
 * strength history, and can be passed between components as a Parcelable. update refreshes the
 * name and RSSI from each new result while keeping the previous reading and the highest one seen.
 * Two instances are equal when their devices have the same address.
 */
package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScannedDevice implements Parcelable {
	public final BluetoothDevice device;
	public ScanResult scanResult;
	public String deviceName; // local name
	public int rssi;// rssi
	public int previousRssi;
	/**
	 * Starts at -128, so any higher reading replaces it on the first update.
	 */
	public int maxRssi = -128;


	public ScannedDevice(final ScanResult result) {
		this.device = result.getDevice();
		this.update(result);
	}

	private ScannedDevice(final Parcel in) {
		this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
		this.scanResult = in.readParcelable(ScanResult.class.getClassLoader());
		this.deviceName = in.readString();
		this.rssi = in.readInt();
		this.previousRssi = in.readInt();
		this.maxRssi = in.readInt();
	}

	public void update(final ScanResult result) {
		this.scanResult = result;
		this.deviceName = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
		// Before the first update rssi is still 0, so previousRssi starts at 0. With readings -60
		// then -70, previousRssi ends at -60, rssi at -70 and maxRssi at -60.
		this.previousRssi = this.rssi;
		this.rssi = result.getRssi();
		if (this.maxRssi < result.getRssi()) {
			this.maxRssi = result.getRssi();
		}
	}


	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ScannedDevice) {
			ScannedDevice that = (ScannedDevice) obj;
			return this.device.getAddress().equals(that.device.getAddress());
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return device.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Fields are written in the same order the Parcel constructor reads them; changing one
		// order without the other misaligns every later field.
		dest.writeParcelable(this.device, flags);
		dest.writeParcelable(this.scanResult, flags);
		dest.writeString(this.deviceName);
		dest.writeInt(this.rssi);
		dest.writeInt(this.previousRssi);
		dest.writeInt(this.maxRssi);
	}

	public static final Creator<ScannedDevice> CREATOR = new Creator<ScannedDevice>() {
		@Override
		public ScannedDevice createFromParcel(final Parcel in) {
			return new ScannedDevice(in);
		}

		@Override
		public ScannedDevice[] newArray(final int size) {
			return new ScannedDevice[size];
		}
	};
}
