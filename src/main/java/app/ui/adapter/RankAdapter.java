/*
 * Shows ranked content entries, one card each, with title, sensor mode, counters, ranking and a
 * rounded image loaded by Glide. updateData swaps in a new list without notifying, so the caller
 * must refresh. Each bind attaches a RankClickListener holding the adapter and the holder. That
 * listener does nothing until the public listener field is set, since the constructor leaves it
 * null; the constructor also ignores its layout argument.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ContentInfo;
import kr.co.dorvetix.R;

public class RankAdapter extends RecyclerView.Adapter {
    public List<ContentInfo> items;
    public Context context;
    public RankListener listener;

        public RankAdapter(Context context, int layout, List<ContentInfo> items) {
            this.context = context;
            this.items=items;
        }

        /** Replaces the rows; the caller refreshes the list. */
        public void updateData(List<ContentInfo> items) {
            this.items = items;
        }

        /**
         * Declares no methods; the click handler casts whatever is set here to a concrete callback
         * type, so only that type works.
         */
        public interface RankListener {
        }

        public class RankHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public ImageView mainImage;
            public TextView playerCountText;   //플레이어
            public TextView exerciseTimeText;  //수련시간
            public TextView tapCountText;                //탭 수
            public TextView inquiryCountText;  //조회수
            public TextView recommendCountText;   //추천수
            public TextView rankingText;

            public TextView sensModeText;      //센서모드

            public RankHolder(final View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.rank_title);
                mainImage =(ImageView)itemView.findViewById(R.id.rankMainImage); 
                sensModeText=(TextView)itemView.findViewById(R.id.sensMode);      //센서모드
                playerCountText= (TextView)itemView.findViewById(R.id.playerCnt);   //플레이어
                exerciseTimeText= (TextView)itemView.findViewById(R.id.exerTime);  //수련시간
                tapCountText= (TextView)itemView.findViewById(R.id.tapCnt);                //탭 수
                inquiryCountText= (TextView)itemView.findViewById(R.id.inqueryCnt);  //조회수
                recommendCountText= (TextView)itemView.findViewById(R.id.recommendCnt);   //추천수

                rankingText = (TextView)itemView.findViewById(R.id.ranking);

            }


        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            RankHolder h = (RankHolder)holder;
            final  ContentInfo rankItem =items.get(position);
            // A null entry leaves the row's previous text and image in place, yet the click
            // listener below is still attached.
            if(rankItem!=null) {
                h.titleText.setText(rankItem.title);
                h.sensModeText.setText(rankItem.sensMode);
                // Each counter is converted to a string before setText; the recommend field shows
                // playCnt and the inquiry field shows readCnt.
                h.playerCountText.setText(""+rankItem.playerCnt);
                h.exerciseTimeText.setText(""+rankItem.exerTime);
                h.tapCountText.setText(""+rankItem.tapCnt);
                h.inquiryCountText.setText(""+rankItem.readCnt);
                h.recommendCountText.setText(""+rankItem.playCnt);
                h.rankingText.setText(""+rankItem.ranking);

                // The image is center-cropped and then given 30-pixel rounded corners. The same
                // background drawable shows while loading, after a failed load and when
                // picFileName is null.
                com.bumptech.glide.Glide.with( context )
                        .load( rankItem.picFileName )
                        .transform( new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners( 30 ) )
                        .placeholder( R.drawable.customizing_bg_img )
                        .error( R.drawable.customizing_bg_img )
                        .fallback( R.drawable.customizing_bg_img )
                        .into( h.mainImage );

            }
            // A new listener is made for each bind; it reads the holder's current adapter position
            // at click time rather than this position.
            h.itemView.setOnClickListener( new RankClickListener( this, h ) );
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView =null;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.in_rank_by_training_view, parent, false);
            return new RankHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
