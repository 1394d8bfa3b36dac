/*
 * Checks the server's app version on a background thread, then reacts on the UI thread.
 * doInBackground fetches and parses the version, falling back to built-in defaults if the request
 * or parsing fails. onPostExecute offers an update dialog when updateMode is "1" and the server
 * name differs, then always passes the result to the callback.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.ui.listener.SettingDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<Void, Void, String[]> {

    public Context context;
    public VersionCallback listener;
    public String updateMode = "0";

    public interface VersionCallback {
        void onResult(String[] result);
    }

    @Override
    public String[] doInBackground(Void... params) {
        // These defaults are returned when the request or parsing fails. The name matches the one
        // compared in onPostExecute, so a failure never triggers the dialog.
        String[] version = {"1.4.6", String.valueOf(34)};
        String q = "/api/v2/version";
        try {

            String strVersion = ApiClient.get(SessionPrefs.getInstance().getAccessToken(context, 546), q);   // 서버 버전 체크 url
            JSONObject json = new JSONObject(strVersion);
            String versionName = json.getJSONObject("data").getString("version_name");
            String versionCode = json.getJSONObject("data").getString("version_code");
            version[0] = versionName;
            version[1] = versionCode;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onPostExecute(String[] result) {
        // The dialog's choice callback is set after the dialog is shown and points back at this
        // task. The listener is then called whether or not the dialog appeared.
        if (result[0] != null) {
            if ("1".equals(updateMode)) {
                if (!result[0].equals("1.4.6")) {
                    SettingDialogs.getInstance().showConfirmDialog(context, context.getResources().getString(R.string.setting_update_title),
                            context.getResources().getString(R.string.setting_update_text), context.getResources().getString(R.string.setting_version_update), context.getResources().getString(R.string.email_join_cancel));

                    SettingDialogs.getInstance().choiceCallback = new UpdateDialogListener(VersionCheckTask.this);
                }
            }
        }
        if (listener != null) {
            listener.onResult(result);
        }

        super.onPostExecute(result);
    }

    /**
     * The context is used both for the access token and for dialog resources, so it must still be
     * valid when onPostExecute runs.
     */
    public VersionCheckTask(Context context, String updateMode, VersionCallback callback) {
        this.context = context;
        this.updateMode = updateMode;
        this.listener = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
