/*
 * Confirmation screen shown after sign-up. It registers in the shared ActivityStack and applies
 * the app font. Tapping the start button opens FavoriteChoiceActivity and finishes this screen, so
 * back does not return here. onDestroy removes the registration.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import d.j.a.a.AppHelper;

import kr.co.dorvetix.R;

import app.model.ActivityStack;

public class MemberJoinOkActivity extends Activity {
	
	//class values
	public Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//start activity
		context = this;
		ActivityStack.getInstance().activities.add(this);
		setContentView(R.layout.activity_ready_yd);
		AppHelper.applyFont(this, null);

		findViewById(R.id.start).setOnClickListener(startClickListener);
	}

	/**
	 * onClickListener
	 */
	public View.OnClickListener startClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start:
				// finish() after starting the next screen drops this one from the back stack.
				Intent intent = new Intent(context, FavoriteChoiceActivity.class);
				startActivity(intent);
				finish();
				break;

			}
		}
	};

	@Override
	public void onDestroy() {
		ActivityStack.getInstance().activities.remove(this);
		super.onDestroy();
	}
}
