/*
 * Sends the phone number, country code and SMS auth number as GET params to auth_sms. On code 100
 * it stops JoinUserFragment's timer, resets its countdown label and moves focus to the password
 * field; other codes only show the message. The fragment is reached through the ModelHolder
 * listener, and every non-null result carries either the server's message or a local server-error
 * string.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import javax.crypto.spec.SecretKeySpec;

import app.auth.SessionPrefs;
import app.fragments.JoinUserFragment;
import app.fragments.ModelHolder;
import app.model.ActivityStack;
import app.util.ApiClient;
import app.util.ToastUtils;
import kr.co.dorvetix.R;

import org.json.JSONObject;

/**
 * Checks an SMS verification number with the server. Args must be phone, country code and auth
 * number, in that order. A null result means the app was inactive.
 */
public class SmsAuthTask extends AsyncTask<String, Integer, SmsAuthTask.SmsAuthResult> {

    public Context context;
    public SmsAuthListener listener;

    public interface SmsAuthListener {
    }

    public static class SmsAuthResult {
        public int code;
        public String message;
    }

    public SmsAuthTask(Context context, SmsAuthListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override public void onPreExecute() {
        super.onPreExecute();

    }

    //데이터를 가져오는 중
    @Override public SmsAuthTask.SmsAuthResult doInBackground(String... args) {

        String phone = args[0];
        String countryCode = args[1];
        String auth_number = args[2];

        // keyBytes starts as 16 zero bytes, so a key string shorter than 16 bytes is padded with
        // zeros and a longer one is cut to its first 16 bytes, the AES-128 key length.
        byte[] keyBytes = new byte[16];
        SecretKeySpec key = null;

        try {
            String key_str = "YOUR_AES_KEY_HERE";
            byte[] b = key_str.getBytes("UTF-8");
            int len = b.length;
            if ( len > keyBytes.length ) len = keyBytes.length;

            System.arraycopy( b, 0, keyBytes, 0, len );
            key = new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if( ActivityStack.getInstance().active == false ) return null;
        try {
            SmsAuthResult authResult = new SmsAuthResult();
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("country_code", countryCode);
            params.put("auth_number", auth_number);
            SessionPrefs prefs = SessionPrefs.getInstance();
            String accessToken = prefs.getAccessToken(context, 546);
            String url = "/api/v1/auth_sms";
            String result = ApiClient.getWithParams(accessToken, url, params);
            JSONObject object = new JSONObject(result);
            // A missing code or message throws; the catch below returns a failure result with the
            // server error message.
            authResult.code = object.getInt("code");
            authResult.message = object.getString("message");
            return authResult;
        } catch (Exception e) {
            // The error result keeps code 0, so onPostExecute shows the server error string and
            // leaves the timer running.
            SmsAuthResult errorResult = new SmsAuthResult();
            errorResult.message = context.getString(R.string.server_error_message);
            return errorResult;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    //다 가져오면
    @Override public void onPostExecute(SmsAuthTask.SmsAuthResult result) {

        if( listener != null ) {
            // The listener must be a ModelHolder, or this cast fails.
            ModelHolder callback = (ModelHolder) listener;
            if (result != null) {
                // Only code 100 counts as a passed check.
                if (result.code == 100) {
                    ToastUtils.showCenteredToast(callback.fragment.context, result.message, Toast.LENGTH_SHORT);
                    JoinUserFragment fragment = callback.fragment;
                    // stop the running countdown and reset its label
                    if (fragment.timer != null) {
                        // Resets the visible countdown to 180, its starting value.
                        fragment.countdownView.setText("180 \ucd08");
                        fragment.timer.cancel();
                        fragment.timer = null;
                    }
                    // Focus moves on to the password field once the number is accepted.
                    callback.fragment.passwordField.requestFocus();
                } else {
                    // On failure the timer and label are left as they are and only the message is
                    // shown.
                    ToastUtils.showCenteredToast(callback.fragment.context, result.message, Toast.LENGTH_SHORT);
                }
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(SmsAuthTask.SmsAuthResult result) {
        super.onCancelled(result);
    }
}
