/*
 * Runs the launch sequence. onCreate requests the messaging token, stores the device id in
 * UserSession and prunes the cache. It then shows a rooting dialog, switches to
 * NetworkFailActivity, or starts the logo animation. The animation's end listener starts
 * VersionCheckTask with a SplashVersionCallback, and if that setup throws it calls goToNextScreen
 * directly. onCreate starts the animation itself only when no su path exists and a network is
 * found.
 */
package kr.co.dorvetix.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import d.j.a.a.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import kr.co.dorvetix.R;

import app.ui.listeners.TokenTaskCompleteListener;
import app.ui.listeners.SplashVersionCallback;
import app.ui.listeners.SplashSignalListener;
import app.ui.listeners.SplashAnimationListener;
import app.ui.listeners.SplashFinishCallback;
import app.util.VersionCheckTask;
import app.auth.SessionPrefs;
import app.auth.UserSession;
import app.auth.task.RefreshTokenTask;
import app.model.AppSettings;
import app.ui.listener.SettingDialogs;

public class SplashActivity extends AppCompatActivity {

	/**
	 * Created in onCreate and started at most once there, guarded by isStarted(); its end listener
	 * swaps the logo and launches the version check.
	 */
	public ObjectAnimator splashAnimator;
	public ImageView splashImage;
	/**
	 * Assigned only inside the animation end listener, so it stays null until the animation
	 * finishes.
	 */
	public VersionCheckTask versionCheckTask;
	/**
	 * Set to this in onCreate; goToNextScreen reads preferences through it, so it must be set
	 * before that static method runs.
	 */
	public Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		this.context = this;

		// 파이어베이스 토큰과 디바이스 아이디를 받아옴
		Intent intent = getIntent();
		// The token arrives asynchronously and is handled by TokenTaskCompleteListener, so it may
		// not be ready while the rest of onCreate runs.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenTaskCompleteListener(this));
		String deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID is replaced by the literal "deviceIdNull", so UserSession always holds
		// a non-null id, which goToNextScreen later sends to RefreshTokenTask.
		if(deviceId == null){
			UserSession.getInstance().setDeviceId("deviceIdNull");
		}else{
			UserSession.getInstance().setDeviceId(deviceId);
		}

		FirebaseApp.initializeApp(this);

		splashImage = (ImageView) findViewById(R.id.imageView_splash);
		// Moves the image 800 pixels upward over 1500 ms, slowing toward the end.
		splashAnimator = ObjectAnimator.ofFloat(splashImage, "translationY", -800F);
		splashAnimator.setInterpolator(new DecelerateInterpolator());
		splashAnimator.setDuration(1500);
		splashAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				splashImage.setImageResource(R.drawable.logo_end);
				// LayoutParams sizes are raw pixels, not dp, so the final logo's on-screen size
				// depends on screen density.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(236, 208);
				splashImage.setLayoutParams(params);
				// If creating or executing the version check throws, the user is routed at once so
				// the splash does not stall.
				try {
					versionCheckTask = new VersionCheckTask(context, "0", new SplashVersionCallback(SplashActivity.this));
					versionCheckTask.execute();
				} catch (Exception e) {
					e.printStackTrace();
					goToNextScreen(SplashActivity.this);
				}
			}
		});
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);

		// Resets "destroyFlag" to false in the default preferences at each creation; apply()
		// writes asynchronously.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("destroyFlag", false);
		ed.apply();

		AppHelper.applyFont(this, null);

		// 마지막 기준 시각 이전에 수정된 캐시 파일 삭제
		Context appContext = AppHelper.appContext = getApplicationContext();
		// Finds the latest step in AppSettings.levelSteps at or before the current hour: the loop
		// stops at the first step above the hour and takes the one before it. With steps 0, 6, 12,
		// 18 and hour 14 it stops at 18 and picks 12.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int[] resetHours = AppSettings.levelSteps;
		int resetHour = -1;
		for (int i = 0; i < resetHours.length; i++) {
			if (resetHours[i] > hour) {
				resetHour = resetHours[i - 1];
				break;
			}
		}
		// If no step is above the hour, resetHour stays -1 and the last step is used: with the
		// same steps at hour 22 the cut-off is 18:00 today. Only the minute is zeroed, so the
		// current seconds remain in the cut-off.
		calendar.set(Calendar.HOUR_OF_DAY, resetHour == -1 ? resetHours[resetHours.length - 1] : resetHour);
		calendar.set(Calendar.MINUTE, 0);
		long resetTime = calendar.getTime().getTime();
		// Only direct children of the cache directory are checked, and each one last modified
		// before the cut-off is deleted.
		File[] cacheFiles = appContext.getCacheDir().listFiles();
		for (int i = 0; i < cacheFiles.length; i++) {
			if (cacheFiles[i].lastModified() < resetTime) {
				cacheFiles[i].delete();
			}
		}

		String[] locations = {"/system/bin/su", "/system/xbin/su", "/system/app/superuser.apk", "/data/data/com.noshufou.android.su"};
		boolean isRooted = false;
		// The search stops at the first path that exists.
		for (String location : locations) {
			File f = new File(location);
			if (f.exists()) {
				isRooted = true;
				break;
			}
		}
		// Check for rooting
		if (isRooted) {
			SettingDialogs.getInstance().showMessage(context,
					getResources().getString(R.string.rooting_info_popup_title),
					getResources().getString(R.string.rooting_info_popup_message));
			// The dialog's confirm action becomes a SplashFinishCallback; on this path onCreate
			// does not start the animation.
			SettingDialogs.getInstance().confirmCallback = new SplashFinishCallback(this);
		} else {
			boolean mobileConnected;
			boolean wifiConnected;
			// Below API 29 the deprecated NetworkInfo is used; from API 29 on, a network counts as
			// available when the active network reports capabilities. Both flags get the same
			// value on either path.
			if (Build.VERSION.SDK_INT < 29) {
				NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (activeNetworkInfo != null) {
					mobileConnected = activeNetworkInfo.isConnectedOrConnecting();
					wifiConnected = activeNetworkInfo.isConnectedOrConnecting();
				} else {
					mobileConnected = false;
					wifiConnected = false;
				}
			} else {
				ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
				boolean hasNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) != null;
				mobileConnected = hasNetwork;
				wifiConnected = hasNetwork;
			}

			// With no network, the task is cleared and NetworkFailActivity, given MENU_ID 0,
			// replaces the splash.
			if (!mobileConnected && !wifiConnected) {
				Intent i = new Intent(SplashActivity.this, NetworkFailActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("MENU_ID", 0);
				startActivity(i);
				finish();

			} else if (!wifiConnected) {
				SettingDialogs.getInstance().showMessage(context,
						getResources().getString(R.string.network_invaild_popup_title), getResources().getString(R.string.network_invaild_3gonly));
				SettingDialogs.getInstance().confirmCallback = new SplashAnimationListener(this);
			} else if (!splashAnimator.isStarted()) {
				splashAnimator.start();
			}
		}

		AppHelper.applyFont(this, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Routes from saved login state, where a missing login_type counts as 0. A stored login type
	 * with auto_login_value off opens IntroNoSlideActivity. With auto login on and a stored access
	 * token, RefreshTokenTask runs with the device and registration ids, SplashSignalListener
	 * handles the next step, and the splash is not finished here. With auto login on and no token,
	 * LoginActivity opens. Each direct navigation clears the top, slides in and finishes the
	 * splash.
	 */
	public static void goToNextScreen(SplashActivity activity) {
		if (activity.context.getSharedPreferences("kr_co_motion", 0).getInt("login_type", 0) > 0) {
			if (!activity.context.getSharedPreferences("kr_co_motion", 0).getBoolean("auto_login_value", false)) {
				Intent intent = new Intent(activity, IntroNoSlideActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
				activity.finish();

			} else if (SessionPrefs.getInstance().getAccessToken(activity.context, 546) != null) {
				new RefreshTokenTask(activity.context, new SplashSignalListener(activity)).execute(new String[] { UserSession.getInstance().getDeviceId(), UserSession.getInstance().getRegistrationId() });
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
				activity.finish();
			}
		} else {
			Intent intent = new Intent(activity, IntroNoSlideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
			activity.finish();
		}
	}
}
