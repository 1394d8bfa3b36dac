/*
 * Deletes one tap order by id with an HTTP DELETE and, when the server answers code 100, shows its
 * message and makes the owning TapOrderSettingActivity reload its list. The listener must be a
 * DeleteCallback from TapOrderAdapter. Its chain through listener, holder and adapter gives both
 * the context for toasts and the settings callback.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import kr.co.dorvetix.Activity.TapOrderSettingActivity;

import app.ui.adapter.TapOrderAdapter;
import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.util.ApiClient;
import app.util.ToastUtils;

import d.j.a.a.AppHelper;

import org.json.JSONObject;

public class DeleteTapOrderTask extends AsyncTask<String, Integer, DeleteTapOrderTask.DeleteTapOrderResult> {

    public Context context = null;

    public DeleteTapOrderListener listener;

    public interface DeleteTapOrderListener {
    }

    public static class DeleteTapOrderResult {
        public int code;
        public String message;
    }

    public DeleteTapOrderTask(Context context, DeleteTapOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public DeleteTapOrderResult doInBackground(String... args) {

        DeleteTapOrderResult deleteTapOrderResult = new DeleteTapOrderResult();
        // The id goes into the URL path as given, with no parsing.
        String taporderId = args[0];
        // Returning a result with code 0 instead of null means onPostExecute runs its checks but
        // shows nothing, since 0 is neither 100, 204 nor 205.
        if (ActivityStack.getInstance().active == false) return deleteTapOrderResult;
        try {
            String url = "/api/v1/delete_tap_order/" + taporderId;
            SessionPrefs prefs = SessionPrefs.getInstance();
            String accessToken = prefs.getAccessToken(context, 546);
            String result = ApiClient.requestWithBody(accessToken, url, "DELETE", null, null, null);
            JSONObject object = new JSONObject(result);

            deleteTapOrderResult.code = object.getInt("code");
            deleteTapOrderResult.message = object.getString("message");

            return deleteTapOrderResult;
        } catch (Exception e) {
            e.printStackTrace();

            // After a failure the result keeps code 0 and a null message, so the user sees no
            // toast.
            AppHelper.logError("APP_LOG", e.toString());
        }
        return deleteTapOrderResult;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(DeleteTapOrderResult deleteTapOrderResult) {
        if( this.listener != null ) {
            // The activity context is reached through listener.holder.adapter of the nested listener.
            TapOrderAdapter.ViewHolder.DeleteClickListener.DeleteCallback callback =
                    (TapOrderAdapter.ViewHolder.DeleteClickListener.DeleteCallback) this.listener;
            int code = deleteTapOrderResult.code;
            if( code != 100 ) {
                // Codes 204 and 205 show the server message; any other failure code is silent.
                if( code == 204 || code == 205 ) {
                    ToastUtils.showCenteredToast(callback.listener.holder.adapter.context, deleteTapOrderResult.message, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils.showCenteredToast(callback.listener.holder.adapter.context, deleteTapOrderResult.message, Toast.LENGTH_SHORT);
                // The reload only happens when the adapter has a settings callback, and that
                // callback must be a TapOrderSettingActivity or the cast throws.
                TapOrderAdapter.Callback settingCallback = callback.listener.holder.adapter.settingCallback;
                if( settingCallback != null ) {
                    TapOrderSettingActivity activity = (TapOrderSettingActivity) settingCallback;
                    try {
                        // A failure while reloading the list is printed and does not undo the
                        // deletion already reported.
                        activity.loadTapOrderList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onPostExecute(deleteTapOrderResult);
    }

    @Override
    public void onCancelled(DeleteTapOrderResult deleteTapOrderResult) {
        super.onCancelled(deleteTapOrderResult);
    }
}
