/*
 * Pages a game's media in a ViewPager. Page 0 is a video page built from the first entry of
 * videos, and each later page shows entry position-1 of images, loaded with Glide. The page count
 * is videos.size() plus images.size(), and the constructor starts both of these lists empty; the
 * images and videoData it is given are stored in imageData and videoData. Each page inflates
 * layoutRes, stores its CardView in cardViews by position, and destroyItem nulls that slot again.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import app.model.ContentFileEntry;
import app.model.VideoItem;
import kr.co.dorvetix.R;

public class GameDetailPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Holds the elevation read from the first bound card while this field is still 0, and later
     * pages reuse it.
     */
    public float cardElevation;
    public int layoutRes;
    public float elevationScale = 0;
    /**
     * Replaced on every instantiateItem call, so it points at the views of the page built last.
     */
    public VideoPageHolder videoPage;
    public List<Object> images;  //이미지 : 사용
    public List<VideoItem> videoData; //비디오
    public List<ContentFileEntry> imageData;
    public List<Object> videos;
    public List<CardView> cardViews;

    public GameDetailPagerAdapter(Context context, int layoutRes, List<ContentFileEntry> images, List<VideoItem> videoData) {
        this.layoutRes = layoutRes;
        this.videos = new ArrayList<>();
        this.images = new ArrayList<>();
        this.cardViews = new ArrayList<>();
        this.videoData = videoData;
        this.imageData = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is set to null rather than removed, so the indices of other pages stay aligned
        // with their positions.
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return videos.size() + images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which is the object instantiateItem returns.
        return view == object;
    }

    public static class VideoPageHolder {
        public YouTubePlayerView player;
        public ImageView image;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //0 은 video 아니면 이미지 0부터..
        //1번이상부터는 이미지만
        final View rootView;

        rootView = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        container.addView(rootView);

        videoPage = new VideoPageHolder();
        FrameLayout mainFileLayParent = rootView.findViewById(R.id.gameDetailUp);
        videoPage.player = rootView.findViewById(R.id.mainVideoUp);
        videoPage.image = rootView.findViewById(R.id.mainImageUp);

        //비디오 있는 경우
        if(position == 0) {
            // Page 0 always casts videos.get(0) to VideoItem, so videos must hold at least one
            // VideoItem when this page is built.
            VideoItem detailExerVideo  = (VideoItem)videos.get(0);
            if(detailExerVideo.getFilePath() != null && detailExerVideo.getFilePath().length() > 0){
                // The player listener is added only for paths containing "youtube"; any other
                // non-empty path just gets the black background.
                if (detailExerVideo.getFilePath().contains("youtube")) {
                    videoPage.player.addYouTubePlayerListener(new VideoPlayerListener(this, detailExerVideo));
                }

                if(detailExerVideo.getFilePath().contains("youtu.be") || detailExerVideo.getFilePath().contains("vimeo")){
                    int lastSlash = detailExerVideo.getFilePath().lastIndexOf("/");
                    String videoCode = detailExerVideo.getFilePath().substring(lastSlash + 1);
                }

                YouTubePlayerView youTubePlayerView =  (YouTubePlayerView) rootView.findViewById(R.id.mainVideoUp);
                youTubePlayerView.setBackgroundColor(0xff000000);
            }

            // A null path hides the player and shows the no-video image; any other path, including
            // an empty one, keeps the player visible and gives the image a black border.
            if (((VideoItem)videos.get(0)).getFilePath() == null) {
                videoPage.player.setVisibility(View.GONE);
                videoPage.image.setImageResource(R.drawable.no_video_img);
            }else{
                videoPage.image.setBackgroundResource(R.drawable.border_black);
            }
        }else{
            // Position 0 belongs to the video page, so page 3 shows images.get(2).
            ContentFileEntry galleryItem = (ContentFileEntry) images.get(position-1); //video에서 첨부되는 인덱스 감안
            ImageView fileImageView = rootView.findViewById(R.id.mainImageUp); //실제 이미지 넣기

            // With a null or empty path Glide is never called, so the image view keeps whatever
            // the freshly inflated layout gives it.
            if(galleryItem.getFilePath() != null && galleryItem.getFilePath().length() > 0) {
                com.bumptech.glide.Glide.with(rootView)
                        .load(galleryItem.getFilePath())
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) 30))
                        .placeholder(R.drawable.no_picture_img)
                        .error(R.drawable.no_picture_img)
                        .fallback(R.drawable.no_picture_img)
                        .into(fileImageView);
            }
            // Image pages always hide the player.
            videoPage.player.setVisibility(View.GONE);
        }

        CardView cardView = rootView.findViewById(R.id.cardContentViewIn);
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }
        // The max elevation is cardElevation multiplied by 0.0F, so it is set to 0 whatever
        // elevation was captured.
        cardView.setMaxCardElevation(cardElevation * 0.0F);
        cardViews.set(position, cardView);
        return rootView;
    }

}
