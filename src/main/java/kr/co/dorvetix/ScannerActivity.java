package kr.co.dorvetix;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.dorvetix.adapter.DevicesAdapter;

/**
 * The second device scanner screen: ScannerActivity_ViewBinding checks its views and its device
 * list's rows report clicks to it (DeviceClickListener2). Nothing in the app starts it; the scanner
 * the app uses is kr.co.dorvetix.Activity.ScannerActivity.
 */
public class ScannerActivity extends AppCompatActivity implements DevicesAdapter.Listener {
}
