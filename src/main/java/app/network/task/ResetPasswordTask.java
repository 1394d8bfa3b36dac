/*
 * Sends a new password to the reset endpoint and, on success, sends the user back to the login
 * screen. doInBackground encrypts the password from params with AesCipher and posts it with the
 * access token. It returns a ResetPasswordResult only after both code and message are parsed, and
 * null otherwise. onPostExecute casts the listener to ResetPasswordActivityListener and reaches
 * the activity through its outer field. Code 100 moves to login and closes the stacked activities,
 * other codes toast the message, and a null result does nothing.
 */
package app.network.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import kr.co.dorvetix.Activity.LoginActivity;
import kr.co.dorvetix.Activity.ResetPasswordActivityListener;

import app.auth.AesCipher;
import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reset password task ("/api/v1/reset_password")
 */
public class ResetPasswordTask extends AsyncTask {
    public Context context = null;
    public ResetPasswordListener listener;
    public interface ResetPasswordListener {
        void callback(boolean isSuccess);
    }

    public ResetPasswordTask(Context context, ResetPasswordListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // result starts null, so both the inactive check and any failure return null, which
        // onPostExecute skips without a toast.
        ResetPasswordResult result = null;
        String password = ((String[]) params)[0];
        if (ActivityStack.getInstance().active == false)
            return result;

        try {

            AesCipher cipher = new AesCipher("YOUR_16_CHAR_KEY");
            // Only handed out once the whole response has been parsed
            ResetPasswordResult response = new ResetPasswordResult();
            Map<String, Object> contents = new HashMap<>();
            // Only the encrypted form of the password goes into the request map; params[0] itself
            // is not placed in it.
            contents.put("password", cipher.encrypt(password));

            Gson jMapper = new Gson();
            String jsonString = jMapper.toJson(contents);
            String responseResult = ApiClient.postWithBody(SessionPrefs.getInstance().getAccessToken(context, 546), "/api/v1/reset_password", contents, jsonString);

            JSONObject jsonObj = new JSONObject(responseResult);
            response.code = jsonObj.getInt("code");
            response.message = jsonObj.getString("message");
            // result is assigned only after code and message are both read, so a partly parsed
            // reply never reaches onPostExecute.
            result = response;
        }
        catch (Exception ex) { }

        return result;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }

    @Override
    public void onPostExecute(Object _result) {
        ResetPasswordResult result = (ResetPasswordResult) _result;

        if(listener != null) {
            ResetPasswordActivityListener dialogItem = (ResetPasswordActivityListener) listener;
            if(result != null) {

                if(result.code == 100) {
                    // 비밀번호 변경 성공
                    ToastUtils.showCenteredToast( dialogItem.outer.activity.context, result.message+"\n로그인 화면으로 이동합니다", Toast.LENGTH_SHORT);
                    // 로그인 화면으로 이동.
                    Intent gPlayIntent = new Intent(dialogItem.outer.activity.context, LoginActivity.class);
                    // LoginActivity is started first; finishAll then closes the stacked activities
                    // and finish closes this one.
                    dialogItem.outer.activity.startActivity(gPlayIntent);
                    // Stack 쌓인 모든 액티비티 종료.
                    ActivityStack.getInstance().finishAll();
                    dialogItem.outer.activity.finish();
                }
                else {
                    // 오류 처리 -TODO-
                    ToastUtils.showCenteredToast( dialogItem.outer.activity.context, result.message, Toast.LENGTH_SHORT);
                }
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Object _result) {
        ResetPasswordResult result = (ResetPasswordResult) _result;
        if(listener != null) {
            ResetPasswordActivityListener dialogItem = (ResetPasswordActivityListener) listener;
        }

        super.onCancelled(result);
    }

    public static class ResetPasswordResult {
        public int code;
        public String message;
    }
}
