package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 세션 정보
 * 
 */
public class SessionPrefs {
	
	public static SessionPrefs instance;

	public static SessionPrefs getInstance() {

		if(instance == null) {
			instance = new SessionPrefs();
		}
		
		return instance;
	}
	
	/**
	 * 자동 로그인 저장.
	 * 
	 * @param context 컨텍스트
	 * @param autologin 자동 로그인 여부
	 */
	public void saveAutoLogin(Context context, boolean autologin) {
		SharedPreferences pref = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("auto_login_value", autologin);
		editor.commit();
	}

	/**
	 * 로그인 종류 저장.
	 * 
	 * @param context 컨텍스트
	 * @param key 로그인 방식
	 */
	public void saveLoginType(Context context, int key) {
		SharedPreferences pref = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("login_type", key);
		editor.commit();
	}
	
	/**
	 * 액세스 토큰 저장.
	 * 
	 * @param context 컨텍스트
	 * @param key 로그인 방식
	 * @param accessToken 액세스 토큰
	 */
	public void saveAccessToken(Context context, int key, String accessToken) {
		SharedPreferences pref = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		if(key == 546){
			editor.putString("access_token", accessToken);
		}
		
		editor.commit();
	}

	/**
	 * 액세스 토큰 삭제.
	 * 
	 * @param context 컨텍스트
	 * @param key 로그인 방식
	 */
	public void clearAccessToken(Context context, int key) {
		SharedPreferences pref = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (key == 546) {
			editor.remove("access_token");
		}

		editor.commit();
	}

	/**
	 * 액세스 토큰 반환.
	 * 
	 * @param context 컨텍스트
	 * @param key 로그인 방식
	 * @return 액세스 토큰
	 */
	public String getAccessToken(Context context, int key) {
		SharedPreferences pref = context.getSharedPreferences("kr_co_motion", Context.MODE_PRIVATE);
		String accessToken = "";
		if (key == 546) {
			accessToken = pref.getString("access_token", "");
		}
		return accessToken;
	}
	
	
}
