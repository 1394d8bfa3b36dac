package app.ui.adapter;

import app.model.VideoItem;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class VideoPlayerListener extends AbstractYouTubePlayerListener
{
    public final VideoItem item;
    public final GameDetailPagerAdapter owner;
    private float duration;

    public VideoPlayerListener(GameDetailPagerAdapter owner, VideoItem item)
    {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        super.onReady(youTubePlayer);
        // The video id is the text after the last '=' in the file path, e.g. "...?v=abc123" gives
        // "abc123". With no '=', the whole path is used.
        youTubePlayer.loadVideo(item.getFilePath().substring(item.getFilePath().lastIndexOf("=")+1), 0f);
    }

    @Override
    public void onCurrentSecond( YouTubePlayer youTubePlayer, float second )
    {
        // Compared against the value onVideoDuration stored for this listener's own video.
        if(duration > 0f && second >= duration) {
            youTubePlayer.seekTo(0f);
        }
    }

    @Override
    public void onVideoDuration( YouTubePlayer youTubePlayer, float volume)
    {
        // Stores its float argument on the owner and on this listener, where onCurrentSecond reads it as the threshold.
        owner.elevationScale = volume;
        duration = volume;
    }
}
