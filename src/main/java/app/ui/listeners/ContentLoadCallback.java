package app.ui.listeners;

import android.content.Context;

import app.network.task.ContentLoadTask;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * Holds the content screen and its context for ContentLoadTask, which fills the screen from them.
 */
public class ContentLoadCallback implements ContentLoadTask.ContentLoadListener {
    public final ViewPagerContentFragmentActivity activity;
    public final Context context;

    public ContentLoadCallback(ViewPagerContentFragmentActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
