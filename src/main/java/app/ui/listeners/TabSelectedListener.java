/*
 * Main-tab listener for the home screen: each selection stores the tab index on the fragment, then
 * either hides the sub-tab bar and shows page 0 or rebuilds the sub-tabs from the names L0
 * returns. Tab 2 gives its fifth sub-tab a custom circuit view. Selecting tab 7 while visionYn is
 * "N" opens a secret-code dialog and installs a SpeedListener on SettingDialogs. Cancelling, or
 * any server code other than 100, returns the user to tab 0, while code 100 sets visionYn to "Y"
 * and refreshes the pager.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.auth.AesCipher;
import app.auth.SessionPrefs;
import app.auth.UserSession;
import app.model.SecretCode;
import d.j.a.a.AppHelper;
import app.ui.listener.DialogCancelListener;
import app.ui.listener.DialogCloseClickListener2;
import app.ui.listener.DialogOkListener;
import app.ui.listener.SettingDialogs;
import app.util.ToastUtils;
import kr.co.dorvetix.R;

/**
 * 메인 탭의 대분류별 하위분류 탭 설정처리
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment owner;

    /** @param owner 이벤트 대상 화면(프래그먼트) */
    public TabSelectedListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The sub-tab listener reads tabIndex, so it is set before the sub-tabs are rebuilt.
        // Adding the first tab to an empty TabLayout selects it and fires that listener.
        owner.tabIndex = position;

        if (position == 0) {
            owner.subTabs.setVisibility(View.GONE);
            // Tab 0 has no sub-tabs, so only the pager's main position is reset and subPosition
            // keeps its old value.
            HomeFragment.pagerAdapter.position = 0;
            HomeFragment.pagerAdapter.notifyDataSetChanged();
        } else {
            owner.subTabs.removeAllTabs();

            // 대분류별 해당되는 하위분류 명으로 탭목록 표시
            for (int index = 0; index < owner.L0(position).size(); index++) {
                TabLayout.Tab m = owner.subTabs.newTab();
                Map<Integer, String> map = owner.L0(position);
                m.setText(map.get(index));
                // 첫 탭만 선택 상태로 추가
                owner.subTabs.addTab(m);
            }

            // 대분류 2의 다섯 번째 탭은 별도 레이아웃으로 표시
            if (position == 2) {
                // When tab 2 has fewer than five sub-tabs, getTabAt(4) is null and setCustomView
                // would throw.
                TabLayout.Tab circuitTab = owner.subTabs.getTabAt(4);
                circuitTab.setCustomView(R.layout.view_circuit_tab);
            }

            owner.subTabs.setVisibility(View.VISIBLE);

            // 비전플러스 계정이 아닌 경우 시크릿 코드 입력 다이얼로그 표시
            if (position == 7 && Objects.equals(UserSession.getInstance().visionYn, "N")) {
                SettingDialogs dialogs = SettingDialogs.getInstance();
                Context context = HomeFragment.appContext;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View titleView = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
                View contentView = inflater.inflate(R.layout.dialog_transform_vision_user, null);
                ((TextView) titleView.findViewById(R.id.dialogTitle)).setText(R.string.vision_plus_dialog_title);
                ImageView closeBtn = (ImageView) titleView.findViewById(R.id.closeDialogBtn);
                Button cancelBtn = (Button) contentView.findViewById(R.id.cancelBtn);
                Button okBtn = (Button) contentView.findViewById(R.id.okBtn);
                EditText secretCodeText = (EditText) contentView.findViewById(R.id.secretCodeText);
                builder.setView(contentView).setCustomTitle(titleView);

                AlertDialog dialog = builder.create();
                // Window feature 1 removes the title bar, and ColorDrawable(0) gives a transparent
                // background so that only the custom layout shows. Gravity 17 centers the dialog,
                // width -1 matches the parent and height -2 wraps the content.
                dialog.requestWindowFeature(1);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setGravity(17);
                // Back presses and outside touches do not dismiss the dialog, which leaves the
                // buttons wired below as the way out.
                dialog.setCancelable(false);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = -1;
                params.height = -2;
                dialog.getWindow().setAttributes(params);

                closeBtn.findViewById(R.id.closeDialogBtn).setOnClickListener(new DialogCloseClickListener2(dialogs, dialog));
                cancelBtn.setOnClickListener(new DialogCancelListener(dialogs, dialog));
                okBtn.setOnClickListener(new DialogOkListener(dialogs, secretCodeText, dialog));
                dialog.show();

                // The listener is assigned on the shared SettingDialogs instance after show and
                // replaces any earlier one. The button listeners above were built with the
                // instance fetched earlier.
                SettingDialogs.getInstance().speedListener = new SettingDialogs.SpeedListener() {
                    @Override
                    public void onCancel() {
                        // 첫 번째 대분류 탭 선택되게 설정
                        TabLayout.Tab a = owner.mainTabs.getTabAt(0);
                        // Selecting tab 0 runs onTabSelected again, which hides the sub-tabs and
                        // resets the pager.
                        owner.mainTabs.selectTab(a, true);
                    }

                    @Override
                    public void onCodeEntered(String code) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                        // 시크릿 코드 암호화
                        SecretCode secretCode = new SecretCode();
                        // The entered code is AES-encrypted before it goes into the SecretCode
                        // body. Any cipher exception propagates to whoever calls onCodeEntered.
                        AesCipher aesCipher = new AesCipher("AES_KEY_PLACEHOLDER");
                        String encryptCode = aesCipher.encrypt(code);
                        secretCode.setSecretCode(encryptCode);

                        // access_token 조회
                        String access_token = SessionPrefs.getInstance().getAccessToken(HomeFragment.appContext, 546);

                        // The call is enqueued, so the handler below runs later on Retrofit's
                        // callback thread, which is the main thread on Android, after
                        // onCodeEntered has already returned.
                        retrofit2.Call<com.google.gson.JsonObject> call = AppHelper.api().updateVisionUser(access_token, secretCode);

                        call.enqueue(new retrofit2.Callback<com.google.gson.JsonObject>() {
                            @Override
                            public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
                                // 응답이 정상적으로 받아진 경우
                                if (response.body() != null) {
                                    int code = response.body().get("code").getAsInt();
                                    String message = response.body().get("message").getAsString();

                                    // code 100: 비전 플러스 계정으로 전환
                                    if (code == 100) {
                                        ToastUtils.showCenteredToast(HomeFragment.appContext, "비전 플러스 계정으로 전환되었습니다.", Toast.LENGTH_SHORT);
                                        UserSession.getInstance().visionYn = "Y";
                                        HomeFragment.pagerAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showCenteredToast(HomeFragment.appContext, message, Toast.LENGTH_SHORT);

                                        // 첫 번째 대분류 탭 선택되게 설정
                                        TabLayout.Tab tab = owner.mainTabs.getTabAt(0);
                                        owner.mainTabs.selectTab(tab, true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {

                            }
                        });
                    }
                };
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
