package kr.co.dorvetix.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field used by the search bar and the player and profile forms; layouts refer to it by
 * this name.
 */
public class CustomEditText extends EditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
