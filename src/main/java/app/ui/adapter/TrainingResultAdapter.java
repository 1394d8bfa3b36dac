/*
 * RecyclerView adapter that fills one row per TouchStats record. Two arc gauges, each measured
 * against totalTouches, show successful and missed touches, with the total as each gauge's bottom
 * text. Text views show the reaction time rounded to two decimals, bestTime and the player's name.
 * A null entry in records is skipped, so that row keeps whatever a recycled holder showed before.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.List;

import app.tap.TouchStats;
import support.common.view.helper.LayoutUtils;
import kr.co.dorvetix.R;

public class TrainingResultAdapter
extends RecyclerView.Adapter {
    public List<TouchStats> records;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder generalHolder, int n) {
        TrainingViewHolder holder = (TrainingViewHolder)generalHolder;
        TouchStats record = this.records.get(n);
        if (record != null) {
            // Max is set before progress so each gauge reads against this record's total; for
            // example, 8 successful touches out of 10 total fill the gauge to 8 of 10.
            holder.touchCountView.setMax(record.totalTouches);
            holder.touchCountView.setProgress(record.successfulTouches);
            holder.touchCountView.setBottomText(Integer.toString(record.totalTouches));
            holder.missCountView.setMax(record.totalTouches);
            holder.missCountView.setProgress(record.missedTouches);
            holder.missCountView.setBottomText(Integer.toString(record.totalTouches));
            // Rounds to two decimals. For example, reactTime 1.2345 gives 123.45, Math.round makes
            // that 123, and dividing by 100 shows 1.23.
            holder.reactionTimeView.setText(LayoutUtils.newBuilder("").append((float)Math.round(record.reactTime * 100.0f) / 100.0f).toString());
            // avgReactionTimeView is given bestTime as stored, with no rounding.
            holder.avgReactionTimeView.setText(LayoutUtils.newBuilder("").append(record.bestTime).toString());
            // record.player must be non-null here, or getName throws.
            holder.playerView.setText(record.player.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        View view = LayoutUtils.inflate(parent, R.layout.in_training_recyclerview, parent, false);
        TrainingViewHolder holder = new TrainingViewHolder(view);
        return holder;
    }

    public TrainingResultAdapter(Context context, int n, List<TouchStats> records) {
        // Only the list is kept, by reference, so changes to it show after the adapter is
        // notified.
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    public class TrainingViewHolder
    extends RecyclerView.ViewHolder {
        public TextView playerView;
        public TextView reactionTimeView;
        public ArcProgress touchCountView;
        public ArcProgress missCountView;
        public TextView avgReactionTimeView;

        /**
         * Finds the gauges and text views once per inflated row, so each bind only sets their
         * values.
         */
        public TrainingViewHolder(View itemView) {
            super(itemView);
            this.touchCountView = (ArcProgress)itemView.findViewById(R.id.touchCount);
            this.missCountView = (ArcProgress)itemView.findViewById(R.id.missCount);
            this.reactionTimeView = (TextView)itemView.findViewById(R.id.reactionTime);
            this.avgReactionTimeView = (TextView)itemView.findViewById(R.id.avgReactionTime);
            this.playerView = (TextView)itemView.findViewById(R.id.player_in_training);
            LinearLayout sub = (LinearLayout)itemView.findViewById(R.id.circleGraphLayout);
            ImageView red = (ImageView)itemView.findViewById(R.id.circle_bg_red);
            ImageView yellow = (ImageView)itemView.findViewById(R.id.circle_bg_yellow);
            ImageView green = (ImageView)itemView.findViewById(R.id.circle_bg_green);
            ImageView fink = (ImageView)itemView.findViewById(R.id.circle_bg_fink);
            ImageView orange = (ImageView)itemView.findViewById(R.id.circle_bg_orange);
            ImageView blue = (ImageView)itemView.findViewById(R.id.circle_bg_blue);
            ImageView skyblue = (ImageView)itemView.findViewById(R.id.circle_bg_skyblue);
            ImageView white = (ImageView)itemView.findViewById(R.id.circle_bg_white);
        }
    }
}
