/*
 * Mirrors the sensitivity seek bar's value into the modify screen's seekbarTxt on every progress
 * change, reading activity.sensitivitySeekBar rather than the passed arguments; touch start and
 * stop are ignored.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingModifiedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TrainingModifiedActivity activity;

    public TrainingModifiedSeekListener(TrainingModifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.seekbarTxt.setText(activity.sensitivitySeekBar.getProgress() + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
