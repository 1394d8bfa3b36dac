/*
 * Moves a seek bar back to a fixed value. setProgress also fires the bar's change listener, so any
 * listener mirroring progress updates too.
 */
package app.ui.listener;

import android.view.View;
import android.widget.SeekBar;

public class SeekBarResetListener implements View.OnClickListener {

    public final SeekBar bar;
    public final int value;

    public SeekBarResetListener(SettingDialogs owner, SeekBar bar, int value) {
        this.bar = bar;
        this.value = value;
    }

    public void onClick(View view) {
        this.bar.setProgress(this.value);
        this.bar.refreshDrawableState();
    }
}
