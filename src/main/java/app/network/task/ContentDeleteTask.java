/*
 * Deletes one content item on the server and reports the outcome through the listener's adapter
 * and dialog. doInBackground sends a DELETE with an empty JSON object body to the content's path
 * and copies code and message from the response into a DeleteResult. onPostExecute casts the
 * listener to DeleteConfirmListener. It dismisses the dialog and toasts the server message. On
 * code 100 it also refreshes the adapter and asks the TrainingSettingActivity behind menuCallback
 * to reload its list.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import kr.co.dorvetix.Activity.TrainingSettingActivity;

import app.ui.adapter.DeleteConfirmListener;
import app.model.ActivityStack;
import app.auth.SessionPrefs;
import app.util.ApiClient;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ContentDeleteTask extends AsyncTask<String, Integer, ContentDeleteTask.DeleteResult> {
    public DeleteCallback listener;
    public Context context = null;

    public static class DeleteResult {
        public int code;
        public String message;
    }

    public interface DeleteCallback {
        // empty
    }

    public ContentDeleteTask(Context context, DeleteCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public DeleteResult doInBackground(String... params) {
        String contentId = params[0];
        // The result is created before the gate, so it is never null. When the stack is inactive
        // or a step throws, it keeps code 0 and a null message, and onPostExecute takes the
        // failure branch.
        DeleteResult result = new DeleteResult();

        if(ActivityStack.getInstance().active) {
            try {
                HashMap<String, Object> jsonMap = new HashMap<>();
                String URL = "/api/v1/contents/" + contentId;

                // The body is Gson's serialisation of an empty map, the JSON text {}; only the
                // content id in the path selects what is deleted.
                String resultJson = ApiClient.requestWithBody(SessionPrefs.getInstance().getAccessToken(context, 546), URL, "DELETE", null, null, new Gson().toJson(jsonMap));

                JSONObject preJSON = new JSONObject(resultJson);

                result.code = preJSON.getInt("code");
                result.message = preJSON.getString("message");
            } catch (Exception ex) {
                ex.printStackTrace();

                if(listener != null) {
                    DeleteConfirmListener o = (DeleteConfirmListener) listener;
                }
            }
        }

        return result;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onPostExecute(DeleteResult result) {
        if(listener != null)
        {
            DeleteConfirmListener o = (DeleteConfirmListener)listener;

            // Only code 100 counts as success; any other code, including the default 0, dismisses
            // the dialog and shows whatever message was read.
            if (result.code == 100) {
                Toast.makeText(o.adapter.context, result.message, Toast.LENGTH_LONG).show();
                o.adapter.notifyDataSetChanged();
                o.dialog.dismiss();
                // menuCallback is cast to TrainingSettingActivity inside the try, so a callback of
                // another type only prints a stack trace; the toast and dismissal have already
                // happened.
                if (o.adapter.menuCallback != null) {
                    try {
                        ((TrainingSettingActivity) o.adapter.menuCallback).loadTrainingList();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else {
                o.dialog.dismiss();
                Toast.makeText(o.adapter.context, result.message, Toast.LENGTH_LONG).show();
            }
        }

        super.onPostExecute(result);
    }
}
