package app.network.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import kr.co.dorvetix.Activity.MeasurementDetailActivity;
import kr.co.dorvetix.R;

import app.ui.listeners.SaveDataListener;
import app.model.ActivityStack;
import app.auth.SessionPrefs;
import app.util.ApiClient;
import app.util.ToastUtils;

import org.json.JSONObject;

/**
 * Posts a finished game's play record to /api/v1/plays and opens its record screen. The listener
 * must be a SaveDataListener. The counterpart of CircuitPlayTask for games that are not circuits.
 */
public class CertificationCallback extends AsyncTask<String, Integer, CertificationCallback.SaveResult> {
    public CertificationListener listener;
    public Context context;

    public static class SaveResult {
        public int code;
        public String playId;
    }

    public interface CertificationListener {
    }

    public CertificationCallback(Context context, CertificationListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public SaveResult doInBackground(String... params) {
        // params[0] is the play record JSON, sent as the POST body.
        String body = params[0];

        // Stays null when ActivityStack is inactive or on any exception; onPostExecute treats null
        // like a code other than 100.
        SaveResult result = null;

        if (ActivityStack.getInstance().active) {
            try {
                result = new SaveResult();

                String resultJson = ApiClient.postWithBody(SessionPrefs.getInstance().getAccessToken(context, 546), "/api/v1/plays", null, body);
                JSONObject preJSON = new JSONObject(resultJson);

                result.code = preJSON.getInt("code");
                result.playId = preJSON.getJSONObject("data").getString("play_id");
            } catch (Exception e) {
                result = null;
            }
        }

        return result;
    }

    @Override
    public void onPostExecute(SaveResult result) {
        if (listener != null) {
            SaveDataListener o = (SaveDataListener) listener;
            // The game screen finishes as soon as the upload starts, so the application context
            // shows the outcome.
            Context appContext = o.activity.getApplicationContext();

            if (result == null || result.code != 100) {
                ToastUtils.showCenteredToast(appContext, appContext.getResources().getString(R.string.failed_server_insert), Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(appContext, MeasurementDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // play_id must be a numeric string.
                intent.putExtra("id", Integer.parseInt(result.playId));
                appContext.startActivity(intent);
            }
        }

        super.onPostExecute(result);
    }
}
