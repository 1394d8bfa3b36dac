/*
 * Clears the given text field on any click of the attached view; setting null makes an EditText
 * show empty text.
 */
package app.fragments;

import android.view.View;
import android.widget.EditText;

public final class ClearTextListener implements View.OnClickListener {
    public final EditText inputField;

    public ClearTextListener(EditText inputField) {
        this.inputField = inputField;
    }

    @Override
    public final void onClick(View v) {
        inputField.setText(null);
    }
}
