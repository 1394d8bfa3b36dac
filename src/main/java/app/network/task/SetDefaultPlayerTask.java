/*
 * Marks one player as the default on the server and mirrors the change in the shared player list.
 * doInBackground sends the player id as an integer player_id field in a JSON body to the
 * default-player endpoint and records the response code and message. onPostExecute casts the
 * listener to SetDefaultPlayerDialog. Code 100 clears every "Y" flag in ActivityStack.extraItems,
 * sets "Y" on the chosen row, refreshes the list, dismisses the dialog and reloads the settings
 * activity. Any other code dismisses the dialog and toasts the message.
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
import app.ui.adapter.SetDefaultPlayerDialog;
import app.util.ApiClient;

import com.google.gson.Gson;

import org.json.JSONObject;

public class SetDefaultPlayerTask extends AsyncTask {
    public Context context = null;
    public SetDefaultPlayerListener listener;
    public interface SetDefaultPlayerListener {}

    public SetDefaultPlayerTask(Context context, SetDefaultPlayerListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        SetDefaultPlayerResult result = new SetDefaultPlayerResult();
        // params[0] is the player id as a string; an empty params array throws here, outside the
        // try block.
        String playerId = ((String[]) params)[0];
        // An inactive ActivityStack skips the request and returns code 0, which onPostExecute
        // sends to its failure branch.
        if (ActivityStack.getInstance().active == false)
            return result;
        try {
            Gson jMapper = new Gson();
            Map<String, Object> contents = new HashMap<>();
            // The id is sent as a JSON number; a non-numeric id such as "abc" throws
            // NumberFormatException inside the try and ends in the catch with the fallback
            // message.
            contents.put("player_id",Integer.parseInt(playerId));
            jMapper = new Gson();
            String jsonString = jMapper.toJson(contents);

            String token = SessionPrefs.getInstance().getAccessToken(context, 546);
            String responseResult = ApiClient.postWithBody(token, "/api/v1/default_player",null  , jsonString);

            JSONObject jsonObj = new JSONObject(responseResult);
            result.code = jsonObj.getInt("code");
            result.message = jsonObj.getString("message");
            String data = jsonObj.getString("data");
        }
        catch (Exception ex) {
            // Failures leave code at 0, so onPostExecute dismisses the dialog and toasts the
            // message, which falls back to a failure notice when none was received.
            ex.printStackTrace();
            // A message already parsed from the response is kept; the fixed text is used only when
            // none arrived.
            if (result.message == null) {
                result.message = "수정에 실패했습니다.";
            }

            if(listener != null) {
                SetDefaultPlayerDialog dialogItem = (SetDefaultPlayerDialog) listener;
            }

        }

        return result;

    }

    @Override
    public void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }

    @Override
    public void onPostExecute(Object _result) {
        SetDefaultPlayerResult result = (SetDefaultPlayerResult) _result;

        if(listener != null) {
            SetDefaultPlayerDialog dialogItem = (SetDefaultPlayerDialog) listener;
            if(result.code == 100) {

                Toast.makeText(dialogItem.itemHolder.adapter.view.context, "수정 되었습니다.", Toast.LENGTH_LONG).show();
                // Clear the previous default player, then mark the selected one
                int size = ActivityStack.getInstance().extraItems.size();
                for(int i =0; i<size; i++) {
                    if (ActivityStack.getInstance().extraItems.get(i).getDefaultYn().equals("Y")) {
                        ActivityStack.getInstance().extraItems.get(i).setDefaultYn("N");
                    }
                }
                // The adapter's stored position picks the row in extraItems, so after the loop
                // this row is the only one marked "Y".
                ActivityStack.getInstance().extraItems.get(dialogItem.itemHolder.adapter.position).setDefaultYn("Y");
                dialogItem.itemHolder.adapter.view.notifyDataSetChanged();
                dialogItem.itemHolder.dialog.dismiss();

                // Reload errors are printed and swallowed, so the local list update and dialog
                // dismissal above still stand.
                GamePlayersSettingActivity activity = (GamePlayersSettingActivity) dialogItem.itemHolder.adapter.view.activityRef;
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
                // The failure path closes the dialog before toasting, leaving extraItems
                // untouched.
                dialogItem.itemHolder.dialog.dismiss();
                Toast.makeText(dialogItem.itemHolder.adapter.view.context, result.message, Toast.LENGTH_LONG).show();
            }

        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Object _result) {
        SetDefaultPlayerResult result = (SetDefaultPlayerResult) _result;
        if(listener != null) {
            SetDefaultPlayerDialog dialogItem = (SetDefaultPlayerDialog) listener;
        }

        super.onCancelled(result);
    }

    public static class SetDefaultPlayerResult {
        public int code;
        public String message;
    }
}
