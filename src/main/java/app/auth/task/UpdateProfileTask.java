/*
 * Sends profile edits in the background. The task is run with a String[] of eight values, which
 * are sent untrimmed as JSON in a PUT to /api/v1/users with the stored access token. The reply is
 * parsed only to check that it holds code, message and data. The result object carries no fields,
 * and both UI callbacks cast the listener to UpdateProfileCallback without calling anything on it.
 */
package app.auth.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.UpdateProfileCallback;
import app.util.ApiClient;

import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateProfileTask extends AsyncTask {

    public interface UpdateProfileListener {
    }

    public UpdateProfileListener listener;
    public Context context = null;

    public static class UpdateProfileResult {
    }

    public UpdateProfileTask(Context context, UpdateProfileListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Values are read by position in this order: nick_name, dob, sex, email, height, weight,
        // marketing_yn, search_yn. The array needs at least eight entries.
        String[] p = (String[]) params;
        String nick_name = p[0];
        String dob = p[1];
        String sex = p[2];
        String email = p[3];
        String height = p[4];
        String weight = p[5];
        String marketing_yn = p[6];
        String search_yn = p[7];
        // When ActivityStack is inactive, no request is made and the task returns null.
        if (!ActivityStack.getInstance().active) return null;

        try {
            UpdateProfileResult r = new UpdateProfileResult();

            HashMap<String, Object> body = new HashMap<>();
            body.put("nick_name", nick_name);
            body.put("email", email);
            body.put("height", height);
            body.put("weight", weight);
            body.put("dob", dob);
            body.put("sex", sex);
            body.put("marketing_yn", marketing_yn);
            body.put("search_yn", search_yn);
            String jsonBody = new Gson().toJson(body);
            String resp = ApiClient.requestWithBody(
                    SessionPrefs.getInstance().getAccessToken(context,
                            546),
                    "/api/v1/users", "PUT",
                    null, null, jsonBody);

            // A reply that is not JSON, or that lacks code, message or data, throws, and the catch
            // returns null instead of the empty result.
            JSONObject respondeObj = new JSONObject(resp);
            int code = respondeObj.getInt("code");
            String message = respondeObj.getString("message");
            String data = respondeObj.getString("data");

            return r;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        UpdateProfileResult r = (UpdateProfileResult) result;
        final UpdateProfileListener l = listener;
        // The listener must be an UpdateProfileCallback, or the cast throws ClassCastException.
        if (l != null) {
            UpdateProfileCallback h = (UpdateProfileCallback) l;
        }
        super.onPostExecute(r);
    }

    @Override
    public void onCancelled(Object result) {
        UpdateProfileResult r = (UpdateProfileResult) result;
        UpdateProfileListener l = listener;
        if (l != null) {
            UpdateProfileCallback h = (UpdateProfileCallback) l;
        }
        super.onCancelled(r);
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        super.onProgressUpdate((Integer[]) progress);
    }
}
