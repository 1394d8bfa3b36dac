/*
 * Shows a confirm dialog and, when it reports the reject choice, calls the signOut API with the
 * stored access token. A response code of 100 clears the stored token, turns auto-login off,
 * finishes the open activities and starts the no-slide intro screen. Any other code shows the
 * server's message, and a call failure shows an error toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.ui.listener.SettingDialogs;
import app.util.ToastUtils;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.Activity.IntroNoSlideActivity;
import kr.co.dorvetix.Activity.ProfileChangeActivity;
import kr.co.dorvetix.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawClickListener implements View.OnClickListener {

    public final ProfileChangeActivity activity;

    public WithdrawClickListener(ProfileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingDialogs.getInstance().showConfirmDialog(
                activity.context,
                "삭제 안내",
                activity.context.getResources().getString(R.string.member_secession_notice_popup_message),
                activity.context.getResources().getString(R.string.member_secession_notice_popup_positive_button),
                activity.context.getResources().getString(R.string.email_join_cancel)
        );
        // The callback is a field on the shared SettingDialogs singleton, so this assignment
        // replaces any callback set earlier for another dialog.
        SettingDialogs.getInstance().choiceCallback = new SettingDialogs.ChoiceCallback() {
            @Override
            public void onReject() {
                // The same 546 argument is passed when the token is cleared below.
                String accessToken = SessionPrefs.getInstance().getAccessToken(activity.context, 546);
                AppHelper.api().signOut(accessToken).enqueue(new Callback<com.google.gson.JsonObject>() {
                    @Override
                    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                        // A null body ends silently without a toast.
                        if (response.body() != null) {
                            // Both fields are read before the code is checked, so the body must
                            // carry a message even on success.
                            int code = response.body().get("code").getAsInt();
                            String message = response.body().get("message").getAsString();
                            if (code == 100) {
                                ToastUtils.showCenteredToast(activity.context, "회원 탈퇴 되었습니다.", Toast.LENGTH_SHORT);
                                SessionPrefs.getInstance().clearAccessToken(activity.context, 546);
                                SessionPrefs.getInstance().saveAutoLogin(activity.context, false);
                                // finishAffinity runs before the intro screen starts, and
                                // ActivityStack.finishAll runs after it.
                                activity.finishAffinity();
                                Intent intent = new Intent(activity.context, IntroNoSlideActivity.class);
                                activity.startActivity(intent);
                                ActivityStack.getInstance().finishAll();
                            } else {
                                ToastUtils.showCenteredToast(activity.context, message, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                        // Retrofit calls onFailure for network or conversion errors; HTTP error
                        // statuses go to onResponse instead.
                        ToastUtils.showCenteredToast(activity.context, "네트워크 오류로 회원 탈퇴 요청에 실패했습니다.", Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onAccept() {}
        };
    }
}
