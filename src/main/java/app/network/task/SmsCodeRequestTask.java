/*
 * Requests a verification text for a phone number and, on the main thread, starts the countdown on
 * the listener owner's form or shows why the request failed. doInBackground posts phone, country
 * code and call type to the same SMS endpoint FindPwdSmsTask uses and returns a SmsAuthResult.
 * onPostExecute reaches the form through the listener, cast to ServiceCallbackAdapter, and its
 * owner field. A null result comes only from the inactive-ActivityStack check, because failures
 * return a filled result.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;

import app.auth.SessionPrefs;
import app.fragments.CountdownTask;
import app.fragments.ServiceCallbackAdapter;
import app.model.ActivityStack;
import app.util.ApiClient;
import app.util.ToastUtils;
import kr.co.dorvetix.DorveTixApplication;
import kr.co.dorvetix.R;

import org.json.JSONObject;

public class SmsCodeRequestTask extends AsyncTask<String, Integer, SmsCodeRequestTask.SmsAuthResult> {

    public static interface SmsAuthListener {

    }

    /**
     * doInBackground reads this for the token and for the error message string, so it must be
     * non-null before execute.
     */
    public Context context    = null;
    public SmsAuthListener listener;

    @Override
    public SmsAuthResult doInBackground(String... params) {

        SmsAuthResult smsAuth = null;

        String paramphone   = params[0];
        String paramcountry = params[1];
        String paramcall    = params[2];

        if (!ActivityStack.getInstance().active)
            return smsAuth;

        try
        {
            SmsAuthResult authResult = new SmsAuthResult();
            Gson mapper    = new Gson();

            HashMap<String, Object> httpParamMap = new HashMap<String, Object>();
            httpParamMap.put("phone", paramphone);
            httpParamMap.put("country_code", paramcountry);
            httpParamMap.put("call_type", paramcall);

            SessionPrefs sessionPrefs = SessionPrefs.getInstance();
            String token = sessionPrefs.getAccessToken(context, 546);

            String resultString = ApiClient.postWithBody(token, "/api/v1/auth_sms", httpParamMap, mapper.toJson(httpParamMap));

            JSONObject ratingJson = new JSONObject(resultString);
            authResult.code = ratingJson.getInt("code");
            authResult.message = ratingJson.getString("message");
            // smsAuth is assigned only after both code and message parse. A partial response
            // therefore yields the failure result below rather than a half-filled one.
            smsAuth = authResult;

        } catch (Exception e) {
            // A failed request returns a failure result with the server error message.
            smsAuth = new SmsAuthResult();
            // code keeps its default of 0 here, so onPostExecute takes the non-100 branch, shows
            // this message and sets phoneVerified to false.
            smsAuth.message = context.getString(R.string.server_error_message);
        }

        return smsAuth;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onPostExecute(SmsAuthResult result) {
        if (listener != null) {
            ServiceCallbackAdapter joinActivityCallback = (ServiceCallbackAdapter) listener;
            // The form's timer is cancelled once its screen is destroyed.
            if (!joinActivityCallback.owner.isAdded()) return;

            if (result != null) {
                // Only code 100 counts as sent and sets phoneVerified.
                if (result.code == 100) {
                    // A running countdown is cancelled and its label reset to 180 seconds, so a
                    // repeated request restarts the countdown instead of adding a second one.
                    if (joinActivityCallback.owner.countdownTask != null)
                    {
                        joinActivityCallback.owner.countdownView.setText(180 + " 초");
                        joinActivityCallback.owner.countdownTask.cancel();
                        joinActivityCallback.owner.countdownTask = null;
                    }

                    joinActivityCallback.owner.countdownTask = new CountdownTask(joinActivityCallback.owner);
                    // The new task runs at once and then every 1000 ms on the owner's Timer.
                    joinActivityCallback.owner.timer.schedule(joinActivityCallback.owner.countdownTask, 0, 1000);
                    ToastUtils.showCenteredToast(joinActivityCallback.owner.context, result.message, Toast.LENGTH_SHORT);
                    joinActivityCallback.owner.countdownView.setVisibility(View.VISIBLE);
                    joinActivityCallback.owner.phoneVerified = true;
                } else {
                    ToastUtils.showCenteredToast(joinActivityCallback.owner.context, result.message, Toast.LENGTH_SHORT);
                    joinActivityCallback.owner.phoneVerified = false;
                }
            } else {
                // A null result is only logged, and only in debuggable builds; the form is left
                // unchanged.
                if (DorveTixApplication.isDebuggable) {
                    d.j.a.a.AppHelper.log(1, "kokoko", "GetMemberDuplicateTask result is null");
                }
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(SmsAuthResult result) {
        if (listener != null) {
            ServiceCallbackAdapter nameActivityCallback = (ServiceCallbackAdapter)listener;
        }
        super.onCancelled(result);
    }

    /**
     * listener must be a ServiceCallbackAdapter when non-null, since onPostExecute casts it.
     */
    public SmsCodeRequestTask(Context context, SmsAuthListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public static class SmsAuthResult {
        public int code;
        public String message;
    }
}
