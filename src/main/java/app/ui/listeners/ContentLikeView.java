package app.ui.listeners;

import android.view.View;

import app.network.task.LikeTask;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * Holds the activity and the like button for a like callback; LikeTask flips the button on success.
 */
public class ContentLikeView implements LikeTask.LikeListener {
    public final ViewPagerContentFragmentActivity activity;
    public final View likeButton;
    public ContentLikeView(ViewPagerContentFragmentActivity activity, View likeButton){this.activity=activity;this.likeButton=likeButton;}
}
