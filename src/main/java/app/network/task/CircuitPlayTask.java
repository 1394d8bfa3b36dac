/*
 * Sends a circuit play to the server in the background. On the UI thread it then either shows a
 * failure toast or opens the detail screen for the new play and closes the current screen.
 * doInBackground passes its first parameter to ApiClient.postWithBody, along with the stored
 * access token and the fixed play_circuits path. It reads the response code and the play id from
 * the data object into a PlayResult. It returns null when the ActivityStack singleton is inactive
 * or when any step throws. onPostExecute casts the listener to CircuitSaveCallback and uses that
 * callback's activity for context, strings and navigation.
 */
package app.network.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.dorvetix.Activity.MeasurementCircuitDetailActivity;
import kr.co.dorvetix.R;

import app.ui.listeners.CircuitSaveCallback;
import app.model.ActivityStack;
import app.auth.SessionPrefs;
import app.util.ApiClient;
import app.util.ToastUtils;

import org.json.JSONObject;

/**
 * Posts a finished circuit play and opens its detail screen. The listener must be a
 * CircuitSaveCallback.
 */
public class CircuitPlayTask extends AsyncTask<String, Integer, CircuitPlayTask.PlayResult> {
    public CircuitCallback listener;
    public Context context;

    /**
     * Holds the server response code and the play id string read from data.play_id; onPostExecute
     * later parses playId as an int.
     */
    public static class PlayResult {
        public int code;
        public String playId;
    }

    public interface CircuitCallback {
        // empty
    }

    public CircuitPlayTask(Context context, CircuitCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public PlayResult doInBackground(String... params) {
        // The first parameter is passed as the last argument of postWithBody, not joined to the
        // path.
        String URL = params[0];

        PlayResult result = null;

        // While the stack is inactive, no request is sent and null is returned, which
        // onPostExecute treats as a failure.
        if(ActivityStack.getInstance().active) {
            try {
                result = new PlayResult();

                String resultJson = ApiClient.postWithBody(SessionPrefs.getInstance().getAccessToken(context, 546), "/api/v1/play_circuits", null, URL);
                JSONObject preJSON = new JSONObject(resultJson);

                int code = preJSON.getInt("code");
                String message = preJSON.getString("message").trim();
                String data = preJSON.getString("data").trim();

                result.code = code;

                // data is read again, this time as an object; if it is not an object or lacks
                // play_id, the catch replaces the whole result with null, even though code was
                // already set.
                preJSON = preJSON.getJSONObject("data");
                result.playId = preJSON.getString("play_id");
            } catch (Exception e) {
                result = null;
            }
        }

        return result;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onCancelled(PlayResult result) {
        if(listener != null)
        {
            CircuitSaveCallback o = (CircuitSaveCallback)listener;
        }

        super.onCancelled(result);
    }

    @Override
    public void onPostExecute(PlayResult pResult) {
        if(listener != null)
        {
            CircuitSaveCallback o = (CircuitSaveCallback)listener;

            // A null result or any code other than 100 shows the centred failure toast; only code
            // 100 leads to navigation.
            if (pResult ==null || pResult.code != 100) {
                ToastUtils.showCenteredToast(o.activity.context,  o.activity.getResources().getString(R.string.failed_server_insert) , Toast.LENGTH_SHORT);
            } else {
                Date toDay = new Date();

                // The date is today's, formatted as a four-digit year, two-digit month and
                // two-digit day joined by dots.
                SimpleDateFormat formatter = new SimpleDateFormat ( "yyyy.MM.dd");
                String formatDate = formatter.format ( toDay );

                // The extras list keeps a fixed order: the session title at index 0 and the date
                // at index 1, sent under the key intentArr.
                ArrayList<String> intentData = new ArrayList<String>();
                intentData.add(o.activity.gameState.session.getTitle());
                intentData.add(formatDate);

                Intent intent = new Intent(o.activity.context, MeasurementCircuitDetailActivity.class);
                // parseInt runs on the UI thread and throws NumberFormatException if play_id is
                // not a decimal integer string.
                intent.putExtra("id", Integer.parseInt(pResult.playId));
                intent.putStringArrayListExtra("intentArr", intentData);
                o.activity.startActivity(intent);
                // Calling finish after startActivity removes the current screen from the back
                // stack, so Back from the detail screen skips it.
                o.activity.finish();
            }
        }

        super.onPostExecute(pResult);
    }
}
