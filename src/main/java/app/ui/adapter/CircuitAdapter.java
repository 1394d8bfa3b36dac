/*
 * Binds content summaries into cards of a caller-chosen layout for a RecyclerView. Each bind looks
 * up the row's child views by id, fills title, counts, play time and sensor mode from the
 * ContentSummary at that position, and loads the picture with Glide. A tap on the gameDetail frame
 * goes to a GameDetailClickListener holding the bound position. That listener reads this adapter's
 * public listener at click time and opens a detail screen for that position. Rows come from items,
 * which the constructor leaves empty, while the list passed in is kept in sourceItems.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.ContentSummary;
import app.util.GameUtils;
import kr.co.dorvetix.R;

public class CircuitAdapter extends RecyclerView.Adapter {

    public Context context;
    public int layoutResId;
    /**
     * Read by GameDetailClickListener when a card is tapped; while it is null, taps do nothing.
     */
    public AdapterCallback listener;
    public FrameLayout gameDetailFrame;
    /**
     * Overwritten by each onCreateViewHolder or onBindViewHolder call, so it points at one row
     * only until the next call.
     */
    public View itemView;

    public List<ContentSummary> items;
    public List<ContentSummary> sourceItems;
    public List<androidx.cardview.widget.CardView> cards;
    public CircuitAdapter (Context context, int layoutResId, List<ContentSummary> items) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Starts empty, and getItemCount counts this list, not the one passed to the constructor.
        this.items = new ArrayList<>();
        this.cards = new ArrayList<>();
        this.sourceItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId,parent,false);
        return new CircuitViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        itemView = holder.itemView;
        gameDetailFrame = itemView.findViewById(R.id.gameDetail);
        // A new listener is set on every bind so the captured position matches the row now shown
        // in a recycled holder.
        gameDetailFrame.setOnClickListener(new GameDetailClickListener(this, position));
        ContentSummary item = items.get(position);

        TextView name, sens, playerNo, gameTime, tapCnt, followCount;
        TextView gnewNM;
        name = (TextView) itemView.findViewById(R.id.sub_text);
        gnewNM = (TextView) itemView.findViewById(R.id.gnewnaum);
        sens = (TextView) itemView.findViewById(R.id.sensMode);
        playerNo = (TextView) itemView.findViewById(R.id.playerCnt);
        gameTime = (TextView) itemView.findViewById(R.id.exerTime);
        tapCnt = (TextView) itemView.findViewById(R.id.tapCnt);
        ImageView imgView = (ImageView) itemView.findViewById(R.id.mainImage);
        followCount = itemView.findViewById(R.id.heartCount);

        ImageView hart = itemView.findViewById(R.id.hartClick);
        ImageView newImg = itemView.findViewById(R.id.gnew);
        ImageView senmodeImg = itemView.findViewById(R.id.sensModeImg);
        ImageView playtimeImg = itemView.findViewById(R.id.touchTimeImg);
        TextView customTxt = itemView.findViewById(R.id.customizeTxt);

        // A null flag leaves the badge's visibility as the recycled view had it; only a non-null
        // value sets it. The like flag below works the same way.
        if(item.newYn != null) {
            if (item.newYn.equals("Y")) {
                newImg.setVisibility(View.VISIBLE);
            }
            else {
                newImg.setVisibility(View.INVISIBLE);
            }
        }
        if (item.likeYn != null) {
            if (item.likeYn.equals("Y")) {
                hart.setImageResource(R.drawable.heart_vote_on_img);
            }
            else {
                hart.setImageResource(R.drawable.heart_vote_img);
            }
        }

        // "2" shows the customize label, while "1", any other value and null hide it. Comparing
        // from the literal side keeps a null copyType from throwing.
        if("2".equals(item.copyType)) {
            customTxt.setVisibility(View.VISIBLE);
        }else if ("1".equals(item.copyType)){
            customTxt.setVisibility(View.GONE);
        }else {
            customTxt.setVisibility(View.GONE);
        }

        gnewNM.setText(String.valueOf(item.subscribeCount));
        followCount.setText(String.valueOf(item.subscribeCount));
        // A null or empty file name skips Glide and sets the default drawable directly. Otherwise
        // the image is center-cropped with 30-pixel rounded corners, and the same drawable stands
        // in while loading, on error and for a null model.
        if(item.picFileName != null  && item.picFileName.length() > 0){
            com.bumptech.glide.Glide.with(itemView)
                    .load(item.picFileName)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(30))
                    .placeholder(R.drawable.customizing_bg_img)
                    .error(R.drawable.customizing_bg_img)
                    .fallback(R.drawable.customizing_bg_img)
                    .into(imgView);
        } else{
            imgView.setImageResource(R.drawable.customizing_bg_img);
        }

        name.setText(item.title);

        String sensMode;
        // With a null sensMode, both the label and the icon keep whatever the recycled view
        // showed. "1" picks the touch icon, and any other value picks the laser icon.
        if(item.sensMode != null) {
            sensMode = GameUtils.getSensorModeName(context, item.sensMode);
            sens.setText(sensMode);
            if("1".equals(item.sensMode))
                senmodeImg.setBackgroundResource(R.drawable.touch_ic);
            else
                senmodeImg.setBackgroundResource(R.drawable.laser_img);

        }
        playerNo.setText(String.valueOf(item.playerCount));

        Context context = this.context;
        // The icon is looked up even when exerEndType is null, but the play-time text is only
        // formatted when it is non-null.
        int modeIconResId = GameUtils.getModeIcon(item.exerEndType);
        playtimeImg.setImageResource(modeIconResId);
        if(item.exerEndType != null)
            gameTime.setText(GameUtils.formatPlayTime(context, item.exerEndType, item.exerTime, item.exerTouchCount));
        tapCnt.setText(String.valueOf(item.tapCount));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int viewType) {
        return viewType;
    }

    public class CircuitViewHolder extends RecyclerView.ViewHolder {

        public CircuitViewHolder(View rootView){
            super(rootView);
        }
    }

}
