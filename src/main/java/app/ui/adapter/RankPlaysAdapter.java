/*
 * Binds each CompetitionItem in rankPlays to a row made of texts, four ArcProgress gauges and a
 * circle-cropped image. onCreateViewHolder inflates one fixed layout for every viewType, and
 * onBindViewHolder reads all values from the item at the given position. updateData swaps in a new
 * list but sends no change notice itself. Each bind also attaches a RankItemClickListener built
 * from this adapter and the holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.List;

import app.model.CompetitionItem;
import app.util.GameUtils;
import kr.co.dorvetix.R;

/**
 * Adapter for ranked competition plays. Each row shows text fields, four arc gauges and a
 * background image taken from item.imgPath.
 */
public class RankPlaysAdapter extends RecyclerView.Adapter {
    /**
     * Used both for the Glide requests and for formatting the end condition through GameUtils.
     */
    public Context context;
    public RankPlaysCallback listener;
    public List<CompetitionItem> rankPlays;

    public class RankPlaysViewHolder extends RecyclerView.ViewHolder {

        public TextView rankingText;
        public TextView titleText;
        public TextView nicknameText;
        public TextView endTimeText;
        public TextView playerCountText;
        public TextView setCountText;

        public ImageView backgroundImage;

        public ArcProgress touchArc;
        public ArcProgress missTouchArc;
        public ArcProgress reactArc;
        public ArcProgress playerArc;

        public RankPlaysViewHolder(View listItemView) {
            super(listItemView);

            rankingText = (TextView) listItemView.findViewById(R.id.rankPlaysRanking);
            backgroundImage = (ImageView) listItemView.findViewById(R.id.rankPlaysImage);
            titleText = (TextView) listItemView.findViewById(R.id.rankPlaysTitle);
            nicknameText = (TextView) listItemView.findViewById(R.id.rankPlaysUserNickName);
            endTimeText = (TextView) listItemView.findViewById(R.id.rankPlaysExerEndTp);
            playerCountText = (TextView) listItemView.findViewById(R.id.rankPlaysPlayerCnt);
            setCountText = (TextView) listItemView.findViewById(R.id.rankPlaysSetCnt);

            touchArc = (ArcProgress) listItemView.findViewById(R.id.rankPlaysTouchArc);
            missTouchArc = (ArcProgress) listItemView.findViewById(R.id.rankPlaysMissTouchArc);
            reactArc = (ArcProgress) listItemView.findViewById(R.id.rankPlaysReactArc);
            playerArc = (ArcProgress) listItemView.findViewById(R.id.rankPlaysPlayerArc);
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final RankPlaysViewHolder rankPlaysViewHolder = (RankPlaysViewHolder) viewHolder;

        CompetitionItem item = rankPlays.get(position);
        // A null item skips all text, gauge and image binding, so a reused holder keeps the values
        // from the row it showed before.
        if (null != item) {
            rankPlaysViewHolder.titleText.setText(item.title);
            rankPlaysViewHolder.rankingText.setText(String.valueOf(item.ranking));
            rankPlaysViewHolder.nicknameText.setText(String.valueOf(item.nickName));
            // playerCnt is joined to "명" before String.valueOf, so a count of 5 renders "플레이어
            // 5명".
            rankPlaysViewHolder.playerCountText.setText(new StringBuilder("플레이어 ").append(String.valueOf(item.playerCnt+"명")).toString());
            // setCnt gets the "회" suffix, so a count of 3 shows as "3회".
            rankPlaysViewHolder.setCountText.setText(String.valueOf(item.setCnt)+"회");

            // 합 (100%)
            rankPlaysViewHolder.touchArc.setBottomText(String.valueOf(item.totTouchCnt));
            // The arc shows touchSuccCnt out of totTouchCnt. The bottom label shows the total, not
            // the count.
            rankPlaysViewHolder.touchArc.setProgress(item.touchSuccCnt);
            rankPlaysViewHolder.touchArc.setMax(item.totTouchCnt);

            // 실패 회수
            rankPlaysViewHolder.missTouchArc.setBottomText(String.valueOf(item.totTouchCnt));
            // Misses use totTouchCnt as their max, so both touch arcs share one scale: 12 misses of
            // 40 touches fill 30%.
            rankPlaysViewHolder.missTouchArc.setProgress(item.touchMissCnt);
            rankPlaysViewHolder.missTouchArc.setMax(item.totTouchCnt);

            // 반응속도
            rankPlaysViewHolder.reactArc.setBottomText(String.valueOf(item.reactTime));
            // The average reaction time is drawn against reactTime as the max, and reactTime is
            // also the bottom label; an avgReactTime of 250 with a reactTime of 1000 fills a
            // quarter of the arc.
            rankPlaysViewHolder.reactArc.setProgress(item.avgReactTime);
            rankPlaysViewHolder.reactArc.setMax(item.reactTime);

            // 플레이어
            rankPlaysViewHolder.playerArc.setBottomText(String.valueOf(item.totalPlayer)+"명");
            // The player gauge shows playerCnt out of totalPlayer, and its label is the total
            // followed by "명".
            rankPlaysViewHolder.playerArc.setProgress(item.playerCnt);
            rankPlaysViewHolder.playerArc.setMax(item.totalPlayer);

            // The end condition is built from three separate fields, interpreted by GameUtils.
            rankPlaysViewHolder.endTimeText.setText(GameUtils.formatPlayTime(context, item.exerEndTp, item.exerTime, item.exerTouchCnt));

            // Glide shows the same background drawable while loading, on a load error, and when
            // imgPath is null.
            com.bumptech.glide.Glide.with(context)
                    .load(item.imgPath)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .placeholder(R.drawable.customizing_bg_img)
                    .error(R.drawable.customizing_bg_img)
                    .fallback(R.drawable.customizing_bg_img)
                    .into(rankPlaysViewHolder.backgroundImage);
        }

        // The listener is attached even when the item is null, and it is replaced on every bind so
        // that it refers to the holder's current row.
        rankPlaysViewHolder.itemView.setOnClickListener(new RankItemClickListener(this, rankPlaysViewHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.in_rank_by_plays_view, parent, false);
        // Return a new holder instance
        RankPlaysViewHolder viewHolder = new RankPlaysViewHolder(listItemView);
        return viewHolder;
    }

    public RankPlaysAdapter(Context context, int layoutId, List<CompetitionItem> rankPlays) {
        this.context = context;
        this.rankPlays = rankPlays;
    }

    @Override
    public int getItemCount() {
        // The count is read from whichever list updateData set most recently.
        return rankPlays.size();
    }

    /** Replaces the rows; the caller refreshes the list. */
    public void updateData(List<CompetitionItem> rankPlays) {
        this.rankPlays = rankPlays;
    }

    public interface RankPlaysCallback {
    }
}
