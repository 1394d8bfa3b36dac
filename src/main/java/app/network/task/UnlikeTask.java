/*
 * Sends an unlike request for one content id and, on the main thread, toggles the selected state
 * of the listener's view when the server accepts it. doInBackground fills an UnlikeResult with the
 * reply's code and message. onPostExecute casts the listener to ViewPagerContentHolder and shows
 * the message toast for every non-null result. Null is returned only when ActivityStack reports
 * the app inactive.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.ViewPagerContentHolder;
import app.util.ApiClient;
import app.util.ToastUtils;

import org.json.JSONObject;

public class UnlikeTask extends AsyncTask<String, Integer, UnlikeTask.UnlikeResult> {

    public static interface UnlikeListener {

    }

    public Context context;
    public UnlikeListener listener;

    @Override
    public UnlikeResult doInBackground(String... params) {
        // The result is created before the request, so a failure returns it with whatever fields
        // were set before the exception; after a network failure code stays 0 and no toggle
        // happens.
        UnlikeResult eva = new UnlikeResult();

        String paramContentId = params[0];

        if (!ActivityStack.getInstance().active)
            return null;

        try
        {
            HashMap<String, Object> httpParamMap = new HashMap<String, Object>();
            httpParamMap.put("content_id", paramContentId);

            Gson mapper = new Gson();

            SessionPrefs sessionPrefs = SessionPrefs.getInstance();
            String token = sessionPrefs.getAccessToken(context, 546);

            String resultString = ApiClient.postWithBody(token, "/api/v1/unlikes", httpParamMap,
                    mapper.toJson(httpParamMap));

            Map<?, ?> dataMap = mapper.fromJson(resultString, HashMap.class);

            JSONObject ratingJson = new JSONObject(resultString);

            eva.code = ratingJson.getInt("code");
            eva.message = ratingJson.getString("message").trim();
            // data is read after code and message, so a reply without data still has both set when
            // the catch runs, and code 100 still toggles the view.
            String data = ratingJson.getString("data").trim();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {

                ViewPagerContentHolder detailActivityCallback = (ViewPagerContentHolder) listener;
            }

            d.j.a.a.AppHelper.logError("NETLOG", e.toString());
        }

        return eva;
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
    public void onPostExecute(UnlikeResult result) {
        if (listener != null) {
            ViewPagerContentHolder detailActivityCallback = (ViewPagerContentHolder)listener;

            if (result != null) {
                // The view's selected state is flipped rather than set, so the outcome depends on
                // the state the view had when this ran.
                if (result.code == 100) {
                    View view = detailActivityCallback.view;
                    view.setSelected(!view.isSelected());
                }

                // The toast appears for every code, failures included, using the server's message.
                ToastUtils.showCenteredToast(detailActivityCallback.activity.context, result.message,
                        Toast.LENGTH_SHORT);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(UnlikeResult result) {
        if (listener != null) {
            ViewPagerContentHolder detailActivityCallback = (ViewPagerContentHolder)listener;
        }
        super.onCancelled(result);
    }

    public UnlikeTask(Context context, UnlikeListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public static class UnlikeResult {
        public int code;
        public String message;
    }

}
