/*
 * Shows the intro layout without a pager or timer: it only connects the join and login buttons and
 * handles request code 999. Join opens MemberJoinActivity and keeps this screen open; login opens
 * LoginActivity with CLEAR_TOP and finishes this one. A result for request 999 that is not
 * RESULT_OK calls GameUtils.markDestroyAndFinish and finishes.
 */
package kr.co.dorvetix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import kr.co.dorvetix.R;

import app.ui.listeners.HomeFragment;
import app.util.GameUtils;

public class IntroNoSlideActivity extends FragmentActivity {
	public static final int[] buttonIds = new int[] { R.id.button1, R.id.login };
	public static final int[] pageImages = new int[] { R.drawable.login_photo_img,
	R.drawable.login_photo_img, R.drawable.login_photo_img, R.drawable.login_photo_img };
	/**
	 * Static: set to three in onCreate when the carrier check returns false, and the value stays
	 * for later instances in the same process.
	 */
	public static int pageCount = pageImages.length;
	public Button[] buttons = new Button[buttonIds.length];
	public boolean loggedIn = false;
	
	private Handler handler = new Handler();
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_intro);

		this.loggedIn = GameUtils.isKoreanCarrier(this.getApplicationContext());
		
		if (this.loggedIn == false) {
			pageCount = pageImages.length - 1;
		}
		
		Log.w("FragmentActivity", "BTN_IDS :" + String.valueOf(buttonIds.length));
		// Indices of buttons line up with buttonIds, so the layout must contain both ids or the
		// listener call fails.
		for (int i = 0; i < buttonIds.length; i++) {
			this.buttons[i] = (Button) this.findViewById(buttonIds[i]);
			this.buttons[i].setOnClickListener(this.buttonClickListener);
		}
		
		LinearLayout pageOrderLayout = (LinearLayout) this.findViewById(R.id.pageOrderLayout);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (HomeFragment.rootView != null) {

		}
		if(requestCode == 999 && resultCode != RESULT_OK){
			GameUtils.markDestroyAndFinish(this);
			this.finish();
        }
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	
	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Unlike login, join neither finishes this activity nor adds CLEAR_TOP, so back
			// returns here.
			case R.id.button1: {
				Intent intent = new Intent(IntroNoSlideActivity.this, MemberJoinActivity.class);
				IntroNoSlideActivity.this.startActivity(intent);
				break;
			}
			case R.id.login: {
				Intent intent = new Intent(IntroNoSlideActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				IntroNoSlideActivity.this.startActivity(intent);
				IntroNoSlideActivity.this.finish();
				break;
			}
			default:
				break;
			}
		}
	};
}
