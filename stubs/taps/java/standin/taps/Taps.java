/*
 * Stand-in for the tap devices: the "Motion Tap" BLE lights around the phone. Turning them on
 * puts n taps in range, under Robolectric's Bluetooth shadows, as the real taps would be: they
 * advertise to every running platform BLE scan (the one the Nordic scanner compat library starts)
 * while not connected, and answer connectGatt, service discovery and writes as Tap describes.
 */
package standin.taps;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * The taps in range. Use from a Robolectric test or run (main thread):
 * <pre>
 *   Taps taps = Taps.turnOn(3);          // three taps, addresses C0:FF:EE:00:00:01…03
 *   taps.get(0).commands();              // what the app wrote to the first tap
 *   taps.get(0).touch();                 // hit its lit target (then let the main looper run)
 *   Taps.turnOff();                      // in @After
 * </pre>
 */
public final class Taps {

    /** How often each tap advertises while not connected, in ms of looper time. */
    public static final long ADVERTISING_INTERVAL = 500;

    private static Taps current;

    private final List<Tap> taps = new ArrayList<>();
    private final Handler radio = new Handler(Looper.getMainLooper());
    private final Runnable advertise = this::advertise;
    private boolean on = true;

    private Taps() {
    }

    /**
     * Puts n taps in range (any taps turned on before are turned off first). Their addresses are
     * C0:FF:EE:00:00:01 to C0:FF:EE:00:00:n. The system property taps.touch=&lt;ms&gt; makes each lit
     * target touch itself after that many ms (for runs).
     */
    public static synchronized Taps turnOn(int n) {
        turnOff();
        Taps taps = new Taps();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        long autoTouch = Long.getLong("taps.touch", 0);
        for (int i = 1; i <= n; i++) {
            Tap tap = new Tap(i, adapter.getRemoteDevice(String.format("C0:FF:EE:00:00:%02X", i)));
            tap.autoTouch = autoTouch;
            taps.taps.add(tap);
        }
        current = taps;
        taps.radio.post(taps.advertise);
        return taps;
    }

    /** Takes every tap out of range: connections drop, scans find nothing. */
    public static synchronized void turnOff() {
        if (current == null) return;
        current.on = false;
        current.radio.removeCallbacks(current.advertise);
        for (Tap tap : current.taps) tap.turnOff();
        current = null;
    }

    /** Tap i, counted from 0. */
    public Tap get(int i) {
        return taps.get(i);
    }

    public List<Tap> all() {
        return Collections.unmodifiableList(taps);
    }

    public int size() {
        return taps.size();
    }

    /** The tap with this address, or null. */
    public Tap byAddress(String address) {
        for (Tap tap : taps) if (tap.address().equalsIgnoreCase(address)) return tap;
        return null;
    }

    /** The taps the app is connected to now. */
    public List<Tap> connected() {
        List<Tap> list = new ArrayList<>();
        for (Tap tap : taps) if (tap.connected()) list.add(tap);
        return list;
    }

    /** Makes each lit target touch itself after ms (0: only touch() does). */
    public void autoTouch(long ms) {
        for (Tap tap : taps) {
            synchronized (tap) {
                tap.autoTouch = ms;
            }
        }
    }

    /** One advertising round: each free tap reaches every running scan whose filters it matches. */
    private void advertise() {
        if (!on) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            ShadowBluetoothLeScanner shadow = shadowOf(scanner);
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadow.getActiveScans())) {
                if (scan.scanCallback() == null) continue;
                List<ScanResult> found = new ArrayList<>();
                for (Tap tap : taps) {
                    if (!tap.advertising()) continue;
                    ScanResult result = tap.advertisement();
                    if (matches(scan.scanFilters(), result)) found.add(result);
                }
                // A scan with a report delay gets its results in batches (the controller batches them).
                boolean batched = scan.scanSettings() != null && scan.scanSettings().getReportDelayMillis() > 0;
                if (batched && !found.isEmpty()) {
                    scan.scanCallback().onBatchScanResults(found);
                } else if (!batched) {
                    for (ScanResult result : found) scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        radio.postDelayed(advertise, ADVERTISING_INTERVAL);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) return true;
        for (ScanFilter filter : filters) if (filter.matches(result)) return true;
        return false;
    }
}
