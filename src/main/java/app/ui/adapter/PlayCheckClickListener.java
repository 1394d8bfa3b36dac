package app.ui.adapter;

import android.view.View;

import kr.co.dorvetix.Activity.RandomDetailSetActivity;

/**
 * Toggles an LED color button of a play-set row and reports the new state
 * to the host activity.
 */
public class PlayCheckClickListener implements View.OnClickListener {
  public final PlaysAdapter.PlayViewHolder holder;
  public final int position;

  public PlayCheckClickListener(PlaysAdapter.PlayViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // The clicked view is toggled, and its own new state is reported.
    v.setSelected(!v.isSelected());
    // position is the button index 0–6, reported as "<index>_check" or "<index>_uncheck".
    if (v.isSelected()) {
      ((RandomDetailSetActivity) holder.adapter.callback).onCheckChanged(holder.getAdapterPosition(), position + "_check");
    } else {
      ((RandomDetailSetActivity) holder.adapter.callback).onCheckChanged(holder.getAdapterPosition(), position + "_uncheck");
    }
  }
}
