/*
 * Deletes one player on the server and, on success, removes it from the shared list held by
 * ActivityStack and refreshes the UI. doInBackground takes the player id from params and sends a
 * DELETE to the players path with that id appended, then records the response code and message.
 * onPostExecute casts the listener to DeletePlayerDialog and reaches the adapter, list view and
 * dialog through its holder chain. Code 100 removes the row, refreshes the list, dismisses the
 * dialog and asks the owning settings activity to reload; any other code dismisses the dialog and
 * toasts the message.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import kr.co.dorvetix.Activity.GamePlayersSettingActivity;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.adapter.DeletePlayerDialog;
import app.util.ApiClient;

import com.google.gson.Gson;

import org.json.JSONObject;

public class DeletePlayerTask extends AsyncTask {
    public Context context = null;
    public DeletePlayerListener listener;
    public interface DeletePlayerListener {}

    public DeletePlayerTask(Context context, DeletePlayerListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        DeletePlayerResult result = new DeletePlayerResult();
        // params[0] is the player id and is appended to the path as is; for example "12" gives
        // "/api/v1/players/12".
        String playerId = ((String[]) params)[0];
        if (ActivityStack.getInstance().active == false)
            return result;
        try {
            Gson jMapper = new Gson();
            Map<String, Object> contents = new HashMap<>();
            jMapper = new Gson();
            // contents is never filled, so the DELETE always carries an empty JSON object as its
            // body.
            String jsonString = jMapper.toJson((Map<String,Object>)contents);

            String token = SessionPrefs.getInstance().getAccessToken(context, 546);
            String responseResult = ApiClient.requestWithBody(token, "/api/v1/players/"+playerId, /*method*/"DELETE", null, null, jsonString);

            JSONObject jsonObj = new JSONObject(responseResult);
            result.code = jsonObj.getInt("code");
            result.message = jsonObj.getString("message");
        }
        catch (Exception ex) {
            ex.printStackTrace();

            if(listener != null) {
                DeletePlayerDialog dialogItem = (DeletePlayerDialog) listener;
            }
            d.j.a.a.AppHelper.logError("ACME", ex.toString());

        }

        return result;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }

    @Override
    public void onPostExecute(Object _result) {
        DeletePlayerResult result = (DeletePlayerResult) _result;

        if(listener != null) {
            DeletePlayerDialog dialogItem = (DeletePlayerDialog) listener;
            if(result.code == 100) {
                // 삭제 성공

                Toast.makeText(dialogItem.dialogHolder.itemHolder.adapter.view.context, result.message, Toast.LENGTH_LONG).show();
                // The adapter's stored position indexes extraItems directly, so that list must
                // still match the rows the adapter shows; removing before notifyDataSetChanged
                // keeps the deleted row from being redrawn.
                ActivityStack.getInstance().extraItems.remove(dialogItem.dialogHolder.itemHolder.adapter.position);
                dialogItem.dialogHolder.itemHolder.adapter.view.notifyDataSetChanged();
                dialogItem.dialogHolder.itemHolder.dialog.dismiss();

                // Reload errors are printed and swallowed, so by the time they occur the local row
                // is already removed and the dialog already closed.
                GamePlayersSettingActivity activity = (GamePlayersSettingActivity) dialogItem.dialogHolder.itemHolder.adapter.view.activityRef;
                if (activity != null) {
                    try {
                        activity.loadPlays();
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            else {
                // On failure the dialog is dismissed first and then the server's message is shown.
                dialogItem.dialogHolder.itemHolder.dialog.dismiss();
                Toast.makeText(dialogItem.dialogHolder.itemHolder.adapter.view.context, result.message, Toast.LENGTH_LONG).show();
            }

        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Object _result) {
        DeletePlayerResult result = (DeletePlayerResult) _result;
        if(listener != null) {
            DeletePlayerDialog dialogItem = (DeletePlayerDialog) listener;
        }

        super.onCancelled(result);
    }

    public static class DeletePlayerResult {
        public int code;
        public String message;
    }
}
