/*
 * Click handler that opens ScannerActivity from the given activity when the clicked view's id is
 * tap, and ignores other ids. finish is never called, so the calling activity stays beneath the
 * scanner.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kr.co.dorvetix.Activity.ScannerActivity;
import kr.co.dorvetix.R;

public class ScannerClickListener implements View.OnClickListener {

	/** 참조 Activity **/
	public Activity activity;

	/**
	 * 생성자.
	 * 
	 * @param aActivity
	 *            참조 activity
	 */
	public ScannerClickListener(Activity aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tap:
			Intent i = new Intent(this.activity, ScannerActivity.class);			
			this.activity.startActivity(i);
			
			break;

		}
	}
}
