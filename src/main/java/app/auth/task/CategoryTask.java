/*
 * Posts the user's chosen categories to the server in the background, then on the main thread
 * either opens AuthorityActivity or shows the server's message. doInBackground turns its first
 * argument into a map with GameUtils.toMap, sends it as JSON together with the stored access
 * token, and keeps the reply's code and message. Any failure yields null. The listener must be a
 * FavoriteChoiceCallback, because onPostExecute casts it to reach the activity.
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import kr.co.dorvetix.Activity.AuthorityActivity;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.FavoriteChoiceCallback;
import app.util.ApiClient;
import app.util.GameUtils;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class CategoryTask  extends AsyncTask<String, Integer, Object> {

	public CategoryListener listener;

	
	public Context context = null;

	public static class CategoryResult
	{
		public int code;
		public String message;
	}

	public CategoryTask(Context $context, CategoryListener $listener)
	{
		context = $context;
		listener = $listener;
	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	public Object doInBackground(String... body)
	{
		String requestBody = body[0];
		CategoryResult resultModel = null;

		// When ActivityStack is not active, no request is made and null is returned, which
		// onPostExecute treats as nothing to do.
		if(ActivityStack.getInstance().active) {

			resultModel = new CategoryResult();

			try {
				Map<String, Object> models = GameUtils.toMap(requestBody);

				HashMap<String, Object> params = new HashMap<String, Object>(models);

				Gson mapper = new Gson();

				String tokenInfo = SessionPrefs.getInstance().getAccessToken(this.context, 546);
				String temp = ApiClient.postWithBody(tokenInfo, "/api/v1/user_categories", null, mapper.toJson(params));
				JSONObject result = null;

				result = new JSONObject(temp);

				resultModel.code = result.getInt("code");
				// getString throws if message is absent, and that sends the whole result to null
				// through the catch.
				resultModel.message = result.getString("message").trim();



			} catch (Exception e) {
				e.printStackTrace();
				// A null result means onPostExecute shows nothing, neither a new screen nor a
				// toast.
				resultModel = null;
			}
		}

		return resultModel;
	}

	@Override
	public void onProgressUpdate(Integer... progress)
	{
		super.onProgressUpdate(progress);
	}

	@Override
	public void onPostExecute(Object result)
	{
		CategoryResult resultModel = (CategoryResult)result;

		if(listener != null) {

			// Throws ClassCastException if a listener of any other type was passed.
			FavoriteChoiceCallback callback = (FavoriteChoiceCallback)listener;

			if(resultModel != null)
			{
				// Code 100 starts AuthorityActivity and finishes the current one. Any other code
				// only shows the server message in a centered toast.
				if(resultModel.code == 100) {
					Intent intent = new Intent(callback.activity.context, AuthorityActivity.class);
					callback.activity.startActivity(intent);
					callback.activity.finish();
				} else {
					ToastUtils.showCenteredToast(callback.activity.context, resultModel.message, Toast.LENGTH_SHORT);
				}
			}
		}

		super.onPostExecute(resultModel);
	}

	@Override
	public void onCancelled(Object result)
	{
        CategoryResult resultModel = (CategoryResult)result;

		if(listener != null) {

		}

		super.onCancelled(resultModel);
	}


	public interface CategoryListener
	{
	}
}
