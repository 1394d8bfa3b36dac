/*
 * Checks a phone number, country code and SMS auth number for password recovery with a GET to
 * find_password, and on success stores the access token the server returns. doInBackground maps
 * the reply into a result. onPostExecute then updates FindPwdActivity through the
 * FindPasswordCallback listener: on code 100 it marks the user verified, hides the auth error text
 * and cancels the timer, and on any other code it clears verified.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import kr.co.dorvetix.Activity.FindPwdActivity;
import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.util.ApiClient;
import app.util.ToastUtils;

import org.json.JSONObject;

public class FindPasswordTask extends AsyncTask<String, Integer, FindPasswordTask.FindPasswordResult> {

    public Context context;
    public FindPasswordListener listener;

    public interface FindPasswordListener {
        void onFindPasswordPreExecute();
        void onFindPasswordProgressUpdate(int progress);
        void onFindPasswordPostExecute(boolean success);
    }

    public static class FindPasswordResult {
        public int code;
        public String message;
        /**
         * Filled only when the reply's data is not null.
         */
        public String accessToken;
    }

    public FindPasswordTask(Context context, FindPasswordListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override public void onPreExecute() {
        super.onPreExecute();
    }

    //데이터를 가져오는 중
    @Override public FindPasswordTask.FindPasswordResult doInBackground(String... args) {

        // Args must be phone, country code and auth number, in that order; fewer than three throws
        // before the try.
        String phone = args[0];
        String countryCode = args[1];
        String auth_number = args[2];

        // A null result makes onPostExecute change nothing on screen.
        if( ActivityStack.getInstance().active == false ) return null;
        try {
            FindPasswordResult authResult = new FindPasswordResult();
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("country_code", countryCode);
            params.put("auth_number", auth_number);
            SessionPrefs prefs = SessionPrefs.getInstance();
            String accessToken = prefs.getAccessToken(context, 546);
            String url = "/api/v1/find_password";
            String result = ApiClient.getWithParams(accessToken, url, params);
            JSONObject object = new JSONObject(result);
            // code and message are read on both paths, but access_token only when data is present;
            // a missing key throws into the catch.
            if( object.isNull("data") == false ) {
                authResult.code = object.getInt("code");
                authResult.message = object.getString("message");
                JSONObject dataObject = object.getJSONObject("data");
                String data_access_token = dataObject.getString("access_token");
                authResult.accessToken = data_access_token;
            } else {
                authResult.code = object.getInt("code");
                authResult.message = object.getString("message");
            }
            return authResult;
        } catch (Exception e) {
            // The error result keeps code 0, so onPostExecute takes the failure path, hides the
            // auth error text and shows the server error string.
            FindPasswordResult errorResult = new FindPasswordResult();
            errorResult.message = context.getString(R.string.server_error_message);
            return errorResult;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    //다 가져오면
    @Override public void onPostExecute(FindPasswordTask.FindPasswordResult result) {

        if( listener != null ) {
            // The listener must be this callback type; the activity is reached through
            // parent.activity.
            FindPwdActivity.AuthHandler.FindPasswordCallback callback =
                    (FindPwdActivity.AuthHandler.FindPasswordCallback) listener;
            if (result != null) {
                int code = result.code;
                // Code 100 is the only success; the toast shows the server's message on both
                // paths.
                if( code == 100 ) {
                    ToastUtils.showCenteredToast(callback.parent.activity.appContext, result.message, Toast.LENGTH_SHORT);
                    // Saved under the same 546 key that getAccessToken read above; if code is 100
                    // but data was null, null is what gets saved.
                    SessionPrefs.getInstance().saveAccessToken(callback.parent.activity.appContext, 546, result.accessToken);
                    FindPwdActivity activity = callback.parent.activity;
                    activity.verified = true;
                    activity.smsCheckText.setVisibility(View.GONE);
                    callback.parent.activity.timer.cancel();
                } else {
                    // Code 400 shows the auth error view and other failures hide it. Either way
                    // verified is reset to false.
                    if( code == 400 ) {
                        callback.parent.activity.smsCheckText.setVisibility(View.VISIBLE);
                    } else {
                        callback.parent.activity.smsCheckText.setVisibility(View.GONE);
                    }
                    ToastUtils.showCenteredToast(callback.parent.activity.appContext, result.message, Toast.LENGTH_SHORT);
                    callback.parent.activity.verified = false;
                }
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(FindPasswordTask.FindPasswordResult result) {
        super.onCancelled(result);
    }
}
