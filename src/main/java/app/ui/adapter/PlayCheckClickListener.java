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
    // The clicked view is toggled, but its state is read back through adapter.ledButtons. That is
    // the same button only when this row was the last one bound.
    v.setSelected(!v.isSelected());
    // position is the button index 0–6, reported as "<index>_check" or "<index>_uncheck".
    if (holder.adapter.ledButtons[this.position].isSelected()) {
      ((RandomDetailSetActivity) holder.adapter.callback).onCheckChanged(holder.getAdapterPosition(), position + "_check");
    } else {
      ((RandomDetailSetActivity) holder.adapter.callback).onCheckChanged(holder.getAdapterPosition(), position + "_uncheck");
    }
  }
}
