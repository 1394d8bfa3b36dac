/*
 * Shows the tutorial layout and records that it was seen by storing "tutorialActivity" as "1" in
 * the "app" preferences. A touch-down at non-negative coordinates is consumed and checked against
 * a blank screen-sized bitmap. The activity finishes when that pixel's alpha equals
 * GameUtils.NONE.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kr.co.dorvetix.R;

import app.util.GameUtils;

public class TutorialActivity extends Activity implements View.OnClickListener {

	/**
	 * Display size read in onCreate and used as the bitmap size in onTouchEvent.
	 */
	public int screenWidth ;
	public int screenHeight ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial2);

		Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
		screenWidth =  display.getWidth() ;
		screenHeight =  display.getHeight() ;	

		// TutorialActivity 볼 경우 값을 "1"로 만듬
		int pref = GameUtils.NONE ;
		SharedPreferences setting = this.getSharedPreferences( "app",  pref) ;
		SharedPreferences.Editor editor = setting.edit() ;
		editor.putString("tutorialActivity", "1") ;
		// commit() writes synchronously, so the flag is stored before onCreate returns.
		editor.commit() ;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if( event.getAction() == MotionEvent.ACTION_DOWN ){

			int x = (int)event.getX() ;
			int y = (int)event.getY() ;

			// A new blank bitmap is made on every touch-down; it does not hold the view's drawn
			// contents.
			Bitmap bmp = Bitmap.createBitmap( screenWidth, screenHeight, Bitmap.Config.ARGB_8888 );
			if( x >= 0 && y>=0 ){

				// 투명한 영역을 터치했을 때 종료
				if( Color.alpha( bmp.getPixel( x, y )) == GameUtils.NONE ){

					finish() ;
				}
				// Returns true for any such touch-down, whether or not the activity finished; all
				// other events return false.
				return true;
			}
		}
		return false;
	}

}
