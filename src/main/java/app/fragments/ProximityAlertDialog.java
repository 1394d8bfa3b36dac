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
     * The name is carried in the arguments Bundle under "name" and read back in U(). A null name
     * is stored as is.
     */
    public static ProximityAlertDialog newInstance(String name) {
        ProximityAlertDialog dialog = new ProximityAlertDialog();

        Bundle args = new Bundle();
        args.putString("name", name);
        dialog.C0(args);

        return dialog;
    }

    /**
     * Bundle 객체를 확인한다.
     */
    @Override
    public void U(Bundle savedInstanceState) {
        super.U(savedInstanceState);

        // Bundle 확인
        Bundle arguments = w0();

        name = arguments.getString("name");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(x0());

        // 메시지 설정
        builder.a.d = B(R.string.app_name);
        // name fills the message's format argument and is null if U() has not run.
        builder.a.f = u().getString(R.string.proximity_notification_link_loss_alert, name);

        // 확인 버튼 설정
        builder.c(R.string.ok, null);

        // 다이얼로그 생성 후 반환
        return builder.a();
    }
}
