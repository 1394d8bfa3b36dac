/*
 * Wraps a BluetoothDevice together with battery, rank and selection state. Equality and hashing
 * use only the device address, while ordering uses only rank.
 */
package app.model;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo implements Comparable {

    public int battery;
    public final BluetoothDevice device;
    public int rank;
    public boolean selected;
    public BluetoothDeviceInfo(BluetoothDevice device) {
        // A default rank of 999 places unranked devices after any device given a smaller rank when
        // sorted in ascending order.
        this.rank = 999;
        this.selected = false;
        this.device = device;
    }

    /**
     * Two wrappers are equal when their device addresses match, even if battery, rank or selection
     * differ.
     */
    public boolean equals(Object other) {
        if (other != null && other instanceof BluetoothDeviceInfo) {
            return this.device.getAddress().equals(((BluetoothDeviceInfo) other).device.getAddress());
        }
        return false;
    }

    public int hashCode() {
        return this.device.getAddress().hashCode();
    }

    /**
     * Orders by rank ascending. Passing anything other than a BluetoothDeviceInfo throws
     * ClassCastException.
     */
    public int compareTo(Object obj) {
        BluetoothDeviceInfo other = (BluetoothDeviceInfo) obj;
        return this.rank < other.rank ? -1: (this.rank > other.rank ? 1 : 0);
    }

    public String toString() {
        // Converts single quotes to double quotes at the end; the address is left unquoted.
        return new StringBuilder(new StringBuilder().append("{  'device':").append(this.device.getAddress()).append(", 'battery':'").append(this.battery).append('\'').append('}').toString()).toString().replace("'", "\"");
    }

}
