/*
 * Updates an existing player's fields on the server and reports the outcome with a toast.
 * doInBackground reads six strings from params and sends the first five as a JSON body. It uses a
 * PUT to the players path with the sixth, the player id, appended, then records the response code
 * and message. onPostExecute casts the listener to GamePlayersListener and toasts a fixed updated
 * notice on code 100, or the server's message otherwise; unlike creation, it leaves the activity
 * open.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listeners.GamePlayersListener;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdatePlayerTask extends AsyncTask {
    public Context context = null;
    public UpdatePlayerListener listener;
    public interface UpdatePlayerListener {}

    public UpdatePlayerTask(Context context, UpdatePlayerListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        UpdatePlayerResult result = new UpdatePlayerResult();
        // params order is name, color, default flag, sex, age type, player id; fewer than six
        // entries throws here, outside the try block.
        String name = ((String[]) params)[0];
        String color = ((String[]) params)[1];
        String defaultYn = ((String[]) params)[2];
        String sex = ((String[]) params)[3];
        String ageType = ((String[]) params)[4];
        String playerId = ((String[]) params)[5];
        // An inactive ActivityStack skips the request and returns code 0, which onPostExecute
        // treats as failure.
        if (ActivityStack.getInstance().active == false)
            return result;
        try {

            // Same body keys as player creation; the id travels only in the path, not in the body.
            Map<String, Object> contents = new HashMap<>();
            contents.put("name", name);
            contents.put("color", color);
            contents.put("default_yn", defaultYn);
            contents.put("sex", sex);
            contents.put("age_tp", ageType);

            Gson jMapper = new Gson();
            String jsonString = jMapper.toJson(contents);


            String token  = SessionPrefs.getInstance().getAccessToken(context, 546);
            // For id "7" the request is a PUT to "/api/v1/players/7".
            String responseResult = ApiClient.requestWithBody(token, "/api/v1/players/"+playerId, /*method*/"PUT", null, null, jsonString);

            JSONObject jsonObj = new JSONObject(responseResult);
            result.code = jsonObj.getInt("code");
            result.message = jsonObj.getString("message");
            // A missing data field throws only after code and message are stored, so the toast
            // still reflects the server's reply.
            String data = jsonObj.getString("data");
        }
        catch (Exception ex) {
            ex.printStackTrace();

            if(listener != null) {
                GamePlayersListener dialogItem = (GamePlayersListener) listener;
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
        UpdatePlayerResult result = (UpdatePlayerResult) _result;

        if(listener != null) {
            GamePlayersListener dialogItem = (GamePlayersListener) listener;
            // 100 is the only success code; network and parse failures leave code at 0 and take
            // the else branch.
            if(result.code == 100) {
                // 플레이어 수정 성공
                ToastUtils.showCenteredToast(dialogItem.activity.context,"수정 되었습니다.",Toast.LENGTH_SHORT);
            }else {
                ToastUtils.showCenteredToast(dialogItem.activity.context,result.message,Toast.LENGTH_SHORT);
                // 오류 처리
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Object _result) {
        UpdatePlayerResult result = (UpdatePlayerResult) _result;
        if(listener != null) {
            GamePlayersListener dialogItem = (GamePlayersListener) listener;
        }

        super.onCancelled(result);
    }

    public static class UpdatePlayerResult {
        public int code;
        public String message;
    }
}
