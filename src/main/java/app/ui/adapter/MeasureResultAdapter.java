/*
 * Shows one result card per player, each with four arc gauges and three text fields.
 * onCreateViewHolder inflates the same card layout for every row. onBindViewHolder reads the
 * PlayerResult at that position and sets each gauge's maximum, progress and bottom label from it.
 * The adapter holds the list it is given, so changes to that list appear after the next notify
 * call.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.ArrayList;
import java.util.List;

import app.model.PlayerResult;
import app.util.GameUtils;
import support.common.view.helper.LayoutUtils;
import kr.co.dorvetix.R;

public class MeasureResultAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and count. A null entry is allowed and skipped when binding.
     */
    public List<PlayerResult> items;

    /**
     * Being an inner class, each holder keeps a reference to its adapter. Its views are looked up
     * once when the card is created.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public ArcProgress touchProgress;
        public ArcProgress missProgress;
        public ArcProgress reactionProgress;
        public ArcProgress graphProgress;

        public TextView setNoView;
        public TextView nameView;
        public TextView playTimeView;


        public ResultViewHolder(View v) {
            super(v);
            touchProgress = v.findViewById(R.id.touchCount);
            missProgress = v.findViewById(R.id.missCount);
            reactionProgress = v.findViewById(R.id.reactionTime);
            graphProgress = v.findViewById(R.id.placeYourGraph);
            setNoView = v.findViewById(R.id.measure_result_set_no);
            nameView = v.findViewById(R.id.measure_result_player_name);
            playTimeView = v.findViewById(R.id.measure_result_play_time);
            ImageView img1= v.findViewById(R.id.circle_bg_red);
            ImageView img2= v.findViewById(R.id.circle_bg_yellow);
            ImageView img3= v.findViewById(R.id.circle_bg_green);
            ImageView img4= v.findViewById(R.id.circle_bg_fink);
            ImageView img5= v.findViewById(R.id.circle_bg_orange);
            ImageView img6= v.findViewById(R.id.circle_bg_blue);
            ImageView img7= v.findViewById(R.id.circle_bg_skyblue);
            ImageView img8= v.findViewById(R.id.circle_bg_white);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the card untouched, so a recycled card keeps the previous player's
        // values. Each gauge gets its maximum before its progress, and its bottom label shows that
        // maximum. The touch and miss gauges share the total touch count as their maximum, and the
        // ranking gauge measures ranking against total ranking. Reaction times are cast to int,
        // which drops the fraction: 1.9 becomes 1.
        if (items.get(position) != null) {
            ((ResultViewHolder)holder).nameView.setText(items.get(position).getName());
            ((ResultViewHolder)holder).touchProgress.setMax(items.get(position).getTotalTouchCount());
            ((ResultViewHolder)holder).touchProgress.setProgress(items.get(position).getSuccessCount());
            ((ResultViewHolder)holder).touchProgress.setBottomText(String.valueOf(items.get(position).getTotalTouchCount()));
            ((ResultViewHolder)holder).missProgress.setMax(items.get(position).getTotalTouchCount());
            ((ResultViewHolder)holder).missProgress.setProgress(items.get(position).getMissCount());
            ((ResultViewHolder)holder).missProgress.setBottomText(String.valueOf(items.get(position).getTotalTouchCount()));
            ((ResultViewHolder)holder).reactionProgress.setMax((int)items.get(position).getMaxReactTime());
            ((ResultViewHolder)holder).reactionProgress.setProgress((int)items.get(position).getReactTime());
            ((ResultViewHolder)holder).reactionProgress.setBottomText(String.valueOf((int)items.get(position).getMaxReactTime()));
            ((ResultViewHolder)holder).graphProgress.setMax(items.get(position).getTotalRanking());
            ((ResultViewHolder)holder).graphProgress.setProgress(items.get(position).getRanking());
            ((ResultViewHolder)holder).graphProgress.setBottomText(String.valueOf(items.get(position).getTotalRanking()));
            ((ResultViewHolder)holder).setNoView.setText(items.get(position).getSetNo() + " 회");
            // The float play time is passed to GameUtils.formatStopwatch, and the result fills the
            // play-time field.
            float time = items.get(position).getPlayTime();
            ((ResultViewHolder)holder).playTimeView.setText(GameUtils.formatStopwatch(time));
        }
    }

    /**
     * Stores the given list as is. It must not be null, because getItemCount reads its size.
     */
    public MeasureResultAdapter(Context context, int maxTouch, ArrayList<PlayerResult> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutUtils.inflate(parent, R.layout.measure_result_recyclerview, parent, false);

        return new MeasureResultAdapter.ResultViewHolder(v);
    }


}
