/*
 * Click handler that finishes the given activity when the clicked view's id is btn_back. Clicks on
 * views with any other id do nothing.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import kr.co.dorvetix.R;

public class BackClickListener implements View.OnClickListener {

	/** 참조 Activity **/
	public Activity activity;

	/**
	 * 
	 * 생성자.
	 * 
	 * @param aActivity 참조 activity
	 */
	public BackClickListener(Activity aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			this.activity.finish();
			break;

		}
	}
}
