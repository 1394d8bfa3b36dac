/*
 * Checks at bind time that the scanner screen's layout contains the four state views;
 * findRequiredView throws when one is absent. The found views are discarded and target is only
 * null-checked, so nothing is kept and unbind has no work.
 */
package kr.co.dorvetix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import java.util.Objects;

public class ScannerActivity_ViewBinding implements Unbinder {

    public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
        Utils.findRequiredView(source, R.id.state_scanning, "field 'scanningView'");
        Objects.requireNonNull(target);
        Utils.findRequiredView(source, R.id.no_devices, "field 'emptyView'");
        Utils.findRequiredView(source, R.id.no_location_permission, "field 'noLocationPermissionView'");
        Utils.findRequiredView(source, R.id.bluetooth_off, "field 'noBluetoothView'");
    }

    @Override
    public void unbind() {
        // No view is stored, so there is nothing to clear.
    }
}
