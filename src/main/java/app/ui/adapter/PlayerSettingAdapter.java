/*
 * RecyclerView adapter for player slots, one row per entry in players. Each row shows a numbered
 * player label and the player's name, or a not-selected text when the name is null; only the first
 * row is bold. Each row's set button gets a PlayerTapClickListener that carries the holder and
 * position. The holder keeps the outer adapter, so that listener can reach the context and the
 * players list.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dorvetix.R;

import app.model.PlayerProfile;

public class PlayerSettingAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PlayerProfile> players;
    public PlayerSelectListener listener;
    public int _layoutId;

    public PlayerSettingAdapter(Context context, int resource, List<PlayerProfile> playerItems) {

        this.context = context;
        this.players = playerItems;
        this._layoutId = resource;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        PlayerViewHolder holder = (PlayerViewHolder) viewholder;


        Log.d("PlayerSettingActivity", "onBindViewHolder  : ");
        PlayerProfile item = players.get(position);

        String playerNo = "";
        // Position is 0-based and the label is 1-based: position 0 gives the player string
        // followed by "1 :  ".
        playerNo = this.context.getResources().getString(R.string.dialog_player) + (position + 1) + " :  ";
        holder.playerNoView.setText(playerNo);

        if (item.getName() != null) {
            holder.playerNameView.setText(item.getName());
        } else {
            holder.playerNameView.setText(this.context.getResources().getString(R.string.dialog_player_not_select));
        }
        // The weight is set on every bind because holders are recycled: a holder that was row 0
        // must go back to normal.
        holder.playerNameView.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(23, 0, 0, 0);


        // A new listener is attached on each bind, so a recycled holder always carries its current
        // position.
        holder.setPlayerButton.setOnClickListener(new PlayerTapClickListener(holder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.d("PlayerSettingActivity", "onCreateViewHolder  : ");
        // Passing parent with false gives the row the parent's layout params, while RecyclerView
        // does the attaching itself.
        View v =  LayoutInflater.from(parent.getContext()).inflate(this._layoutId, parent, false);
        return new PlayerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The count follows players directly, so a change to that list needs a notify call before
        // it shows.
        return this.players.size();
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        // Outer adapter, used by the click listener
        public final PlayerSettingAdapter adapter = PlayerSettingAdapter.this;
        public ImageView setPlayerButton;
        public TextView playerNameView;
        public TextView playerNoView;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            LinearLayout setPlayerLayout = itemView.findViewById(R.id.nameBox);
            this.setPlayerButton = itemView.findViewById(R.id.setPlayer);
            this.playerNameView = itemView.findViewById(R.id.playerName);
            this.playerNoView = itemView.findViewById(R.id.playerNoTxt);
        }
    }

    public interface PlayerSelectListener {
    }


}
