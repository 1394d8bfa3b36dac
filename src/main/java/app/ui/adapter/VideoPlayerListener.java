package app.ui.adapter;

import app.model.VideoItem;
import d.a.a.a.a.f_2;
import d.a.a.a.a.h.a;

public class VideoPlayerListener extends a
{
    public final VideoItem item;
    public final GameDetailPagerAdapter owner;

    public VideoPlayerListener(GameDetailPagerAdapter owner, VideoItem item)
    {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void j(f_2 youTubePlayer) {
        super.j(youTubePlayer);
        // The video id is the text after the last '=' in the file path, e.g. "...?v=abc123" gives
        // "abc123". With no '=', the whole path is used.
        youTubePlayer.g(item.getFilePath().substring(item.getFilePath().lastIndexOf("=")+1), 0f);
    }

    @Override
    public void b( f_2 youTubePlayer, float second )
    {
        // Compared against the last value r stored on the owner. That value is shared by every
        // listener of the same owner.
        if(second >= owner.elevationScale) {
            youTubePlayer.a(0f);
        }
    }

    @Override
    public void r( f_2 youTubePlayer, float volume)
    {
        // Stores its float argument on the owner, where b reads it as the threshold.
        owner.elevationScale = volume;
    }
}
