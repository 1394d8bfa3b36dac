/*
 * Posts a request body to the contents endpoint in the background and hands a Result to the
 * Callback on the UI thread. doInBackground reads the access token from SessionPrefs, sends
 * strings[0] as the body through ApiClient, and parses code, message and, for code 100, the new
 * content_id from the JSON reply. onPostExecute forwards whatever doInBackground returned to
 * onResult, and onCancelled calls onCancel instead.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.util.ApiClient;

import org.json.JSONObject;

public class ContentInsertTask extends AsyncTask<String, Integer, ContentInsertTask.Result> {

    public Callback    listener        = null;
    public Context     context         = null;

    public interface Callback {
        void onCancel();
        void onError();
        void onResult(Result result);
    }

    /**
     * Parsed reply; contentId stays 0 unless the code is 100 and data holds content_id.
     */
    public static class Result {
        public int code;
        public String message;
        public int contentId;
    }

    //////////////////////////////////////////////////////////////////////
    // ★★★★★ Constructor
    //////////////////////////////////////////////////////////////////////

    public ContentInsertTask(Context ctx, Callback callback) {
        super();
        this.listener = callback;
        this.context = ctx;
    }

    //////////////////////////////////////////////////////////////////////
    // ★★★★★ Override methods
    //////////////////////////////////////////////////////////////////////

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Result doInBackground(String... strings) {

        Result result = null;

        String requestData = strings[0];

        // While ActivityStack reports inactive, no request is sent and null is returned, so
        // onResult receives null and callers must check for it.
        if (!ActivityStack.getInstance().active) {
            return result;
        }

        result = new Result();

        try {
            String access_token = SessionPrefs.getInstance().getAccessToken(context, 546);
            String json = ApiClient.postWithBody(access_token, "/api/v1/contents", null, requestData);
            JSONObject jsonObject = new JSONObject(json);

            // getInt and getString throw if the keys are missing or mistyped, which sends control
            // to the catch block below.
            result.code = jsonObject.getInt("code");
            result.message = jsonObject.getString("message").trim();

            if (result.code == 100) {
                String data = jsonObject.getString("data").trim();
                // data must be a JSON object here; getJSONObject throws otherwise, and the whole
                // result is replaced by the empty one.
                JSONObject dataJson = jsonObject.getJSONObject("data");
                result.contentId = dataJson.getInt("content_id");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            // a failed request yields an empty failure result
            result = new Result();
            result.message = "";
            // This runs inside doInBackground, so onError is called on the worker thread.
            // onResult with the failure result follows later on the UI thread.
            if (listener != null) {
                listener.onError();
            }
        }

        return result;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled(Result result) {
        if (listener != null) {
            listener.onCancel();
        }
        super.onCancelled(result);
    }

    @Override
    public void onPostExecute(Result result) {
        if (listener != null) {
            listener.onResult(result);
        }
        super.onPostExecute(result);
    }
}
