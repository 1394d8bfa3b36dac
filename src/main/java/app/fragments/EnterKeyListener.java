/*
 * Submits the host search screen when the keyboard's send action fires and reports it handled; any
 * other action returns false so default handling goes on.
 */
package app.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EnterKeyListener implements TextView.OnEditorActionListener {
    public final SearchScreen host;

    public EnterKeyListener(SearchScreen host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        if(actionId == EditorInfo.IME_ACTION_SEND) {
            host.submit();
            result = true;
        }
        return result;
    }
}
