/*
 * Shows a mixed list of level headers and program rows for a RecyclerView. getItemViewType asks
 * each ItemKind for its kind, and onCreateViewHolder inflates a header layout for kind 0 and a
 * program layout for kind 1. onBindViewHolder then casts the list entry by the holder's type, so
 * kind 0 must be a LevelInfo and kind 1 a ProgramItem. Tapping a program row starts
 * CircuitDetailActivity with the program id as a string extra.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ItemKind;
import app.model.LevelInfo;
import app.model.Program;
import app.model.ProgramItem;
import app.util.GameUtils;
import kr.co.dorvetix.Activity.CircuitDetailActivity;
import kr.co.dorvetix.R;

public class CircuitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ItemKind> items;

    public CircuitListAdapter(Context context, List<ItemKind> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Stays null for any kind other than 0 or 1, so the list may only hold those two kinds.
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0: // level header
                itemView = inflater.inflate(R.layout.view_circuit_level, parent, false);
                vh = new CircuitLevelViewHolder(itemView);
                break;
            case 1: // program item
                itemView = inflater.inflate(R.layout.view_circuit_health, parent, false);
                vh = new CircuitItemViewHolder(itemView);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The switch uses the holder's type rather than re-reading the item, so an entry's getKind
        // must match its class for the casts below to hold.
        switch (holder.getItemViewType()) {
            case 1:
                final ProgramItem item = (ProgramItem) items.get(position);

                ((CircuitItemViewHolder) holder).nameText.setText(item.program.title);

                com.bumptech.glide.Glide
                        .with(((CircuitItemViewHolder) holder).mainImage)
                        .load(item.program.image)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(30))
                        .placeholder(R.drawable.image_sandback)
                        .error(R.drawable.image_sandback)
                        .fallback(R.drawable.image_sandback)
                        .into(((CircuitItemViewHolder) holder).mainImage);

                // Without an end type the text is cleared, so a recycled holder does not keep the
                // previous program's play time.
                if (item.program.exerEndTp != null) {
                    Program program = item.program;
                    String exerTmVal = GameUtils.formatPlayTime(context, program.exerEndTp, program.exerTime, program.exerTouchCnt);
                    ((CircuitItemViewHolder) holder).exerEndText.setText(exerTmVal);
                } else {
                    ((CircuitItemViewHolder) holder).exerEndText.setText("");
                }
                ((CircuitItemViewHolder) holder).maxTapText.setText(String.valueOf(item.program.maxTapNo));
                // The click listener is replaced on each bind and captures this item, so the
                // launched detail matches the row's current program.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(((CircuitItemViewHolder) holder).itemView
                                .getContext(), CircuitDetailActivity.class);
                        // The id is sent as a String under the key "id".
                        intent.putExtra("id", String.valueOf(item.program.id));
                        context.startActivity(intent);
                    }
                });
                break;
            case 0:
                final LevelInfo level = (LevelInfo) items.get(position);

                // Level strings are matched by 1-based position: a level of "3" equals
                // String.valueOf(2 + 1) and shows list[2]. If no index matches, the header text is
                // left as the recycled view had it.
                String[] list = context.getResources().getStringArray(R.array.level_for_circuit);

                for(int i = 0; i < list.length; i++) {
                    if(level.getLevel().equals(String.valueOf(i+1))) {
                        ((CircuitLevelViewHolder) holder).levelText.setText(list[i]);
                    }
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The kind returned here is the viewType passed to onCreateViewHolder, so it must be 0 or
        // 1.
        return items.get(position).getKind();
    }

    public static class CircuitLevelViewHolder extends RecyclerView.ViewHolder {

        public TextView levelText;

        public CircuitLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            levelText = itemView.findViewById(R.id.level_txt);
        }
    }

    public static class CircuitItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView mainImage;
        public TextView exerEndText;
        public TextView maxTapText;

        public CircuitItemViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_circuit);
            mainImage = itemView.findViewById(R.id.circuit_main_img);
            exerEndText = itemView.findViewById(R.id.exer_end_tp_txt);
            maxTapText = itemView.findViewById(R.id.max_tap_no_txt);
        }
    }
}
