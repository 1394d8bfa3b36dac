/*
 * Background thread that walks the activity's saved TAP order and asks the proximity service to
 * connect to each device by MAC address, one at a time. After each connect request it posts
 * refreshDeviceList to the UI thread, because views cannot be updated from this worker, and then
 * waits 600 ms before the next device. A NullPointerException from a missing list or service ends
 * the loop.
 */
package app.ui.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.model.TapInfo;
import kr.co.dorvetix.Activity.ScannerActivity;

/**
 * 저장된 TAP 목록의 장치에 차례로 연결하는 스레드
 */
public class DeviceScanThread extends Thread {
    public final ScannerActivity activity;

    /** @param activity 이벤트 대상 액티비티 */
    public DeviceScanThread(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < activity.tapOrder.getTapOrder().size(); i++) {
                String address = ((TapInfo) activity.tapOrder.getTapOrder().get(i)).getMacAddr();
                BluetoothAdapter localAdapter = BluetoothAdapter.getDefaultAdapter();
                // getRemoteDevice throws IllegalArgumentException for a malformed address, and the
                // NullPointerException handler below does not catch that.
                BluetoothDevice device = localAdapter.getRemoteDevice(address);

                activity.proximityService.connect(device, null);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.refreshDeviceList();
                    }
                });
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // end
                if (i == activity.tapOrder.getTapOrder().size() - 1) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        catch (NullPointerException e) {
            // 목록이나 서비스가 없으면 스레드 종료
            Thread.currentThread().interrupt();
        }
    }
}
