package app.ui.listener;

/**
 * All instances sharing one SettingDialogs read and write the same videoTime.
 */
public class YouTubeStateListener extends d.a.a.a.a.h.a {
    public final SettingDialogs owner;

    public final String videoId;

    public YouTubeStateListener(SettingDialogs owner, String videoId) {
        this.owner = owner;
        this.videoId = videoId;
    }

    // Restarts the video from the beginning once the stored time is reached.
    @Override
    public void b(d.a.a.a.a.f_2 youTubePlayer, float second) {
        if (second >= this.owner.videoTime)
            youTubePlayer.a(0.0F);
    }

    // The video id is the part of the address after the last '='.
    @Override
    public void j(d.a.a.a.a.f_2 youTubePlayer) {
        super.j(youTubePlayer);
        String str = this.videoId;
        // With no '=' in videoId, lastIndexOf gives -1, so the whole string is passed on.
        youTubePlayer.g(str.substring(str.lastIndexOf("=") + 1), 0.0F);
    }

    @Override
    public void r(d.a.a.a.a.f_2 youTubePlayer, float second) {
        // The latest value becomes the threshold checked in b.
        this.owner.videoTime = second;
    }
}
