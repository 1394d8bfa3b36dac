/*
 * Uploads a new profile picture. onPreExecute shows a loading dialog that cannot be cancelled, and
 * doInBackground sends the file name and its base64 content in a PUT to
 * /api/v1/user_profile_image. onPostExecute or onCancelled then dismisses the dialog. On code 100,
 * the returned img_path is stored in UserSession, a toast confirms the change, and the activity
 * reached through the CropCallback listener finishes with result code 1; other codes show the
 * server's message. progressDialog is set before the request and read afterwards, so the task must
 * be started from the UI thread with a String[] of the name and the base64 data.
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import kr.co.dorvetix.Activity.CropCallback;
import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.auth.UserSession;
import app.ui.dialog.LoadingDialog;
import app.model.ActivityStack;
import app.util.ApiClient;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class UploadProfileImageTask extends AsyncTask {

    public interface UploadProfileImageListener {
    }

    public UploadProfileImageListener listener;
    public Context context = null;

    public static class UploadProfileImageResult {
        public int code;
        public String message;
        public String imgPath;
    }

    /**
     * Created in onPreExecute and dismissed in onPostExecute or onCancelled, whichever one runs.
     */
    public LoadingDialog progressDialog;

    public UploadProfileImageTask(Context context, UploadProfileImageListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(context);
        // The Back button cannot close the dialog, so it stays until the task finishes or is
        // cancelled.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    public Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        String fileName = p[0];
        String fileAsBase64 = p[1];
        // An inactive ActivityStack skips the upload, and the null result leads to the
        // failed_server_insert toast.
        if (!ActivityStack.getInstance().active) return null;

        try {
            UploadProfileImageResult r = new UploadProfileImageResult();
            HashMap<String,Object> body=new HashMap<>();
            body.put("file_name",fileName);
            body.put("file_src",fileAsBase64);
            String json = new Gson().toJson(body);
            String resp = ApiClient.requestWithBody(
                    SessionPrefs.getInstance().getAccessToken(context, 546), "/api/v1/user_profile_image", "PUT",
                    null, null, json);
            JSONObject jsonObject = new JSONObject(resp);
            r.code = jsonObject.getInt("code");
            r.message = jsonObject.getString("message");
            // data.img_path is required only when code is 100. Without it the result is null,
            // and the generic failed_server_insert message is shown.
            if (r.code == 100) r.imgPath = jsonObject.getJSONObject("data").getString("img_path");
            return r;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // Dismissing first removes the dialog on every path, including null results and a failing
        // listener cast below.
        if (progressDialog != null) progressDialog.dismiss();
        UploadProfileImageResult r = (UploadProfileImageResult) result;
        final UploadProfileImageListener l = listener;
        if (l != null) {
            // The listener must be a CropCallback, whose parent.activity supplies the context, the
            // strings and the activity result.
            CropCallback h = (CropCallback) l;
            if (r != null) {
                if (r.code == 100) {

                    ToastUtils.showCenteredToast(h.parent.activity.activityContext,
                            h.parent.activity.getString(R.string.profile_img_change_yes),
                            Toast.LENGTH_SHORT);
                    // The new path is stored before finish, so screens resumed after this one can
                    // read it from UserSession.
                    UserSession.getInstance().imgPath = r.imgPath;

                    // The calling activity receives result code 1 with an empty Intent.
                    h.parent.activity.setResult(1, new Intent());
                    h.parent.activity.finish();

                } else {
                    ToastUtils.showCenteredToast(h.parent.activity.activityContext, r.message, Toast.LENGTH_SHORT);
                }
            } else
                ToastUtils.showCenteredToast(h.parent.activity.activityContext,
                        h.parent.activity.getResources().getString(R.string.failed_server_insert),
                        Toast.LENGTH_SHORT);

        }
        super.onPostExecute(r);
    }

    @Override
    public void onCancelled(Object result) {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog must
        // be dismissed here as well.
        if (progressDialog != null) progressDialog.dismiss();
        UploadProfileImageResult r = (UploadProfileImageResult) result;
        UploadProfileImageListener l = listener;
        if (l != null) {
            CropCallback h = (CropCallback) l;
        }
        super.onCancelled(r);
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        super.onProgressUpdate((Integer[]) progress);
    }
}
