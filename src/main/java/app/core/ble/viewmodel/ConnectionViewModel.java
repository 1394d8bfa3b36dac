package app.core.ble.viewmodel;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Scanner state that outlives a configuration change: the tap whose connection failed for lack
 * of free connections.
 */
public class ConnectionViewModel extends ViewModel {

    public final MutableLiveData<BluetoothDevice> deviceLiveData = new MutableLiveData<>();
}
