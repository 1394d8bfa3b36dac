package app.ui.listener;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.model.TapInfo;
import app.model.TapOrderGroup;
import app.network.task.CreateTapOrderTask;
import app.ui.listeners.ScannerCallbackAdapter;
import kr.co.dorvetix.Activity.ScannerActivity;

/**
 * Save button of the scanner's tap order dialog: saves the connected taps, numbered from 1 in
 * their current order, under the typed name and closes the dialog. The scanner is reached through
 * host.zoomListener.
 */
public class SaveOrderListener implements View.OnClickListener {
    public final SettingDialogs host;
    public final EditText titleText;
    public final AlertDialog dialog;

    public SaveOrderListener(SettingDialogs host, EditText titleText, AlertDialog dialog) {
        this.host = host;
        this.titleText = titleText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ScannerActivity.ScanHandler.ScanCallback callback = (ScannerActivity.ScanHandler.ScanCallback) host.zoomListener;
        ScannerActivity activity = callback.parent.activity;
        List<BluetoothDevice> devices = activity.proximityService.getConnectedDevices();
        ArrayList<TapInfo> taps = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            taps.add(new TapInfo(i + 1, devices.get(i).getAddress()));
        }
        TapOrderGroup tapOrder = new TapOrderGroup(taps, titleText.getText().toString());
        new CreateTapOrderTask(activity, new ScannerCallbackAdapter(callback)).execute(tapOrder.toString());
        dialog.dismiss();
    }
}
