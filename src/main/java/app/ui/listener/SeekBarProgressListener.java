/*
 * Keeps owner.count equal to the seek bar's progress on every change and on each touch start or
 * stop, and shows the raw progress. TimeAddConfirmListener adds 10 to it on confirm.
 */
package app.ui.listener;

import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingDialogs owner;
    public final SeekBar bar;
    public final TextView view;

    public SeekBarProgressListener(SettingDialogs owner, SeekBar bar, TextView view) {
        this.owner = owner;
        this.bar = bar;
        this.view = view;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads this.bar rather than the callback argument; both agree when this listener is set
        // on that bar.
        this.owner.count = this.bar.getProgress();
        this.view.setText(String.valueOf(this.owner.count));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.count = this.bar.getProgress();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.count = this.bar.getProgress();
    }
}
