/*
 * Sends a like request for one content id as a JSON POST to likes and, on code 100, flips the
 * selected state of the like button held by the ContentLikeView listener. The button is toggled
 * rather than set from the reply, so it stays correct only while it matched the server before the
 * call.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.ContentLikeView;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;
import d.j.a.a.AppHelper;

import org.json.JSONObject;

public class LikeTask extends AsyncTask<String, Integer, LikeTask.LikeResult> {

    public Context context = null;

    public LikeListener listener;

    public interface LikeListener {
    }

    public static class LikeResult {
        public int code;
        public String message;
    }

    public LikeTask(Context context, LikeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public LikeTask.LikeResult doInBackground(String... args) {

        LikeTask.LikeResult likeResult = new LikeTask.LikeResult();
        String contentId = args[0];
        // An inactive app returns null, and onPostExecute then shows no toast.
        if (ActivityStack.getInstance().active == false) return null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("content_id", contentId);

            Gson jsonMapper = new Gson();
            String jsonParams = jsonMapper.toJson(params);

            SessionPrefs prefs = SessionPrefs.getInstance();
            String accessToken = prefs.getAccessToken(context, 546);
            String result = ApiClient.postWithBody(accessToken,"/api/v1/likes", params, jsonParams);
            // Gson parses the body before org.json does, so a body that is not a JSON object
            // throws here and the catch returns code 0 with a null message.
            Map<String,String> resParams = jsonMapper.fromJson(result,HashMap.class);

            JSONObject object = new JSONObject(result);
            likeResult.code = object.getInt("code");
            likeResult.message = object.getString("message").trim();
            return likeResult;
        } catch (Exception e) {

            e.printStackTrace();

            AppHelper.logError("APP_LOG", e.toString());
        }
        return likeResult;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(LikeTask.LikeResult result) {
        if( this.listener != null ) {
            // The listener must be a ContentLikeView, or this cast throws.
            ContentLikeView callback = (ContentLikeView) this.listener;
            if (result != null) {
                if (result.code == 100) {
                    View likeButton = callback.likeButton;
                    // Toggling rather than setting means each success flips the button once, so
                    // two successful calls in a row leave it as it started.
                    likeButton.setSelected(!likeButton.isSelected());
                }
                // The toast shows for every non-null result, with the server message on success or
                // failure.
                ToastUtils.showCenteredToast(callback.activity.context, result.message, Toast.LENGTH_SHORT);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(LikeTask.LikeResult result) {
        super.onCancelled(result);

    }
}
