/*
 * Posts an old and a new password to the change-password endpoint in the background, then on the
 * main thread either ends the session and closes the account screen or shows a failure toast.
 * doInBackground turns the JSON reply into a ChangePasswordResult, and its success flag drives
 * onPostExecute. The listener given to the constructor is cast to the account screen's callback,
 * and the activity, its views and its context are all reached through it. A null result comes back
 * when ActivityStack reports the app inactive, and onPostExecute then does nothing.
 */
package app.network.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import app.auth.SessionPrefs;
import app.auth.UserSession;
import app.auth.task.LoginExpireTask;
import app.model.ActivityStack;
import app.ui.listeners.AccountManageCallback;
import app.util.ApiClient;
import app.util.ToastUtils;
import kr.co.dorvetix.Activity.AccountManageActivity;
import kr.co.dorvetix.R;

import org.json.JSONObject;

public class ChangePasswordTask extends AsyncTask<String, Integer, ChangePasswordTask.ChangePasswordResult> {

    public static interface ChangePasswordListener {

    }

    /**
     * Whenever this is non-null it must be an
     * AccountManageActivity.PasswordChangeHandler.ViewPagerAccountManageCallback, because
     * onPostExecute casts it without a check; null turns off all result handling.
     */
    public ChangePasswordListener listener;

    @Override
    public ChangePasswordResult doInBackground(String... params) {
        ChangePasswordResult eva = null;

        // Callers pass four strings in this order: user id, old password, new password, token;
        // fewer than four throws before the try block is reached.
        String paramUserId = params[0];
        String paramOldPwd = params[1];
        String paramNewPwd = params[2];
        String paramTokenId = params[3];

        if (!ActivityStack.getInstance().active)
            return eva;

        try {
            eva = new ChangePasswordResult();
            HashMap<String, Object> httpParamMap = new HashMap<String, Object>();
            httpParamMap.put("oldPwd", paramOldPwd);
            httpParamMap.put("newPwd", paramNewPwd);
            httpParamMap.put("tokenId", paramTokenId);
            // The token goes both as the call's first argument and inside the request map under
            // tokenId.
            String resultString = ApiClient.post(paramTokenId, "/auth/api/changePassword", httpParamMap);

            JSONObject ratingJson = new JSONObject(resultString);
            // A reply without a result key throws into the catch; a value such as " Success " is
            // trimmed and compared ignoring case, so it counts as success.
            String result = ratingJson.getString("result").trim();
            eva.success = result.equalsIgnoreCase("success");

        } catch (Exception e) {
            // On any exception a failed result is returned, so onPostExecute shows the failure
            // message and clears the password fields.
            eva = new ChangePasswordResult();
            eva.success = false;
        }

        return eva;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onPostExecute(ChangePasswordResult result) {

        if (listener != null) {
            AccountManageActivity.PasswordChangeHandler.ViewPagerAccountManageCallback viewPagerAccountManageCallback = (AccountManageActivity.PasswordChangeHandler.ViewPagerAccountManageCallback) listener;
            if (result != null) {
                if (result.success) {

                    AccountManageActivity activity = viewPagerAccountManageCallback.parent.activity;
                    ToastUtils.showCenteredMessage(activity.context, activity.getResources().getString(R.string.account_manage_success_msg_change_pwd), Toast.LENGTH_SHORT);
                    // The expiry call runs as its own task with the stored access token, and the
                    // lines after it mark the session logged out and close the screen without
                    // waiting for it.
                    LoginExpireTask loginExpireTask = new LoginExpireTask(activity.context, new AccountManageCallback(viewPagerAccountManageCallback));
                    SessionPrefs sessionPrefs = SessionPrefs.getInstance();
                    String token = sessionPrefs.getAccessToken(activity.context, 546);
                    loginExpireTask.execute(token);

                    UserSession.getInstance().setLoggedIn(false);
                    sessionPrefs.saveLoginType(activity.context, 547);
                    // RESULT_OK reports the change to the calling screen before finish closes this
                    // one.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.showCenteredMessage(viewPagerAccountManageCallback.parent.activity.context, "비밀번호 변경 실패.", Toast.LENGTH_SHORT);
                }
                // Both password fields are emptied after success and after failure alike, so a
                // retry needs both typed again.
                EditText oldPwdEditText = (EditText) viewPagerAccountManageCallback.parent.activity.findViewById(R.id.old_password);
                oldPwdEditText.setText("");
                EditText newPwdEditText = (EditText) viewPagerAccountManageCallback.parent.activity.findViewById(R.id.new_password);
                newPwdEditText.setText("");
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(ChangePasswordResult result) {
        if (listener != null) {
            AccountManageActivity.PasswordChangeHandler.ViewPagerAccountManageCallback viewPagerAccountManageCallback = (AccountManageActivity.PasswordChangeHandler.ViewPagerAccountManageCallback) listener;
        }
        super.onCancelled(result);
    }

    /**
     * The context argument is not stored; the activity's context is reached through the listener
     * instead.
     */
    public ChangePasswordTask(Context context, ChangePasswordListener listener) {
        this.listener = listener;
    }

    /**
     * success stays false unless the reply's result field matched success.
     */
    public static class ChangePasswordResult {
        public boolean success;
    }

}
