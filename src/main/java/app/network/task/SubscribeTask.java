/*
 * Flips the current user's subscription to another user with a JSON POST to subscribe, sending
 * that user's id as a number. On code 100 onPostExecute toggles subscribeYn on the shared
 * GameConfig in ActivityStack. It then has ContentDetailActivity, reached through the
 * ContentDetailCallback listener, redraw its subscribe button.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import kr.co.dorvetix.Activity.ContentDetailActivity;
import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.ContentDetailCallback;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class SubscribeTask extends AsyncTask<String, Integer, SubscribeTask.SubscribeResult> {

    public Context context = null;

    public SubscribeListener listener;

    public interface SubscribeListener {
    }

    public static class SubscribeResult {
        public int code;
        public String message;
    }

    public SubscribeTask(Context context, SubscribeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public SubscribeResult doInBackground(String... args) {

        SubscribeResult subscribeResult = new SubscribeResult();
        String subscribeUserId = args[0];
        // An inactive app yields null, which makes onPostExecute do nothing.
        if (ActivityStack.getInstance().active == false) return null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // The id is sent as an integer, so "42" goes out as 42; a non-numeric id throws into
            // the catch, which returns code 0 with the server error string.
            params.put("subscribe_user_id", Integer.parseInt(subscribeUserId));

            Gson jsonMapper = new Gson();
            String jsonParams = jsonMapper.toJson(params);

            SessionPrefs prefs = SessionPrefs.getInstance();
            String accessToken = prefs.getAccessToken(context, 546);
            String result = ApiClient.postWithBody(accessToken, "/api/v1/subscribe", params, jsonParams);
            // Gson parses the reply first, so a body that is not a JSON object also ends in the
            // catch.
            Map<String, String> resParams = jsonMapper.fromJson(result, HashMap.class);

            JSONObject object = new JSONObject(result);
            subscribeResult.code = object.getInt("code");
            subscribeResult.message = object.getString("message").trim();

            return subscribeResult;
        } catch (Exception e) {
            e.printStackTrace(); 
            subscribeResult.message = context.getString(R.string.server_error_message);
        }
        return subscribeResult;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(SubscribeResult result) {
        if( this.listener != null ) {
            ContentDetailCallback callback = (ContentDetailCallback) this.listener;
            if (result != null) {
                if (result.code == 100) {
                    // Only "N" becomes "Y", and any other value, including "Y" or null, becomes
                    // "N"; the shared gameConfig must already be set, as ContentLoadTask does, or
                    // this throws.
                    ActivityStack.getInstance().gameConfig.setSubscribeYn("N".equals(ActivityStack.getInstance().gameConfig.getSubscribeYn())? "Y":"N");
                    ContentDetailActivity activity = callback.activity;
                    activity.updateSubscribeButton();
                }
                // The toast shows for every non-null result, so a failure shows the server's
                // message or the local error string.
                ToastUtils.showCenteredToast(callback.activity.context, result.message, Toast.LENGTH_SHORT);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(SubscribeResult result) {
        super.onCancelled(result);

    }
}
