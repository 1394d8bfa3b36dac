/*
 * Sends a tap-order JSON string, given as the first arg, as the body of a POST to create_tap_order
 * and reports the outcome in a toast. doInBackground turns the reply's code and message into a
 * result, and onPostExecute reaches the activity context through the ScannerCallbackAdapter
 * listener.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.ScannerCallbackAdapter;
import app.util.ApiClient;
import app.util.ToastUtils;

import org.json.JSONObject;

public class CreateTapOrderTask extends AsyncTask<String, Integer, CreateTapOrderTask.CreateTapOrderResult> {

    public Context context;
    public CreateTapOrderListener listener;

    public interface CreateTapOrderListener {
    }

    /**
     * A non-static inner class, so each result belongs to the task instance that builds it.
     */
    public class CreateTapOrderResult {
        public int code;
        public String message;
    }

    public CreateTapOrderTask(Context context, CreateTapOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public CreateTapOrderResult doInBackground(String... param) {
        CreateTapOrderResult subscribeResult = new CreateTapOrderResult();

        // Returning null here makes onPostExecute skip any toast.
        if (ActivityStack.getInstance().active == false) return null;
        try {
            String jsonParams = param[0];

            SessionPrefs prefs = SessionPrefs.getInstance();
            String accessToken = prefs.getAccessToken(context, 546);
            String result = ApiClient.postWithBody(accessToken, "/api/v1/create_tap_order", null, jsonParams);

            JSONObject object = new JSONObject(result);
            subscribeResult.code = object.getInt("code");
            // If the body lacks code or message, the catch leaves code at 0, so the failure toast
            // is shown with whatever message was set, possibly null.
            subscribeResult.message = object.getString("message").trim();

            return subscribeResult;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return subscribeResult;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(CreateTapOrderResult result) {
        if( this.listener != null ) {
            // The listener must be a ScannerCallbackAdapter, or this cast throws.
            ScannerCallbackAdapter callback = (ScannerCallbackAdapter) this.listener;
            if( result != null ) {
                // Only code 100 counts as saved; any other code, including 0 from a failed
                // request, shows the failure text with the server message in parentheses.
                if( result.code == 100 ) {
                    Toast.makeText(callback.callbackActivity.parent.activity.context, "저장 되었습니다.", Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.showCenteredToast(callback.callbackActivity.parent.activity.context,
                            callback.callbackActivity.parent.activity.getResources().getString(R.string.failed_server_insert) + "( " + result.message
                            + ")", 0);
                }
            }
        }
        super.onPostExecute(result);
    }

}
