/*
 * Changes the user's password in the background. The task is run with a String[] of the old and
 * new password, posts them as JSON to /api/v1/change_password with the stored access token, and
 * reads code and message from the reply. On the UI thread, onPostExecute casts the listener to
 * ChangePwHolder, picks a toast, and on success finishes the holder's activity.
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.ChangePwHolder;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ChangePasswordTask extends AsyncTask {

    /**
     * This interface has no methods, but both callbacks cast the listener to ChangePwHolder, so
     * any other implementation throws ClassCastException.
     */
    public interface ChangePasswordListener { }
    public ChangePasswordListener listener;
    public Context context = null;
    public static class ChangePasswordResult { public int code; public String message; }

    public ChangePasswordTask(Context context, ChangePasswordListener listener) { this.listener = listener; this.context = context; }

    @Override public void onPreExecute() { super.onPreExecute(); }
    @Override public Object doInBackground(Object[] params) {
        // params must be a String[] with the old password first. When ActivityStack is inactive,
        // no request is sent and null is returned, so onPostExecute shows nothing.
        String[] p = (String[]) params; String oldPw=p[0]; String newPw=p[1]; if (!ActivityStack.getInstance().active) return null;
        try {
            ChangePasswordResult r = new ChangePasswordResult();
            HashMap<String,Object> body=new HashMap<>(); body.put("old_password", oldPw); body.put("new_password", newPw);
            String json = new Gson().toJson(body);
            String resp = ApiClient.postWithBody(SessionPrefs.getInstance().getAccessToken(context, 546), "/api/v1/change_password", body, json);
            // A missing code or message key, a reply that is not JSON, or a failed request throws,
            // and the catch turns that into a null result.
            JSONObject o = new JSONObject(resp); r.code=o.getInt("code"); r.message=o.getString("message"); return r;
        } catch (Exception e){ return null; }
    }
    @Override public void onPostExecute(Object result) {
        ChangePasswordResult r = (ChangePasswordResult) result; if (listener!=null){ ChangePwHolder h=(ChangePwHolder) listener;
            // Code 100 counts as success only if the holder's currentPassword equals its
            // newPassword; otherwise the confirm-failed toast appears. Code 200 shows the
            // old-password toast, codes 202 and 203 show the server's message, and any other code
            // shows nothing.
            if (r!=null){ if (r.code==100){ if (h.currentPassword.equals(h.newPassword)){ ToastUtils.showCenteredToast(h.activity.context, h.activity.getString(R.string.password_change_clear), Toast.LENGTH_SHORT); Intent data = new Intent(); h.activity.setResult(2, data); h.activity.setResult(123456, data); h.activity.finish(); } else ToastUtils.showCenteredToast(h.activity.context, h.activity.getString(R.string.password_change_confirm_fail), Toast.LENGTH_SHORT); }
            else if (r.code==200) ToastUtils.showCenteredToast(h.activity.context, h.activity.getString(R.string.password_change_old_fail), Toast.LENGTH_SHORT); else if (r.code==203 || r.code==202) ToastUtils.showCenteredToast(h.activity.context, r.message, Toast.LENGTH_SHORT); } }
        super.onPostExecute(r);
    }
    @Override public void onCancelled(Object result) { if (listener!=null){ ChangePwHolder h=(ChangePwHolder) listener; } super.onCancelled((ChangePasswordResult) result); }
    @Override public void onProgressUpdate(Object[] progress) { super.onProgressUpdate((Integer[]) progress); }
}
