/*
 * Mirrors the sensitivity seek bar's value into the training creation screen's text on every
 * progress change, reading activity.sensitivitySeekBar rather than the passed arguments; touch
 * start and stop are ignored.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import kr.co.dorvetix.Activity.TrainingMakeActivity;

public class TrainingMakeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TrainingMakeActivity activity;

    public TrainingMakeSeekListener(TrainingMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.sensitivityText.setText(activity.sensitivitySeekBar.getProgress() + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
