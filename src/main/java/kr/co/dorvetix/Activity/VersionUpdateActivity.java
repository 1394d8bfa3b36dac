/*
 * Tells the user an update is needed. It shows the installed and new version names passed as
 * intent extras, and hands the package name to the button's PlayStoreClickListener.
 */
package kr.co.dorvetix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import kr.co.dorvetix.R;

import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.PlayStoreClickListener;

public class VersionUpdateActivity extends BasePauseActivity {

	public TextView oldVersionText;
	public TextView newVersionText;
	public Button goPlayStoreButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_please);

		oldVersionText = (TextView) findViewById(R.id.oldVer);
		newVersionText = (TextView) findViewById(R.id.newVer);
		goPlayStoreButton = (Button) findViewById(R.id.goPlayStore);

		Intent intent = getIntent();
		// The launching intent must carry an extras bundle, or getExtras() returns null and
		// onCreate throws before any text is set.
		String appVersionName = intent.getExtras().getString("appVersionName");
		String updateVersionName = intent.getExtras().getString("updateVersionName");
		String packageName = intent.getExtras().getString("packageName");

		oldVersionText.setText(appVersionName);
		newVersionText.setText(updateVersionName);
		goPlayStoreButton.setOnClickListener(new PlayStoreClickListener(this, packageName));
	}
}
