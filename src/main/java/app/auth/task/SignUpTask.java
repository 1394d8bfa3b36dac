/*
 * Registers a new account. The task is run with a String[] of form values, which are trimmed and
 * posted as JSON, together with fixed trainer fields, to /api/v1/sign-up. The result holds the
 * reply's code and message, plus the access token when a data object is present. onPostExecute
 * casts the listener to VerifyTaskCallback. On code 100 with a token, it replaces the task stack
 * with the login screen; every other outcome shows a toast on the fragment's context.
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import kr.co.dorvetix.Activity.LoginActivity;

import app.auth.SessionPrefs;
import app.fragments.JoinUserFragment;
import app.fragments.VerifyTaskCallback;
import app.model.ActivityStack;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class SignUpTask extends AsyncTask {

    public interface SignUpListener {
    }

    public SignUpListener listener;
    public Context context = null;

    public static class SignUpResult {
        public int code;
        public String message;
        public String accessToken;
    }


    public SignUpTask(Context context, SignUpListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Indices 0 to 13 and 18 are read, and 14 to 17 are skipped, so the array needs at least
        // 19 entries. A shorter array throws ArrayIndexOutOfBoundsException here, before the try
        // block and outside its catch.
        String[] p = (String[]) params;
        String phone = p[0];
        String country_code = p[1];
        String user_tp = p[2];
        String password = p[3];
        String nick_name = p[4];
        String email = p[5];
        String height = p[6];
        String weight = p[7];
        String dob = p[8];
        String sex = p[9];
        String marketing_yn = p[10];
        String search_yn = p[11];
        String device_id = p[12];
        String registration_id = p[13];
        String secret_code = p[18];
        if (!ActivityStack.getInstance().active) return null;

        try {
            SignUpResult r = new SignUpResult();
            HashMap<String, Object> body = new HashMap<>();
            // Every value is trimmed, so a null entry throws NullPointerException. The catch turns
            // that into a null result, which shows the generic error toast.
            body.put("phone", phone.trim());
            body.put("country_code", country_code.trim());
            body.put("user_tp", user_tp.trim());
            body.put("password", password.trim());
            body.put("nick_name", nick_name.trim());
            body.put("email", email.trim());
            body.put("height", height.trim());
            body.put("weight", weight.trim());
            body.put("dob", dob.trim());
            body.put("sex", sex.trim());
            body.put("secret_code", secret_code.trim());
            body.put("marketing_yn", marketing_yn.trim());
            body.put("search_yn", search_yn.trim());
            body.put("device_id", device_id.trim());
            body.put("registration_id", registration_id.trim());
            // The trainer fields are always sent as a single space.
            body.put("trainer_adv_text", " ");
            body.put("trainer_tp", " ");
            body.put("trainer_working_company", " ");
            body.put("link_url", " ");
            String json = new Gson().toJson(body);

            String resp = ApiClient.postWithBody(
                    SessionPrefs.getInstance().getAccessToken(context, 546), "/api/v1/sign-up",
                    body, json);
            JSONObject jsonObject = new JSONObject(resp);
            r.code = jsonObject.getInt("code");
            r.message = jsonObject.getString("message");
            // When data is present, it must hold access_token and a user object with id, nick_name
            // and img_path; any missing key throws and the result becomes null.
            if (jsonObject.has("data")) {
                String data = jsonObject.getString("data");
                r.accessToken = jsonObject.getJSONObject("data").getString("access_token");
                int id = jsonObject.getJSONObject("data").getJSONObject("user").getInt("id");
                String nickName = jsonObject.getJSONObject("data").getJSONObject("user").getString("nick_name");
                String imgPath = jsonObject.getJSONObject("data").getJSONObject("user").getString("img_path");
            }
            return r;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        SignUpResult r = (SignUpResult) result;
        final SignUpListener l = listener;
        if (l != null) {
            VerifyTaskCallback h = (VerifyTaskCallback) l;
            if (r != null) {
                if (r.code == 100) {
                    // For example, a reply with code 100 and no data key leaves accessToken null,
                    // so it shows the failure toast instead of opening the login screen.
                    if (r.accessToken == null || r.accessToken.length() == 0) {
                        ToastUtils.showCenteredMessage(h.fragment.context, "회원가입 실패", Toast.LENGTH_SHORT);
                    } else {
                        JoinUserFragment fragment = h.fragment;
                        Intent intent = new Intent(fragment.context, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so the login
                        // screen becomes its only activity and Back cannot return to the sign-up
                        // form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The login screen receives MENU_ID 0 and joinOk "ok". The intent is
                        // handed to the fragment's startActivity.
                        intent.putExtra("MENU_ID", 0);
                        intent.putExtra("joinOk", "ok");
                        fragment.startActivity(intent);
                    }
                } else {
                    // Any code other than 100 shows the server's message as it was received.
                    ToastUtils.showCenteredMessage(h.fragment.context, r.message, Toast.LENGTH_SHORT);
                }
            } else
                ToastUtils.showCenteredMessage(h.fragment.context, "입력되지 않은 오류입니다.", Toast.LENGTH_SHORT);
        }
        super.onPostExecute(r);
    }

    @Override
    public void onCancelled(Object result) {
        // Cancellation only casts the listener and shows no message.
        SignUpResult r = (SignUpResult) result;
        SignUpListener l = listener;
        if (l != null) {
            VerifyTaskCallback h = (VerifyTaskCallback) l;
        }
        super.onCancelled(r);
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        super.onProgressUpdate((Integer[]) progress);
    }

}
