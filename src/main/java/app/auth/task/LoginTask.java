/*
 * Logs the user in over the network. On success it copies the returned profile into UserSession,
 * stores the access token and login type in SessionPrefs, moves to the main screen and saves the
 * auto-login choice. doInBackground expects four arguments in order: phone, password, device id
 * and registration id. Code 100 means success. Any other code shows the server's message, and a
 * null result, from an inactive state or any exception, shows the failed_login string. The
 * listener must be a LoginCallbackAdapter, because onPostExecute casts it to reach the
 * LoginActivity.
 */
package app.auth.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import kr.co.dorvetix.Activity.LoginActivity;
import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.auth.UserSession;
import app.model.ActivityStack;
import app.ui.listeners.LoginCallbackAdapter;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 로그인 응답을 제어할 쓰레드.
 */
public class LoginTask extends AsyncTask<String, Integer, Object> {
	
	public LoginTask(Context $context,LoginListener $listener)
	{
		listener = $listener;
		context = $context;
	}

	/**
	 * Carries the reply from the background thread to the UI thread. code and message are always
	 * set once the reply parses, but the token and profile fields are filled only when code is
	 * 100.
	 */
	public static class LoginResult
	{
		public int code;
		public String message;

		public String accessToken;

		public int id;
		public String nickName;
		public String imgPath;
		public String dob;
		public String sex;
		public String email;
		public String height;
		public String weight;
		public String marketingYn;
		public String searchYn;
		public int loginCount;
		public String visionYn;
	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	public Object doInBackground(String... body)
	{
		String phone = body[0];
		String password = body[1];
		String deviceId = body[2];
		// These reads sit outside the try, so the task must be run with at least four strings;
		// fewer throws from the background thread instead of yielding null.
		String registrationId = body[3];

		LoginResult loginResult = null;

		if(ActivityStack.getInstance().active) {
			try {

				loginResult = new LoginResult();

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("phone", phone);
				params.put("password", password);
				// String.valueOf turns a null id into the four-letter text "null", so a missing
				// device or registration id is still sent as a value.
				params.put("device_id", String.valueOf(deviceId));
				params.put("registration_id", String.valueOf(registrationId));

				Gson mapper = new Gson();

				String tokenInfo = SessionPrefs.getInstance().getAccessToken(this.context, 546);
				String temp = ApiClient.postWithBody(tokenInfo, "/api/v1/login", params, mapper.toJson(params));
				JSONObject result = null;

				result = new JSONObject(temp);

				loginResult.code = result.getInt("code");
				loginResult.message = result.getString("message");

				// A successful reply must contain every user field listed below. If any is missing
				// or has the wrong type, the exception makes the whole result null, and the user
				// sees failed_login instead of the server message.
				if(result.getInt("code") == 100) {
					String data = result.getString("data");

					loginResult.accessToken = result.getJSONObject("data").getString("access_token");
					loginResult.id = result.getJSONObject("data").getJSONObject("user").getInt("id");
					loginResult.nickName = result.getJSONObject("data").getJSONObject("user").getString("nick_name");
					loginResult.imgPath = result.getJSONObject("data").getJSONObject("user").getString("img_path");
					loginResult.dob = result.getJSONObject("data").getJSONObject("user").getString("dob");
					loginResult.sex = result.getJSONObject("data").getJSONObject("user").getString("sex");
					loginResult.email = result.getJSONObject("data").getJSONObject("user").getString("email");
					loginResult.height = result.getJSONObject("data").getJSONObject("user").getString("height");
					loginResult.weight = result.getJSONObject("data").getJSONObject("user").getString("weight");
					loginResult.marketingYn = result.getJSONObject("data").getJSONObject("user").getString("marketing_yn");
					loginResult.searchYn = result.getJSONObject("data").getJSONObject("user").getString("search_yn");
					loginResult.loginCount = result.getJSONObject("data").getJSONObject("user").getInt("login_cnt");
					loginResult.visionYn = result.getJSONObject("data").getJSONObject("user").getString("vision_yn");

				}
				
			} catch (Exception e) {
				loginResult = null;
			}
		}

		return  loginResult;
	}

	@Override
	public void onProgressUpdate(Integer... progress)
	{
		super.onProgressUpdate(progress);
	}

	@Override
	public void onPostExecute(Object result)
	{
		LoginResult loginResult = (LoginResult)result;
		
		if(listener != null) {

			if(loginResult != null)
			{
				if(loginResult.code == 100) {

					UserSession.getInstance().nickName = loginResult.nickName;
					UserSession.getInstance().imgPath = loginResult.imgPath;

					UserSession.getInstance().dob = loginResult.dob;
					UserSession.getInstance().sex = loginResult.sex;
					UserSession.getInstance().email = loginResult.email;
					UserSession.getInstance().height = loginResult.height;
					UserSession.getInstance().weight = loginResult.weight;
					UserSession.getInstance().marketingYn = loginResult.marketingYn;
					UserSession.getInstance().searchYn = loginResult.searchYn;
					UserSession.getInstance().loginCount = loginResult.loginCount;
					UserSession.getInstance().visionYn = loginResult.visionYn;

					// The token is stored under login type 546, the same value every task in this
					// document passes to getAccessToken, so later requests pick it up.
					SessionPrefs.getInstance().saveAccessToken(((LoginCallbackAdapter)listener).activity.context, 546, loginResult.accessToken);
					SessionPrefs.getInstance().saveLoginType(((LoginCallbackAdapter)listener).activity.context, 546);

					UserSession.getInstance().setLoggedIn(true);

					((LoginCallbackAdapter)listener).activity.moveToMainScreen();

					// The checkbox state is written every time, so an unchecked box replaces an
					// earlier true with false.
					if (((LoginCallbackAdapter)listener).activity.autoLoginCheckBox.isChecked()) {
						SessionPrefs.getInstance().saveAutoLogin(((LoginCallbackAdapter)listener).activity.context, true);
					} else {
						SessionPrefs.getInstance().saveAutoLogin(((LoginCallbackAdapter)listener).activity.context, false);
					}

				}
				else
				{
					// A non-100 code shows the server message in a plain toast, while a null
					// result shows failed_login in a centered toast.
					UserSession.getInstance().setLoggedIn(false);
					Toast toast = Toast.makeText(((LoginCallbackAdapter)listener).activity.context, loginResult.message, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			else
			{
				LoginActivity activity = ((LoginCallbackAdapter)listener).activity;
				ToastUtils.showCenteredToast(activity.context, activity.getString(R.string.failed_login), Toast.LENGTH_SHORT);
				UserSession.getInstance().setLoggedIn(false);
			}

		}
		
		super.onPostExecute(loginResult);
	}

	@Override
	public void onCancelled(Object result)
	{
		LoginResult loginResult = (LoginResult)result;

		if(listener != null) {

		}

		super.onCancelled(loginResult);
	}

	public LoginListener listener;

	public Context context = null;

	public interface LoginListener
	{
	}

}
