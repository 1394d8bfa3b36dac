/*
 * Calls ContentDetailActivity.updateConnectedTapColor after every edit of the text it watches. The
 * before-change and during-change callbacks do nothing.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kr.co.dorvetix.Activity.ContentDetailActivity;

/**
 * Recolours the connected tap count whenever the needed tap count text changes.
 */
public class TapCountWatcher implements TextWatcher {

    public final ContentDetailActivity activity;

    public TapCountWatcher(ContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per change, after the Editable holds its final text. The activity is not
        // passed s, so it reads the current text itself.
        activity.updateConnectedTapColor();
    }
}
