/*
 * Asks the server whether a login token has expired and, if it has, starts a TokenExtendTask with
 * the stored access token. doInBackground sends its first argument as tokenId along with the
 * stored token and reads the loginExpireInfo object from the reply. It sets expired when expireYn
 * is y in either case, and any error gives null. onPostExecute needs the listener to be an
 * AccountManageCallback so it can reach the activity context.
 */
package app.auth.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.network.task.TokenExtendTask;
import app.ui.listeners.AccountManageCallback;
import app.ui.listeners.ActivityDelegate;
import app.util.ApiClient;

import org.json.JSONObject;

/**
 * 로그인 만료 검사에 사용될 쓰레드.
 */
public class LoginExpireTask extends AsyncTask<String, Integer, Object> {
	public LoginExpireTask(Context $context, ExpireListener $listener)
	{
		listener = $listener;
		context = $context;
	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	public Object doInBackground(String... token)
	{

		String accessToken = token[0];

		ExpireResult expireResult = null;

		if(ActivityStack.getInstance().active) {
			try {

				expireResult = new ExpireResult();

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("tokenId", accessToken);

				String tokenInfo = SessionPrefs.getInstance().getAccessToken(this.context, 546);
				String temp = ApiClient.post(tokenInfo, "/auth/api/getLoginExpireInfo", params);
				JSONObject result = null;

				result = new JSONObject(temp);

				JSONObject loginExpireInfo = result.getJSONObject("loginExpireInfo");

				// Only expireYn decides the result, but each getString throws when its key is
				// missing, so all six keys must be present or the result becomes null.
				String userId = loginExpireInfo.getString("userId");
				String age = loginExpireInfo.getString("age");
				String gender = loginExpireInfo.getString("gender");
				String hospital = loginExpireInfo.getString("hCode");
				String expireTime = loginExpireInfo.getString("expireTime");
				String expireYn = loginExpireInfo.getString("expireYn");

				// Surrounding spaces are trimmed and case is ignored, so " Y " counts as expired,
				// while "n" or any other text counts as not expired.
				expireResult.expired = expireYn.trim().equalsIgnoreCase("y") ? true : false;

			} catch (Exception e) {

				// A null result means onPostExecute starts no token extension.
				expireResult = null;
			}
		}

		return  expireResult;
	}

	@Override
	public void onProgressUpdate(Integer... progress)
	{
		super.onProgressUpdate(progress);
	}

	@Override
	public void onPostExecute(Object result)
	{
		ExpireResult expireResult = (ExpireResult)result;

		if(listener != null) {

			AccountManageCallback callback = (AccountManageCallback)listener;

			// With a null result or a token that has not expired, nothing further happens.
			if(expireResult != null && expireResult.expired)
			{
				// login expired: request a token extension
				new TokenExtendTask(callback.account.parent.activity.context, new ActivityDelegate(callback))
						.execute(new String[]{SessionPrefs.getInstance().getAccessToken(callback.account.parent.activity.context, 546)});
			}
		}

		super.onPostExecute(expireResult);
	}

	@Override
	public void onCancelled(Object result)
	{
		ExpireResult expireResult = (ExpireResult)result;

		if(listener != null) {
		}

		super.onCancelled(expireResult);
	}

	public ExpireListener listener;

	public Context context = null;

	public interface ExpireListener
	{
	}
	
	public static class ExpireResult 
	{
		public boolean expired;
	}
}
