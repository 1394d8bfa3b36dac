/*
 * Stand-in for the tap devices: one "Motion Tap" BLE light. The real tap can't be had, so this
 * plays its side of the radio under Robolectric: it advertises to the platform scanner, accepts a
 * GATT connection (ShadowBluetoothDevice's connection interceptor hands it each BluetoothGatt the
 * app opens), offers the tap's UART-like service, takes the commands written to it and notifies
 * its replies and touches through the same BluetoothGattCallback a real tap's packets reach.
 */
package standin.taps;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * One tap. Commands arrive as bytes on the write characteristic and are kept as upper-case hex
 * ("1B61000100"); 1B61… sets the light, 1B53… lights a target and waits for a touch, 1B59 stops,
 * 1B41 asks for the identify reply (battery level in byte 12). Notifications go out only after the
 * app has enabled them, as on the real tap.
 */
public final class Tap implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    public static final String NAME = "Motion Tap";
    public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The state of the tap's light, as the last 1B61 command set it. */
    public static final class Led {
        /** The command that set it, e.g. "1B6100030000" + "0002"; "" before any. */
        public final String command;
        /** Byte 3: 00 off, 01 on, 02…07 a colour or mode, or the number shown with AA. */
        public final int mode;
        /** Byte 4, e.g. A5 (colour), AA (show a number), 00. */
        public final int value;
        /** Bytes 5 on, in hex (the tap number of the scanner's commands). */
        public final String rest;

        Led(String command, byte[] b) {
            this.command = command;
            this.mode = b.length > 3 ? b[3] & 0xFF : 0;
            this.value = b.length > 4 ? b[4] & 0xFF : 0;
            this.rest = b.length > 5 ? hex(Arrays.copyOfRange(b, 5, b.length)) : "";
        }

        public boolean on() {
            return mode != 0;
        }

        @Override
        public String toString() {
            return command.isEmpty() ? "off" : command;
        }
    }

    public final int number;
    public final BluetoothDevice device;
    public final int rssi;
    /** Battery level in percent, sent in byte 12 of the 1B41 reply. */
    public volatile int battery = 90;

    final List<String> commands = new ArrayList<>();
    Led led = new Led("", new byte[0]);
    /** The last 1B53 frame, while its target is lit and untouched. */
    byte[] step;
    /** After how many ms a lit target touches itself, 0 = only when asked. */
    long autoTouch;

    boolean on = true;
    BluetoothGatt gatt;
    BluetoothGattCallback app;
    BluetoothGattCharacteristic writeChar;
    BluetoothGattCharacteristic notifyChar;
    boolean connected;
    boolean notifying;
    private final Handler radio = new Handler(Looper.getMainLooper());

    Tap(int number, BluetoothDevice device) {
        this.number = number;
        this.device = device;
        this.rssi = -50 - number;
        shadowOf(device).setName(NAME);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this);
    }

    public String address() {
        return device.getAddress();
    }

    /** Every command written to the tap since it was turned on, in hex, oldest first. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized String lastCommand() {
        return commands.isEmpty() ? null : commands.get(commands.size() - 1);
    }

    /** The light as the last 1B61 command left it. */
    public synchronized Led ledState() {
        return led;
    }

    /** True while a 1B53 target is lit and not yet touched. */
    public synchronized boolean lit() {
        return step != null;
    }

    /** True while the app holds a GATT connection to the tap. */
    public synchronized boolean connected() {
        return linked();
    }

    /** True once the app has enabled the tap's notifications on this connection. */
    public synchronized boolean ready() {
        return linked() && notifying;
    }

    /**
     * A player hits the lit target: the tap notifies 1B54 with bytes 2-11 of the 1B53 frame that lit
     * it (light time, colour, 00, flag, index key (2 bytes), tap no, step, player, end flag), the
     * frame the game screens parse. Returns false (and sends nothing) when no target is lit or the
     * tap is not connected. The notification arrives when the main looper runs.
     */
    public synchronized boolean touch() {
        return answerStep(0x54);
    }

    /** The lit target's time runs out untouched: the tap notifies 1B55 with the same fields. */
    public synchronized boolean miss() {
        return answerStep(0x55);
    }

    /** The tap reports a fault (F1), which stops a running game. */
    public synchronized boolean fault() {
        byte[] frame = new byte[12];
        frame[0] = 0x1B;
        frame[1] = (byte) 0xF1;
        return notifyApp(frame);
    }

    /** Drops the link as a tap out of range or out of battery does (a link loss for the app). */
    public synchronized void dropLink() {
        if (gatt != null && connected) {
            final BluetoothGatt g = gatt;
            final BluetoothGattCallback cb = app;
            connected = false;
            notifying = false;
            radio.post(() -> cb.onConnectionStateChange(g, 8 /* connection timeout */, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    @Override
    public String toString() {
        return "Tap " + number + " " + address() + (connected ? " connected" : "") + " led=" + led;
    }

    // ---- the radio side ----

    /** The advertisement a scan sees: flags, the complete local name and the service UUID. */
    ScanResult advertisement() {
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(2); adv.write(0x01); adv.write(0x06);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        adv.write(name.length + 1); adv.write(0x09); adv.write(name, 0, name.length);
        adv.write(17); adv.write(0x07);
        long lsb = SERVICE.getLeastSignificantBits(), msb = SERVICE.getMostSignificantBits();
        for (int i = 0; i < 8; i++) adv.write((int) (lsb >>> (8 * i)) & 0xFF);
        for (int i = 0; i < 8; i++) adv.write((int) (msb >>> (8 * i)) & 0xFF);
        return new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), rssi, SystemClock.elapsedRealtimeNanos());
    }

    /** A real tap stops advertising while connected. */
    synchronized boolean advertising() {
        return on && !linked();
    }

    /** The link is up and the app has not closed its GATT client (closing it ends the link, as on the phone). */
    private boolean linked() {
        return connected && gatt != null && !shadowOf(gatt).isClosed();
    }

    /** The app called connectGatt on this tap: answer as the tap does once the link is up. */
    @Override
    public synchronized void onNewGattConnection(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        final BluetoothGattCallback appCallback = shadow.getGattCallback();
        if (!on) {
            // Nobody answers: the stack gives up with GATT_ERROR (133), as for a tap out of range.
            radio.postDelayed(() -> appCallback.onConnectionStateChange(newGatt, 133, BluetoothProfile.STATE_DISCONNECTED), 1000);
            return;
        }
        gatt = newGatt;
        app = appCallback;
        notifying = false;
        step = null;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeChar = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyChar = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeChar);
        service.addCharacteristic(notifyChar);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChar);
        // Everything the stack reports to the app for this link passes the tap first.
        shadow.setGattCallback(new Link(newGatt, appCallback));
        radio.postDelayed(() -> {
            synchronized (Tap.this) {
                if (gatt == newGatt && on) shadow.notifyConnection(address());
            }
        }, 50);
    }

    synchronized void turnOff() {
        on = false;
        dropLink();
        gatt = null;
    }

    /** The bytes the app wrote to the write characteristic. */
    synchronized void received(byte[] b) {
        if (b == null || b.length < 2) return;
        String hex = hex(b);
        commands.add(hex);
        if (b[0] != 0x1B) return;
        switch (b[1] & 0xFF) {
            case 0x61:
                led = new Led(hex, b);
                break;
            case 0x53:
                step = b.clone();
                if (autoTouch > 0) {
                    final byte[] lit = step;
                    radio.postDelayed(() -> {
                        synchronized (Tap.this) {
                            if (step == lit) touch();
                        }
                    }, autoTouch);
                }
                break;
            case 0x59:
                step = null;
                break;
            case 0x41:
                byte[] reply = new byte[13];
                reply[0] = 0x1B;
                reply[1] = 0x41;
                reply[12] = (byte) battery;
                notifyApp(reply);
                break;
        }
    }

    private boolean answerStep(int code) {
        if (step == null) return false;
        byte[] frame = new byte[12];
        System.arraycopy(step, 0, frame, 0, Math.min(step.length, 12));
        frame[0] = 0x1B;
        frame[1] = (byte) code;
        if (!notifyApp(frame)) return false;
        step = null;
        return true;
    }

    /** Sends a notification on the notify characteristic, if the app enabled them. */
    private boolean notifyApp(final byte[] value) {
        if (gatt == null || !connected || !notifying) return false;
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback cb = app;
        final BluetoothGattCharacteristic ch = notifyChar;
        radio.post(() -> {
            ch.setValue(value);
            cb.onCharacteristicChanged(g, ch, value);
        });
        return true;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x & 0xFF));
        return s.toString();
    }

    /**
     * The stack's side of one connection: sees what the app writes and passes every callback on to
     * the app later on the main looper, as a real stack delivers them after the call returns.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt link;
        final BluetoothGattCallback to;

        Link(BluetoothGatt link, BluetoothGattCallback to) {
            this.link = link;
            this.to = to;
        }

        private void later(Runnable r) {
            radio.post(r);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            synchronized (Tap.this) {
                if (gatt == link) {
                    connected = newState == BluetoothProfile.STATE_CONNECTED;
                    if (!connected) {
                        notifying = false;
                        step = null;
                    }
                }
            }
            later(() -> to.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            later(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c.getUuid().equals(WRITE) && status == BluetoothGatt.GATT_SUCCESS) received(c.getValue());
            later(() -> to.onCharacteristicWrite(g, c, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getUuid().equals(CCCD) && d.getCharacteristic().getUuid().equals(NOTIFY)) {
                byte[] v = d.getValue();
                synchronized (Tap.this) {
                    notifying = v != null && v.length > 0 && (v[0] & 0x01) != 0;
                }
            }
            later(() -> to.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            later(() -> to.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            later(() -> to.onDescriptorRead(g, d, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            later(() -> to.onCharacteristicChanged(g, c));
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            later(() -> to.onReliableWriteCompleted(g, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssiValue, int status) {
            later(() -> to.onReadRemoteRssi(g, rssiValue, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            later(() -> to.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int tx, int rx, int status) {
            later(() -> to.onPhyUpdate(g, tx, rx, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int tx, int rx, int status) {
            later(() -> to.onPhyRead(g, tx, rx, status));
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            later(() -> to.onServiceChanged(g));
        }

        @Override
        public void onConnectionUpdated(BluetoothGatt g, int interval, int latency, int timeout, int status) {
            later(() -> to.onConnectionUpdated(g, interval, latency, timeout, status));
        }
    }
}
