/*
 * Creates a player on the server in the background and reports the outcome on the UI thread.
 * doInBackground reads five strings from params, posts them as a JSON body with the stored access
 * token to the players endpoint, and fills a CreatePlayerResult from the response's code and
 * message. onPostExecute casts the listener to GamePlayersAddCallback and uses that result. Code
 * 100 toasts a saved notice and finishes the activity; any other code toasts the server's message.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.GamePlayersAddCallback;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class CreatePlayerTask extends AsyncTask {
    public Context context;
    public CreatePlayerListener listener;
    public interface CreatePlayerListener {}

    public CreatePlayerTask(Context context, CreatePlayerListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        CreatePlayerResult result = new CreatePlayerResult();
        // params must be a String[] of at least five entries in the order name, color, default
        // flag, sex, age type; a shorter array throws ArrayIndexOutOfBoundsException here, outside
        // the try block.
        String name = ((String[]) params)[0];
        String color = ((String[]) params)[1];
        String defaultYn = ((String[]) params)[2];
        String sex = ((String[]) params)[3];
        String ageType = ((String[]) params)[4];
        // When ActivityStack reports inactive, no request is made and the untouched result goes
        // out with code 0, which onPostExecute routes to its failure branch.
        if (ActivityStack.getInstance().active == false)
            return result;
        try {

            // These keys are the JSON field names in the request body, so renaming one changes
            // what the server receives.
            Map<String, Object> contents = new HashMap<>();
            contents.put("name", name);
            contents.put("color", color);
            contents.put("default_yn", defaultYn);
            contents.put("sex", sex);
            contents.put("age_tp", ageType);
            Gson jMapper = new Gson();
            String jsonString = jMapper.toJson(contents);
            String token  = SessionPrefs.getInstance().getAccessToken(context, 546);
            String responseResult = ApiClient.postWithBody(token, "/api/v1/players", null, jsonString);

            JSONObject jsonObj = new JSONObject(responseResult);
            result.code = jsonObj.getInt("code");
            result.message = jsonObj.getString("message");
            // A missing data field throws only after code and message are stored, so the result
            // still carries the server's code and message.
            String data = jsonObj.getString("data");
        }
        catch (Exception ex) {
            ex.printStackTrace();

            if(listener != null) {
                GamePlayersAddCallback dialogItem = (GamePlayersAddCallback) listener;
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
        CreatePlayerResult result = (CreatePlayerResult) _result;

        if(listener != null) {
            // The listener must be a GamePlayersAddCallback; any other implementation
            // throws ClassCastException.
            GamePlayersAddCallback dialogItem = (GamePlayersAddCallback) listener;
            // 100 is the only code treated as success; the catch leaves code at 0, so network or
            // parse failures also land in the else branch.
            if(result.code == 100) {
                // 플레이어 생성 성공
                ToastUtils.showCenteredToast(dialogItem.activity.appContext,"저장 되었습니다.",Toast.LENGTH_SHORT);
                dialogItem.activity.finish();

            } else {
                ToastUtils.showCenteredToast(dialogItem.activity.appContext,result.message,Toast.LENGTH_SHORT);
                // 오류 처리
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Object _result) {
        CreatePlayerResult result = (CreatePlayerResult) _result;
        if(listener != null) {
            GamePlayersAddCallback dialogItem = (GamePlayersAddCallback) listener;
        }

        super.onCancelled(result);
    }

    public static class CreatePlayerResult {
        public int code;
        public String message;
    }
}
