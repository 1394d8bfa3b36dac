/*
 * Lists the game configurations of one ContentDetail, each as a card with a title, its first image
 * and play-time text. The constructor takes the rows from source.getDetails(), while the play-time
 * text and mode icon are built from the source's own end type, time and touch count.
 * HealthViewHolder finds its child views through the adapter's inflatedView field, so
 * onCreateViewHolder must assign that field right before constructing the holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ContentDetail;
import app.model.ContentFileEntry;
import app.model.GameConfig;
import app.util.GameUtils;
import kr.co.dorvetix.R;

public class HealthAdapter extends RecyclerView.Adapter{

    /**
     * Holds the view inflated most recently; HealthViewHolder reads it during construction.
     */
    public View inflatedView;
    public Context context;
    public ContentDetail source;
    public List<GameConfig> items;

    public HealthAdapter(Context context, ContentDetail source) {
        this.context = context;
        this.source = source;
        this.items = source.getDetails();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circuit_detail_health, parent, false);

        return new HealthViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((HealthViewHolder) holder).titleText.setText(items.get(position).getTitle());
        // Only the first image of a row is loaded. With no images, no Glide call is made and the
        // view keeps what it had.
        if(items.get(position).getImages() != null && items.get(position).getImages().size() > 0){
            com.bumptech.glide.Glide
                    .with(((HealthViewHolder) holder).circuitImage)
                    .load(((ContentFileEntry) items.get(position).getImages().get(0)).getFilePath())
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(30))
                    .placeholder(R.drawable.customizing_bg_img)
                    .error(R.drawable.customizing_bg_img)
                    .fallback(R.drawable.customizing_bg_img)
                    .into(((HealthViewHolder)holder).circuitImage);
        }

        int modeIcon;
        // The null check looks at the row's end type, but the text and icon come from the source,
        // so every row that passes shows the same play time.
        if(items.get(position).getExerEndType() != null) {
            String detailExercize = GameUtils.formatPlayTime(context, source.getExerEndTp(), source.getExerTime(), source.getExerTouchCnt());
            ((HealthViewHolder)holder).hitOrTimeText.setText(detailExercize);
            modeIcon = GameUtils.getModeIcon(source.getExerEndTp());
            ((HealthViewHolder)holder).hitOrTimeImage.setBackgroundResource(modeIcon);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class HealthViewHolder extends RecyclerView.ViewHolder {
        public ImageView circuitImage;
        public TextView titleText;
        public TextView hitOrTimeText;
        public ImageView hitOrTimeImage;

        public HealthViewHolder(@NonNull View itemView) {
            super(itemView);
            // Lookups go through inflatedView, which at this point is the same view passed in as
            // itemView.
            circuitImage = (ImageView) inflatedView.findViewById(R.id.img_detail_circuit);
            titleText = (TextView) inflatedView.findViewById(R.id.title_content_circuit);
            hitOrTimeText = (TextView) inflatedView.findViewById(R.id.txt_hit_or_time);
            hitOrTimeImage= (ImageView) inflatedView.findViewById(R.id.img_hit_or_time);
        }
    }
}
