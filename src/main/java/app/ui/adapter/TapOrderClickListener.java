/*
 * Click handler for a tap-order row. It shows a confirmation dialog naming the chosen order, then
 * registers a ScannerStartListener as the dialog singleton's choiceCallback. Through that
 * listener's onReject, ScannerActivity opens with the tap order as the "tapOrder" extra and the
 * current activity finishes; onAccept does nothing.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.listener.SettingDialogs;
import kr.co.dorvetix.Activity.ScannerActivity;
import kr.co.dorvetix.R;

public class TapOrderClickListener
implements View.OnClickListener {
    /**
     * Fixed at construction, but used to index adapter.tapOrders as the list stands when the click
     * happens.
     */
    public final int position;
    public final TapOrderAdapter adapter;

    @Override
    public void onClick(View view) {
        Context context = this.adapter.activity;
        SettingDialogs dialogs = SettingDialogs.getInstance();
        dialogs.showConfirmDialog(this.adapter.activity, "탭 순서", this.adapter.tapOrders.get(this.position).getName() + "을 적용하시겠습니까?\n적용을 누르면 탭 연결 페이지로 이동합니다.", "적용", this.adapter.activity.getResources().getString(R.string.email_join_cancel));
        Context context2 = this.adapter.activity;
        SettingDialogs dialogs2 = SettingDialogs.getInstance();
        // Set on the shared singleton, so each click replaces the callback left by any earlier
        // one.
        dialogs2.choiceCallback = new ScannerStartListener(this);
    }

    public class ScannerStartListener
    implements SettingDialogs.ChoiceCallback {
        public final TapOrderClickListener listener;

        @Override
        public void onAccept() {
        }

        // Opens the scanner with the chosen tap order and closes the current screen
        @Override
        public void onReject() {
            Intent intent = new Intent(this.listener.adapter.activity, ScannerActivity.class);
            intent.putExtra("tapOrder", this.listener.adapter.tapOrders.get(this.listener.position));
            this.listener.adapter.activity.startActivity(intent);
            ((Activity)this.listener.adapter.activity).finish();
        }

        public ScannerStartListener(TapOrderClickListener listener) {
            this.listener = listener;
        }
    }

    public TapOrderClickListener(TapOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
