/*
 * Keeps the Q&A title's character counter in step with the title field by writing the text length
 * into the owner fragment's counter view.
 */
package app.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public class TitleCounterWatcher implements TextWatcher {
    public final QnaFragment owner;

    public TitleCounterWatcher(QnaFragment owner) { this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the full current length, so pasted or deleted text shows the new total; for
        // example, "hello" shows 5.
        owner.titleCountText.setText(String.valueOf(s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
