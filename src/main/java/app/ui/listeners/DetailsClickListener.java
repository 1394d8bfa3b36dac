/*
 * Click listener that shows an AlertDialog titled with the details string and holding the text
 * given at construction. Its single OK button has a null listener, so tapping it only dismisses
 * the dialog.
 */
package app.ui.listeners;

import android.view.View;

import kr.co.dorvetix.R;

/**
 * 상세정보 다이얼로그 표시
 */
public final class DetailsClickListener implements View.OnClickListener {
    public final SelectionActivity owner;
    public final String text;

    /** @param owner 이벤트 대상 액티비티, @param text 표시할 텍스트 */
    public DetailsClickListener(SelectionActivity owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner);
        builder.setMessage(text);
        builder.setTitle(R.string.uart_action_details);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
