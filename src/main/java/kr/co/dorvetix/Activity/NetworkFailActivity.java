package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import d.j.a.a.AppHelper;

import kr.co.dorvetix.R;

/**
 * Shown when no network is available. MENU_ID 0 (from the splash screen) restarts the app from the
 * splash on retry; any other MENU_ID returns to the screen that opened it. USE_SETTING also offers
 * the system network settings.
 */
public class NetworkFailActivity extends Activity {
    public int menuId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        AppHelper.applyFont(this, null);

        menuId = getIntent().getIntExtra("MENU_ID", 0);

        findViewById(R.id.network_fail_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuId == 0) {
                    // The splash screen checks the network again and routes on from there.
                    Intent intent = new Intent(NetworkFailActivity.this, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        if (getIntent().getBooleanExtra("USE_SETTING", false)) {
            View settingButton = findViewById(R.id.network_fail_setting);
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
    }
}
