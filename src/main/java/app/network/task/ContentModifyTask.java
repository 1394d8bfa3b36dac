/*
 * Sends a PUT with a request body to the contents endpoint for one content id and reacts to the
 * reply on the UI thread. doInBackground takes the id from strings[0] and the body from
 * strings[1], then parses code, message and, for code 100, content_id into a Result. onPostExecute
 * treats the listener as a TrainingModifiedContext. On code 100 it opens a confirm dialog through
 * the SettingDialogs singleton and installs a ContentLaunchCallback as its choice callback; any
 * other code shows a centered toast with the server message.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listener.SettingDialogs;
import app.ui.listeners.ContentLaunchCallback;
import app.ui.listeners.TrainingModifiedContext;
import app.util.ApiClient;
import app.util.ToastUtils;

import org.json.JSONObject;

public class ContentModifyTask extends AsyncTask<String, Void, ContentModifyTask.Result> {

    public Callback    listener        = null;
    public Context     context         = null;

    /**
     * Declares no methods; onPostExecute casts the listener to TrainingModifiedContext, so any
     * other implementation fails there with a ClassCastException.
     */
    public interface Callback {

    }

    public static class Result {
        public int code;
        public String message;
        public int contentId;
    }

    //////////////////////////////////////////////////////////////////////
    // ★★★★★ Constructor
    //////////////////////////////////////////////////////////////////////

    public ContentModifyTask(Context ctx, Callback callback) {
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

        // Parsed before the try block, so strings[0] must be a decimal integer; otherwise the
        // NumberFormatException leaves doInBackground uncaught.
        int contentId = Integer.valueOf(strings[0]);

        com.google.gson.Gson mapper = new com.google.gson.Gson();

        String requestData = strings[1];

        // When inactive, null is returned and onPostExecute shows neither the dialog nor the
        // toast.
        if (!ActivityStack.getInstance().active) {
            return result;
        }

        result = new Result();

        try {
            String access_token = SessionPrefs.getInstance().getAccessToken(context, 546);
            String json = ApiClient.requestWithBody(access_token, "/api/v1/contents/" + contentId, "PUT", null, null, requestData);
            JSONObject jsonObject = new JSONObject(json);

            result.code = jsonObject.getInt("code");
            result.message = jsonObject.getString("message").trim();

            if (result.code == 100) {
                String data = jsonObject.getString("data").trim();
                JSONObject dataJson = jsonObject.getJSONObject("data");
                result.contentId = dataJson.getInt("content_id");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            // a failed request yields an empty failure result
            result = new Result();
            result.message = "";
            if (listener != null) {
            }
        }

        return result;
    }

    @Override
    public void onPostExecute(Result result) {

        if (listener != null) {
            TrainingModifiedContext trainingModifiedContext = (TrainingModifiedContext) listener;

            if(result != null) {
                if(result.code == 100){
                    SettingDialogs.getInstance().showConfirmDialog(trainingModifiedContext.activity.context,trainingModifiedContext.activity.context.getResources().getString(R.string.modify_training_ok_title), trainingModifiedContext.activity.context.getResources().getString(R.string.modify_training_ok_text),trainingModifiedContext.activity.context.getResources().getString(R.string.activity_go_ok),trainingModifiedContext.activity.context.getResources().getString(R.string.email_join_cancel));
                    // The choice callback is stored on the shared SettingDialogs instance and
                    // receives this Result, including the returned contentId.
                    SettingDialogs.getInstance().choiceCallback = new ContentLaunchCallback(trainingModifiedContext,result);
                }else {
                    // After an exception the code is 0 and the message is empty, so this path runs
                    // and the toast reads the failure text followed by "( )". A message "busy"
                    // yields "( busy)".
                    ToastUtils.showCenteredToast(trainingModifiedContext.context,trainingModifiedContext.activity.getResources().getString(R.string.failed_server_insert)+"( "+result.message+")", Toast.LENGTH_SHORT);
                }
            }
        }

        super.onPostExecute(result);
    }
}
