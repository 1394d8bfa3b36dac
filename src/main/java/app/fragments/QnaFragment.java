/*
 * Shows a Q&A posting form with a category picker, a title field with a live character count, and
 * a content field, then posts the entry to the server. onCreateView binds the views and click
 * handlers. Tapping the category row opens a bottom sheet of radio options, and its apply button
 * reports back through CategoryListener, which stores the choice in the shared qnaRequest.
 * submitQna copies the text fields into the same qnaRequest, validates them in order, and sends
 * the request with the user's access token. A success code of 100 is reported to the host activity
 * through UploadListener.
 */
package app.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import app.auth.SessionPrefs;
import app.model.QaPost;
import app.ui.listener.AppStyleSelectClickListener;
import app.ui.listener.DialogDismissClickListener2;
import app.ui.listener.RadioGroupClearClickListener;
import app.ui.listener.SettingDialogs;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import d.j.a.a.AppHelper;

public class QnaFragment extends Fragment
        implements View.OnClickListener {
    /**
     * The layout is inflated only once per fragment instance; later onCreateView calls return the
     * same view.
     */
    public View rootView = null;
    public Context context;
    public UploadListener listener;
    public LinearLayout categoryLayout;
    public TextView categoryText;
    public EditText titleInput;
    public TextView titleCountText;
    public EditText contentInput;
    public Button uploadButton;
    /**
     * Holds the post as it is built: CategoryListener sets the category, and submitQna sets the
     * title and contents. The same instance is reused for every submit.
     */
    public QaPost qnaRequest = new QaPost();

    public interface UploadListener {
        void onUploaded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is direct, so a host that does not implement UploadListener fails here with a
        // ClassCastException.
        listener = (QnaFragment.UploadListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(kr.co.dorvetix.R.layout.fragment_qna, container, false);
            // The container's context is used later for the category sheet and for toasts.
            context = container.getContext();

        categoryLayout = rootView.findViewById(kr.co.dorvetix.R.id.layout_qna_category);
        categoryText = rootView.findViewById(kr.co.dorvetix.R.id.txt_qna_category);
        titleInput = rootView.findViewById(kr.co.dorvetix.R.id.txt_qna_title);
        titleCountText = rootView.findViewById(kr.co.dorvetix.R.id.title_cnt);
        contentInput = rootView.findViewById(kr.co.dorvetix.R.id.txt_qna_content);
        uploadButton = rootView.findViewById(kr.co.dorvetix.R.id.btn_qna_upload);

        categoryLayout.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        // TextChangeListener
        TitleCounterWatcher titleCounterWatcher = new TitleCounterWatcher(this);

        // The counter updates on every edit of the title field.
        titleInput.addTextChangedListener(titleCounterWatcher);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case kr.co.dorvetix.R.id.layout_qna_category : {
                SettingDialogs settingDialogs = SettingDialogs.getInstance();
                categoryText.getText().toString();

                BottomSheetDialog dialog = new BottomSheetDialog(context, kr.co.dorvetix.R.style.AppBottomSheetDialogTheme);
                // A transparent background means only the sheet's own layout draws a background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(kr.co.dorvetix.R.layout.dialog_qna_category);
                // The window is stretched to fill the screen in both directions once the sheet's
                // content is set.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();

                TextView dialogTitle = dialog.findViewById(kr.co.dorvetix.R.id.dialogTitle);
                ImageView closeButton = dialog.findViewById(kr.co.dorvetix.R.id.closeDialogBtn);
                Button resetButton = dialog.findViewById(kr.co.dorvetix.R.id.dialogResetBtn);
                Button applyButton = dialog.findViewById(kr.co.dorvetix.R.id.dialogApplyBtn);
                dialogTitle.setText(kr.co.dorvetix.R.string.qna_category_title_txt);
                closeButton.setOnClickListener(new DialogDismissClickListener2(settingDialogs, dialog));

                RadioGroup itemGroup = dialog.findViewById(kr.co.dorvetix.R.id.group_qna_category_items);
                // 항목 상하 여백 (18dp)
                int padding = (int) (context.getResources().getDisplayMetrics().density * 18.0F);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each option spans the sheet's
                // width and wraps its height. All options share this one params object.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, -2);
                // The items and radioButtons arrays share indices, and both are handed to the
                // apply listener.
                String[] items = context.getResources().getStringArray(kr.co.dorvetix.R.array.array_qna_category);
                RadioButton[] radioButtons = new RadioButton[items.length];
                for (int i = 0; i < items.length; i++) {
                    radioButtons[i] = new RadioButton(context);
                    radioButtons[i].setText(items[i]);
                    radioButtons[i].setTextSize(17.0F);
                    radioButtons[i].setPadding(0, padding, 0, padding);
                    itemGroup.addView(radioButtons[i], params);
                }
                resetButton.setOnClickListener(new RadioGroupClearClickListener(settingDialogs, itemGroup));
                applyButton.setOnClickListener(new AppStyleSelectClickListener(settingDialogs, items, radioButtons, dialog));

                // Each tap on the category row replaces the singleton's listener with a fresh one
                // bound to this fragment.
                SettingDialogs.getInstance().eventListener = new CategoryListener();

                break;
            }
            case kr.co.dorvetix.R.id.btn_qna_upload : {
                // Exceptions from submitQna are only printed, so the form stays as it was.
                try { submitQna(); } catch (Exception e) { e.printStackTrace(); }
                break;
            }
        }
    }

    /**
     * Receives the category chosen in the category sheet; AppStyleSelectClickListener reaches this
     * form through outer.
     */
    public class CategoryListener implements SettingDialogs.EventListener {
        public final QnaFragment outer = QnaFragment.this;

        @Override
        public void onSingleSelect(String category) {
            // The picked label goes both into the request and onto the row, so validation in
            // submitQna sees it.
            qnaRequest.setCategory(category);
            categoryText.setText(category);
        }

        @Override
        public void onSingleSelectWithInput(String input) {
            // Free-text input is stored as the "기타" category, with the typed text kept separately
            // as otherCategory.
            qnaRequest.setCategory("기타");
            qnaRequest.setOtherCategory(input);
            categoryText.setText("기타");
        }
    }

    // 등록 버튼 클릭시
    public final void submitQna() {
//        Get user input
        qnaRequest.setTitle(titleInput.getText().toString());
        // Neither field is trimmed, so a title made only of spaces passes the empty check below.
        qnaRequest.setContents(contentInput.getText().toString());

//        Validation check
        boolean checkFlag = false;

        // The checks run in order, and only the first failure shows a toast: missing category,
        // then empty title, then contents under 20 characters. For example, 19 characters fails
        // and 20 passes.
        if ("".equals(qnaRequest.getCategory()) || qnaRequest.getCategory() == null) {
            ToastUtils.showCenteredToast(context, getString(kr.co.dorvetix.R.string.qna_category_toast), Toast.LENGTH_SHORT);
        }
        else if (qnaRequest.getTitle().length() == 0) {
            ToastUtils.showCenteredToast(context, getString(kr.co.dorvetix.R.string.qna_title_toast), Toast.LENGTH_SHORT);
        }
        else if (!(qnaRequest.getContents().length() >= 20)) {
            ToastUtils.showCenteredToast(context, getString(kr.co.dorvetix.R.string.qna_content_toast), Toast.LENGTH_SHORT);
        }
        else {
            checkFlag = true;
        }

        if (checkFlag) {
            String token = SessionPrefs.getInstance().getAccessToken(context, 546);
            // The post is sent asynchronously, so the callback runs after submitQna has returned.
            AppHelper.api()
                    .postQna(token, qnaRequest)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // A null body, as Retrofit gives for non-2xx responses, is ignored
                            // with no message shown.
                            if (response.body() != null) {
                                // The body is expected to be a JSON object with an integer code
                                // and a string message.
                                int code = response.body().get("code").getAsInt();
                                String message = response.body().get("message").getAsString();

                                AppHelper.logInfo("QnAFragment", "code : " + code);
                                AppHelper.logInfo("QnAFragment", "message : " + message);

                                // Only code 100 counts as success and notifies the host; any other
                                // code shows the server's message as received.
                                if (code == 100) {
                                    // 등록 완료시
                                    listener.onUploaded();
                                } else {
                                    // 등록 에러 메시지는 메시지 그대로 받아와서 표시
                                    ToastUtils.showCenteredToast(context, message, Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                        }
                    });
        }
    }



}
