/*
 * Shows a device-enrollment prompt with two buttons: "now" opens `ScannerActivity` and "later"
 * opens the main tab screen. Both paths start the next activity and then finish this one, so back
 * never returns to the prompt. The activity adds itself to `ActivityStack`'s shared list on create
 * and removes itself on destroy.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import d.j.a.a.AppHelper;

import kr.co.dorvetix.R;

import app.model.ActivityStack;

public class RegTapActivity extends Activity {
    public Intent pendingIntent = null;
    public Context context = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.activity_device_enrollment_yd);

        AppHelper.applyFont(this, null);

        findViewById(R.id.now_enroll_Btn).setOnClickListener(clickListener);
        findViewById(R.id.later_enroll_Btn).setOnClickListener(clickListener);
    }

    public static final int[] buttonIds = new int[] {
            R.id.start,
    };

    /**
     * One listener serves both enrollment buttons and picks the target by view id; clicks from
     * other ids are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.now_enroll_Btn:
                    pendingIntent = new Intent(context, ScannerActivity.class);
                    startActivity(pendingIntent);	// 액티비티를 띄워주는 코드
                    // Finishing right after the start removes the prompt from the back stack.
                    finish();
                    break;
                case R.id.later_enroll_Btn:
                    // Choosing "later" skips device registration and goes straight to the main tab
                    // screen.
                    pendingIntent = new Intent(context, RecyclerViewTabFragmentActivity.class);
                    startActivity(pendingIntent);
                    finish();
                    break;
            }
        }
    };

    public RegTapActivity() {
        Button[] buttons = new Button[buttonIds.length];
    }

    @Override
    public void onDestroy() {
        // Removed before `super.onDestroy` so the shared list no longer holds this finished
        // prompt.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
