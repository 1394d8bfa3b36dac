package app.ui.listener;

/**
 * All instances sharing one SettingDialogs read and write the same videoTime.
 */
public class YouTubeStateListener extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {
    public final SettingDialogs owner;

    public final String videoId;

    private float duration;

    public YouTubeStateListener(SettingDialogs owner, String videoId) {
        this.owner = owner;
        this.videoId = videoId;
    }

    // Restarts the video from the beginning once its own reported length is reached.
    @Override
    public void onCurrentSecond(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float second) {
        if (duration > 0f && second >= duration)
            youTubePlayer.seekTo(0.0F);
    }

    // The video id is the part of the address after the last '='.
    @Override
    public void onReady(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {
        super.onReady(youTubePlayer);
        String str = this.videoId;
        // With no '=' in videoId, lastIndexOf gives -1, so the whole string is passed on.
        youTubePlayer.loadVideo(str.substring(str.lastIndexOf("=") + 1), 0.0F);
    }

    @Override
    public void onVideoDuration(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float second) {
        // The value is stored on the owner and, as the threshold checked in onCurrentSecond, on
        // this listener.
        this.owner.videoTime = second;
        duration = second;
    }
}
