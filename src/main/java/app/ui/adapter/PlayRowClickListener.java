/*
 * A click listener for a play-set row holder whose click does nothing.
 */
package app.ui.adapter;

import android.view.View;

public class PlayRowClickListener implements View.OnClickListener {
  public PlayRowClickListener(PlaysAdapter.PlayViewHolder holder) {
  }

  @Override
  public void onClick(View v) {
  }
}
