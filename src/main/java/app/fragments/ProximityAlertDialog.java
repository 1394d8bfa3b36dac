package app.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kr.co.dorvetix.R;

/**
 * A single-button alert whose message is formatted with the name passed to newInstance.
 */
public class ProximityAlertDialog extends DialogFragment {

    public String name = null;

    /**
     * The name is carried in the arguments Bundle under "name" and read back in onCreate(). A null name
     * is stored as is.
     */
    public static ProximityAlertDialog newInstance(String name) {
        ProximityAlertDialog dialog = new ProximityAlertDialog();

        Bundle args = new Bundle();
        args.putString("name", name);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Bundle 객체를 확인한다.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle 확인
        Bundle arguments = requireArguments();

        name = arguments.getString("name");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // 메시지 설정
        builder.setTitle(getString(R.string.app_name));
        // name fills the message's format argument and is null if onCreate() has not run.
        builder.setMessage(getResources().getString(R.string.proximity_notification_link_loss_alert, name));

        // 확인 버튼 설정
        builder.setPositiveButton(R.string.ok, null);

        // 다이얼로그 생성 후 반환
        return builder.create();
    }
}
