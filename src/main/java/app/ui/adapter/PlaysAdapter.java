/*
 * Binds player profiles into play-set rows, each with seven LED buttons whose selection is loaded
 * from the shared game configuration. On each bind, the buttons ledBtn_1 to ledBtn_7 are found by
 * resource name, cleared and given a PlayCheckClickListener. Then every matching color code in the
 * comma-separated colors string selects one button and reports it to the callback as
 * "index_check". Taps toggle a button through PlayCheckClickListener, which reports through the
 * same callback. callback must be set to a RandomDetailSetActivity before rows with matching codes
 * are bound.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ActivityStack;
import app.model.PlayerProfile;
import kr.co.dorvetix.Activity.RandomDetailSetActivity;
import kr.co.dorvetix.R;

public class PlaysAdapter extends RecyclerView.Adapter {
  /** Host of the adapter; LED selection changes are reported to it as a {@link RandomDetailSetActivity}. */
  public interface DetailSetCallback {}

  public Context context;
  public List<PlayerProfile> plays;
  public int layoutResId;

  /**
   * Typed as an empty interface; the code casts it to RandomDetailSetActivity to report changes.
   */
  public DetailSetCallback callback;
  /**
   * Shared across binds, because each bind replaces it with the buttons of the row being bound.
   */
  public Button[] ledButtons;

  public PlaysAdapter(Context context, int layoutResId, List<PlayerProfile> plays) {
    this.context = context;
    this.plays = plays;
    this.layoutResId = layoutResId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    android.util.Log.d("PlaysAdapter", "onCreateViewHolder  : ");
    return new PlaysAdapter.PlayViewHolder(LayoutInflater
        .from(parent.getContext())
        .inflate(layoutResId, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    final PlaysAdapter.PlayViewHolder holder = (PlaysAdapter.PlayViewHolder) viewHolder;
    android.util.Log.d("PlaysAdapter", "onBindViewHolder  : ");
    PlayerProfile item = plays.get(position);

    LinearLayout.LayoutParams nameParams =
        new LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
    int BOTTOM = 0;
    // Left margin of 23 pixels; the other three margins are 0.
    nameParams.setMargins(23, BOTTOM, BOTTOM, BOTTOM);
    int nameId;
    TextView nameTextView = new TextView(context);
    nameTextView.setTextSize(17.0f);
    nameTextView.setTypeface(null, Typeface.BOLD);
    nameTextView.setTextColor(Color.parseColor("#4089e7"));
    nameTextView.setLayoutParams(nameParams);
    nameTextView.setOnClickListener(new PlayRowClickListener(holder));

    ledButtons = new Button[7];
    for (int i = 0; i < ledButtons.length; i++) {
      // Looks up ids by name, so for i = 0 the id ledBtn_1 is found. All seven ids must exist in
      // the row layout.
      nameId = context.getResources().getIdentifier(String.format("ledBtn_%d", i+1), "id", context.getPackageName());
      ledButtons[i] = (Button) holder.itemView.findViewById(nameId);
      ledButtons[i].setOnClickListener(new PlayCheckClickListener(holder, i));
      // Clearing first matters because holders are recycled and only matching codes are selected
      // below.
      ledButtons[i].setSelected(false);
    }

    // The colors come from the ActivityStack singleton's gameConfig, so every row shows the same
    // selection regardless of position.
    ActivityStack stack = ActivityStack.getInstance();
    String colorsString = stack.gameConfig.getColors();
    // For "4,7" the loop selects ledButtons[1] and ledButtons[6] and reports "1_check" and
    // "6_check". Codes not in the chain below are skipped.
    String colors[] = colorsString.split(",");
    int nColors = colors.length;

    if (nColors > 0) {
      for (int j = 0; j < nColors; j++) {
        // All buttons are cleared above, then the stored colors are selected. callback must be a
        // RandomDetailSetActivity, or the cast throws.
        if (colors[j].equals("1")) {
          ledButtons[0].setSelected(true);
          ((RandomDetailSetActivity) callback).onCheckChanged(holder.getAdapterPosition(), "0_check");
        }
        else if (colors[j].equals("4")) {
          ledButtons[1].setSelected(true);
          ((RandomDetailSetActivity) callback).onCheckChanged(holder.getAdapterPosition(), "1_check");
        }
        else if (colors[j].equals("2")) {
          ledButtons[2].setSelected(true);
          ((RandomDetailSetActivity) callback).onCheckChanged(holder.getAdapterPosition(), "2_check");
        }
        else if (colors[j].equals("6")) {
          ledButtons[3].setSelected(true);
          ((RandomDetailSetActivity) callback).onCheckChanged(holder.getAdapterPosition(), "3_check");
        }
        else if (colors[j].equals("3")) {
          ledButtons[4].setSelected(true);
          ((RandomDetailSetActivity) callback).onCheckChanged(holder.getAdapterPosition(), "4_check");
        }
        else if (colors[j].equals("5")) {
          ledButtons[5].setSelected(true);
          ((RandomDetailSetActivity) callback).onCheckChanged(holder.getAdapterPosition(), "5_check");
        }
        else if (colors[j].equals("7")) {
          ledButtons[6].setSelected(true);
          ((RandomDetailSetActivity) callback).onCheckChanged(holder.getAdapterPosition(), "6_check");
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    return plays.size();
  }

  public class PlayViewHolder extends RecyclerView.ViewHolder {
    public static final int NONE = 0;

    public final PlaysAdapter adapter;
    public TextView nameText;
    public PlayViewHolder(View itemView) {
      super(itemView);
      adapter = PlaysAdapter.this;

      nameText = itemView.findViewById(R.id.playerNameRandom);

      ImageView playerRandom = (ImageView) itemView.findViewById(R.id.playerSetRandom);
      LinearLayout nameBox = (LinearLayout) itemView.findViewById(R.id.nameBox);
      LinearLayout tapBox = (LinearLayout) itemView.findViewById(R.id.tapBox);

      ImageView plusTaps = itemView.findViewById(R.id.plusTaps);
      // Every row gets the same fixed label here, before any binding.
      nameText.setText("랜덤 설정");
    }
  }
}
