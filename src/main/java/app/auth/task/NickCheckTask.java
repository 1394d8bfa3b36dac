/*
 * Checks a nickname with the server in the background and passes the reply code to the listener.
 * doInBackground sends its first argument as the nick parameter of a GET request, along with the
 * stored access token, and keeps only the code. onPostExecute hands the result to onResult, and
 * onCancelled calls onFailure.
 */
package app.auth.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.util.ApiClient;

import org.json.JSONObject;

/**
 * 닉네임 중복 체크를 위한 쓰레드.
 */
public class NickCheckTask extends AsyncTask<String, Integer, Object> {

	public NickCheckTask(Context $context,NickCheckListener $listener)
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
	public Object doInBackground(String... val)
	{
		String nickName = val[0];

		NickCheckResult nickCheckResult = null;

		// When ActivityStack is not active, no request is made and null reaches onResult.
		if(ActivityStack.getInstance().active) {
			try {
				nickCheckResult = new NickCheckResult();

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("nick", nickName);

				String tokenInfo = SessionPrefs.getInstance().getAccessToken(this.context, 546);
				String temp = ApiClient.getWithParams(tokenInfo, "/api/v1/check_nick", params);
				JSONObject result = null;

				result =  new JSONObject(temp);

				nickCheckResult.code = result.getInt("code");
				// The message is not kept, but a reply without it throws here, and that makes the
				// result null.
				String message = result.getString("message");

			} catch (Exception e) {
				nickCheckResult = null;
			}
		}

		return  nickCheckResult;
	}

	@Override
	public void onProgressUpdate(Integer... progress)
	{
		super.onProgressUpdate(progress);
	}

	@Override
	public void onPostExecute(Object result)
	{
		NickCheckResult nickCheckResult = (NickCheckResult)result;

		if(listener != null) {

			// onResult receives null after any error or when inactive, so implementations must
			// handle a null argument.
			listener.onResult(nickCheckResult);
		}

		super.onPostExecute(nickCheckResult);
	}

	@Override
	public void onCancelled(Object result)
	{
		NickCheckResult nickCheckResult = (NickCheckResult)result;

		if(listener != null) {
			listener.onFailure();
		}

		super.onCancelled(nickCheckResult);
	}

	public NickCheckListener listener;

	public Context context = null;

	public static class NickCheckResult
	{
		public int code;
	}

	public interface NickCheckListener
	{
		void onResult(NickCheckResult result);
		void onFailure();
	}

}
