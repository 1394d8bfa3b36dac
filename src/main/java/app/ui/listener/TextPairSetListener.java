/*
 * Writes two fixed strings into two text views on click, such as a title and subtitle chosen when
 * the listener was built.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

public class TextPairSetListener implements View.OnClickListener {

    public final TextView titleView;
    public final String titleText;
    public final TextView subtitleView;
    public final String subtitleText;

    public TextPairSetListener(SettingDialogs owner, TextView titleView, String titleText, TextView subtitleView, String subtitleText) {
        this.titleView = titleView;
        this.titleText = titleText;
        this.subtitleView = subtitleView;
        this.subtitleText = subtitleText;
    }

    public void onClick(View view) {
        // The texts are fixed per instance, so each clickable option needs its own listener.
        this.titleView.setText(this.titleText);
        this.subtitleView.setText(this.subtitleText);
    }
}
