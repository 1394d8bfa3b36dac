/*
 * Opens a bottom sheet for choosing a tap when a sequence step row is clicked. onClick installs a
 * TapSelectHandler as the SettingDialogs singleton's action listener. It then builds one button
 * per available tap into the singleton's modeButtons array and passes the singleton to the
 * per-button, reset and apply listeners, which all act on that shared state. The tap count depends
 * on the owning SequenceStepAdapter's tapCount: 0 selects the content's configured count, and any
 * other value selects the user's settings.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.ActivityStack;
import app.ui.listener.DialogDismissOnClickListener;
import app.ui.listener.SettingDialogs;
import app.ui.listener.TapApplyClickListener;
import app.ui.listener.TapButtonClickListener;
import app.ui.listener.TapResetClickListener;
import kr.co.dorvetix.R;

public class TapSelectClickListener implements View.OnClickListener {
    public final SequenceStepAdapter.SequenceStepViewHolder owner;
    public final ArrayList items;
    public final int tapCount;
    public final LinearLayout.LayoutParams params;

    public TapSelectClickListener(SequenceStepAdapter.SequenceStepViewHolder owner, ArrayList items, int tapCount, LinearLayout.LayoutParams params) {
        this.owner = owner;
        this.items = items;
        this.tapCount = tapCount;
        this.params = params;
    }

    @Override
    public void onClick(final View v) {
        final Context context = owner.outerAdapter().context;


        // The handler is replaced on every click before the dialog is built, so the singleton's
        // callback refers to the listener of the row tapped most recently.
        SettingDialogs.getInstance().actionListener = new TapSelectHandler();



        Context mContext = owner.outerAdapter().context;
        SettingDialogs instance = SettingDialogs.getInstance();
        SequenceStepAdapter adapter = owner.outerAdapter();

        Context mowner = adapter.context;
        int mode = adapter.tapCount;
        LayoutInflater inflater = LayoutInflater.from(mowner);
        final View mDialogView = inflater.inflate(R.layout.dialog_tap_select, null);
        final com.google.android.material.bottomsheet.BottomSheetDialog mDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(mowner, R.style.AppBottomSheetDialogTheme);

        View snap_title_cancel_view = mDialogView.findViewById(R.id.dialog_tap_select_top_view);
        TextView title = (TextView) snap_title_cancel_view.findViewById(R.id.dialogTitle);
        ImageView closeDialogBtn = (ImageView) snap_title_cancel_view.findViewById(R.id.closeDialogBtn);

        title.setText(R.string.content_detail_color_tap_select);
        closeDialogBtn.setOnClickListener(new DialogDismissOnClickListener(mDialog));

        View reset_apply_view = mDialogView.findViewById(R.id.dialog_tap_select_bottom_view);
        final Button resetBtn = (Button) reset_apply_view.findViewById(R.id.dialogResetBtn);
        final Button applyBtn = (Button) reset_apply_view.findViewById(R.id.dialogApplyBtn);

        // A dialog's window features must be requested before its content is set, so this call has
        // to stay ahead of setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window itself draws nothing, so only the inflated layout's background is seen.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(mDialogView);

        /**
         * module select layout
         * */

        final int TAP_SELECT_BUTTON_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148, mDialogView.getResources().getDisplayMetrics());
        final int TAP_SELECT_BUTTON_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mDialogView.getResources().getDisplayMetrics());
        final int TAP_SELECT_BUTTON_MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mDialogView.getResources().getDisplayMetrics());

        int plusTapCount = 1;

        LinearLayout.LayoutParams insertParams = null;
        // One LayoutParams object, sized from the dp values above, is shared by every tap button;
        // the int casts truncate. At density 2.0, 148 by 40 dp gives 296 by 80 px, and the 3 dp
        // margins give 6 px.
        insertParams = new LinearLayout.LayoutParams(TAP_SELECT_BUTTON_WIDTH, TAP_SELECT_BUTTON_HEIGHT);
        insertParams.setMargins(TAP_SELECT_BUTTON_MARGIN, TAP_SELECT_BUTTON_MARGIN, TAP_SELECT_BUTTON_MARGIN, TAP_SELECT_BUTTON_MARGIN);


        // 기본탭 moduleNumBtns
        GridLayout plusTapLayout = (GridLayout) mDialogView.findViewById(R.id.plusTapLayout);



        int tapCnt ;
        if (mode == 0){
            tapCnt = ActivityStack.getInstance().gameConfig.getTapCount(); // 콘텐츠 기본 탭수
        } else {
            tapCnt = ActivityStack.getInstance().settings.getTapCount(); // 사용자 기본 설정 탭수
        }



        // The array has one slot more than there are taps, but the loop fills only the first
        // tapCnt slots, so the last slot stays null and code reading modeButtons has to allow for
        // it.
        instance.modeButtons = new Button[tapCnt + plusTapCount];  // 모든탭을 선언
        for(int i=0; i<tapCnt; i++){ // 보유한 탭만큼의 밑판 생성
            instance.modeButtons[i] = new Button(mowner);
            instance.modeButtons[i].setLayoutParams(insertParams);
            // Labels are 1-based: the button at index 0 reads "탭#1".
            instance.modeButtons[i].setText("탭#" + (i+1));
            instance.modeButtons[i].setTextSize(17.0f);
            instance.modeButtons[i].setBackgroundResource(R.drawable.btn_dialog_effect);
            plusTapLayout.addView(instance.modeButtons[i]);
            final int index = i;
            // Each button's listener receives the shared SettingDialogs instance and that button's
            // own index.
            instance.modeButtons[i].setOnClickListener(new TapButtonClickListener(instance, index));
        }
        // end of 기본탭 moduleNumBtns



        mDialog.show();



        resetBtn.setOnClickListener(new TapResetClickListener(instance));
        // A fresh empty list is created each time the dialog opens and is handed to the apply
        // listener together with the tap count, the dialog and the context.
        final ArrayList<String> selectedLabels = new ArrayList<>();
        applyBtn.setOnClickListener(new TapApplyClickListener(instance, tapCnt, selectedLabels, mDialog, mContext));



    }

    /**
     * Target of the tap select dialog: TapApplyClickListener reaches the step row through outer.
     */
    public class TapSelectHandler implements SettingDialogs.ActionCallback {
        /**
         * Bound to the listener instance whose onClick created this handler, so each opening of
         * the dialog refers back to the row that was tapped.
         */
        public final TapSelectClickListener outer = TapSelectClickListener.this;
    }
}
