/*
 * Applies the checked radio option from a bottom sheet to a question form. For each checked button
 * it writes the matching label into the owning fragment's category text and stores a category code
 * on that fragment's request, then closes the sheet. labels and buttons are read by the same
 * index, so buttons needs at least as many entries as labels.
 */
package app.ui.listener;

import android.view.View;
import android.widget.RadioButton;

import app.fragments.QnaFragment;
import app.model.QaPost;
import app.util.GameUtils;

public class AppStyleSelectClickListener implements View.OnClickListener {
    public AppStyleSelectClickListener(SettingDialogs dialogs, String[] names, RadioButton[] boxes, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.owner = dialogs;
        this.labels = names;
        this.buttons = boxes;
        this.bottomSheet = bottomSheet;
    }
    public final SettingDialogs owner;
    public final String[] labels;
    public final RadioButton[] buttons;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    @Override
    public void onClick(View v) {
        int i;
        // Every checked button is applied, not just the first, so if more than one were checked
        // the last one in order would be left in the text and on the request.
        for( i = 0;i< labels.length;i++) {
            if (buttons[i].isChecked()) {
                SettingDialogs.EventListener listener = owner.eventListener;
                String label = labels[i];
                // eventListener must be a QnaFragment.CategoryListener, or this cast throws.
                QnaFragment.CategoryListener categoryListener = (QnaFragment.CategoryListener) listener;
                categoryListener.outer.categoryText.setText(label);
                QaPost post = categoryListener.outer.qnaRequest;
                int ignored = GameUtils.NONE;
                // category code: "1" for the first label, "2" for the second, "3" otherwise
                post.setCategory("\uc571\uae30\ub2a5".equals(label)?"1":"\ucee8\ud150\uce20".equals(label)?"2":"3");
            }
        }
        // The sheet closes even when no button is checked, and then the text and category stay as
        // they were.
        bottomSheet.dismiss();
    }
}
