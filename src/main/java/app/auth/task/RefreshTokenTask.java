/*
 * Renews the session from the splash screen. The task is run with a String[] of device id and
 * registration id and posts them to /api/v1/refresh_token. On code 100 it stores the new access
 * token, the login type and the user fields. onPostExecute then casts the listener to
 * SplashSignalListener and replaces the splash activity with the tab screen on code 100, or with
 * the login screen in every other case.
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;

import kr.co.dorvetix.Activity.LoginActivity;
import kr.co.dorvetix.Activity.RecyclerViewTabFragmentActivity;
import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.auth.UserSession;
import app.model.ActivityStack;
import app.ui.listeners.SplashSignalListener;
import app.util.ApiClient;

import com.google.gson.Gson;

import org.json.JSONObject;

public class RefreshTokenTask extends AsyncTask {

    public interface RefreshTokenListener {
    }

    public RefreshTokenListener listener;
    public Context context = null;

    public static class RefreshTokenResult {
        public int code;
        public String accessToken;
    }

    public RefreshTokenTask(Context context, RefreshTokenListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    public Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        String device_id = p[0];
        String registration_id = p[1];
        // An inactive ActivityStack skips the request, and the resulting null sends the user to
        // the login screen.
        if (!ActivityStack.getInstance().active) return null;

        try {
            RefreshTokenResult r = new RefreshTokenResult();
            HashMap<String,Object> body=new HashMap<>();
            // String.valueOf turns a null id into the text "null", so the key is still sent with a
            // value.
            body.put("device_id", String.valueOf(device_id));
            body.put("registration_id", String.valueOf(registration_id));
            String json = new Gson().toJson(body);

            String resp = ApiClient.postWithBody(
                    SessionPrefs.getInstance().getAccessToken(context, 546), "/api/v1/refresh_token",
                    body, json);
            JSONObject o = new JSONObject(resp); 
            r.code=o.getInt("code");
            String message = o.getString("message");

            // The token is saved before the user object is parsed. If data.user is missing, the
            // token stays saved, but the exception makes the whole result null.
            if (o.getInt("code")==100) {
                r.accessToken = o.getJSONObject("data").getString("access_token");
                SessionPrefs.getInstance().saveAccessToken(context, 546, r.accessToken);
                SessionPrefs.getInstance().saveLoginType(context, 546);
                UserSession.getInstance().setLoggedIn(true);
                UserSession.getInstance().parseUserInfo(o.getJSONObject("data").getJSONObject("user"));
            }
            return r;
        } catch (Exception e){ return null; }
    }
    @Override
    public void onPostExecute(Object result) {
        RefreshTokenResult r = (RefreshTokenResult) result;
        final RefreshTokenListener l = listener;
        if (l!=null){
            SplashSignalListener h=(SplashSignalListener) l;

            Intent intent;
            // A null result, from a failed request, a parse error or an inactive ActivityStack,
            // also stores login type 547 before opening the login screen. A non-100 code opens the
            // login screen without changing the login type.
            if (r!=null){
                if (r.code!=100) {
                    intent = new Intent(h.activity.context, LoginActivity.class);
                } else {
                    intent = new Intent(h.activity.context, RecyclerViewTabFragmentActivity.class);
                }
            } else {
                SessionPrefs.getInstance().saveLoginType(h.activity.context, 547);
                intent = new Intent(h.activity.context, LoginActivity.class);
            }

            // CLEAR_TOP removes any activities above an existing instance of the target activity
            // from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            h.activity.startActivity(intent);
            // The new screen slides in from the right while the splash fades out; finish then
            // removes the splash so Back does not return to it.
            h.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            h.activity.finish();
        }
        super.onPostExecute(r);
    }
    @Override
    public void onCancelled(Object result) {
        RefreshTokenResult r = (RefreshTokenResult) result;
        RefreshTokenListener l = listener;
        if (l!=null){
            SplashSignalListener h=(SplashSignalListener) l;
        }
        super.onCancelled(r);
    }
    @Override
    public void onProgressUpdate(Object[] progress) {
        super.onProgressUpdate((Integer[]) progress);
    }
}
