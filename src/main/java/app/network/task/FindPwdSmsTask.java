/*
 * Asks the server to send a verification text for FindPwdActivity, then starts or restarts that
 * screen's countdown and shows the server's message. doInBackground posts phone, country code and
 * call type to the SMS endpoint and returns the reply's code and message, or null. onPostExecute
 * reaches the activity through the listener, which must be its FindPwdSmsCallback. The
 * requestFailed flag is written on the worker thread and read afterwards on the main thread; it
 * tells a failed request apart from one skipped because ActivityStack reported the app inactive.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.FindPwdCountdownTimer;
import app.util.ApiClient;
import app.util.ToastUtils;
import kr.co.dorvetix.Activity.FindPwdActivity;

import org.json.JSONObject;

/**
 * 비밀번호 찾기 화면에서 인증 문자 전송을 요청하는 AsyncTask
 */
public class FindPwdSmsTask extends AsyncTask<String, Integer, FindPwdSmsTask.FindPwdSmsResult> {

    public static interface FindPwdSmsListener{
        void onFindPwdSmsPreExecute();
        void onFindPwdSmsProgressUpdate(int progress);
        void onFindPwdSmsPostExecute(boolean success);
    }

    public Context context = null;
    public FindPwdSmsListener listener;
    /**
     * Only the catch block sets this, so it stays false for a skipped request, and onPostExecute
     * then shows nothing.
     */
    private boolean requestFailed = false;

    @Override
    public FindPwdSmsResult doInBackground(String... params) {

        FindPwdSmsResult smsAuth = null;

        // Three strings are expected in order: phone, country code, call type.
        String paramphone   = params[0];
        String paramcountry = params[1];
        String paramcall    = params[2];

        if (!ActivityStack.getInstance().active)
            return smsAuth;

        try {
            FindPwdSmsResult authResult = new FindPwdSmsResult();

            Gson mapper = new Gson();

            HashMap<String, Object> httpParamMap = new HashMap<>();
            httpParamMap.put("phone", paramphone);
            httpParamMap.put("country_code", paramcountry);
            httpParamMap.put("call_type", paramcall);

            SessionPrefs sessionPrefs = SessionPrefs.getInstance();
            String token = sessionPrefs.getAccessToken(context, 546);

            // The parameters are passed both as a map and as the same map serialized to JSON by
            // Gson.
            String resultString = ApiClient.postWithBody(token, "/api/v1/auth_sms", httpParamMap, mapper.toJson(httpParamMap));

            JSONObject ratingJson = new JSONObject(resultString);
            authResult.code = ratingJson.getInt("code");
            // A reply missing code or message throws here, so smsAuth stays null and requestFailed
            // is set.
            authResult.message = ratingJson.getString("message");
            smsAuth = authResult;

        } catch (Exception e) {
            // 요청 실패 시 null 반환
            Log.e("FindPwdSmsTask", "SMS request failed", e);
            requestFailed = true;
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

    /**
     * 인증 문자 요청 결과에 따라 타이머와 화면을 갱신한다.
     */
    @Override
    public void onPostExecute(FindPwdSmsResult result) {
        if (listener != null) {

            FindPwdActivity.SmsRequestHandler.FindPwdSmsCallback findPwdActivityCallback = (FindPwdActivity.SmsRequestHandler.FindPwdSmsCallback)listener;
            // The screen's timer is cancelled once the screen is destroyed.
            if (findPwdActivityCallback.parent.activity.isDestroyed()) return;

            // A null result means the request failed or was skipped; codeSent keeps its value,
            // and a failure toast is shown only when the request failed.
            if ( result != null ) {
                // Code 100 is the only value treated as sent; any other code shows the server
                // message and clears codeSent.
                if(result.code == 100) {
                    // An earlier countdown is cancelled and its label reset to 180 seconds before
                    // a new one is scheduled, so a repeated request does not leave two countdowns
                    // running.
                    if ( findPwdActivityCallback.parent.activity.resendTask != null )
                    {
                        findPwdActivityCallback.parent.activity.timeView.setText(180+" 초");
                        findPwdActivityCallback.parent.activity.resendTask.cancel();
                        findPwdActivityCallback.parent.activity.resendTask = null;
                    }

                    findPwdActivityCallback.parent.activity.resendTask = new FindPwdCountdownTimer(findPwdActivityCallback.parent.activity);
                    // The new countdown runs at once and then every 1000 ms on the activity's
                    // shared Timer.
                    findPwdActivityCallback.parent.activity.timer.schedule(findPwdActivityCallback.parent.activity.resendTask, 0, 1000);
                    ToastUtils.showCenteredToast(findPwdActivityCallback.parent.activity.appContext, result.message, Toast.LENGTH_SHORT);
                    findPwdActivityCallback.parent.activity.timeView.setVisibility(View.VISIBLE);
                    findPwdActivityCallback.parent.activity.phoneCheckText.setVisibility(View.VISIBLE);

                    findPwdActivityCallback.parent.activity.codeSent = true;
                } else {
                    ToastUtils.showCenteredToast(findPwdActivityCallback.parent.activity.appContext, result.message, Toast.LENGTH_SHORT);
                    findPwdActivityCallback.parent.activity.codeSent = false;
                }
            } else if (requestFailed) {
                ToastUtils.showCenteredToast(findPwdActivityCallback.parent.activity.appContext, "인증 문자 요청에 실패했습니다.", Toast.LENGTH_SHORT);
            }
        }

        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(FindPwdSmsResult result) {
        if (listener != null) {
            FindPwdActivity.SmsRequestHandler.FindPwdSmsCallback findPwdActivityCallback = (FindPwdActivity.SmsRequestHandler.FindPwdSmsCallback)listener;
        }
        super.onCancelled(result);
    }

    /**
     * context is needed for the token lookup; listener must be a FindPwdSmsCallback when non-null.
     */
    public FindPwdSmsTask(Context context, FindPwdSmsListener listener) {
        this.listener = listener;
        this.context  = context;
    }

    public static class FindPwdSmsResult {
        public int code;
        public String message;
    }
}
