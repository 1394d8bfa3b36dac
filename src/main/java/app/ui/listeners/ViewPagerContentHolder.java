/*
 * Pairs the content pager activity with one view as final fields, and is typed as a listener for
 * the unlike task.
 */
package app.ui.listeners;

import android.view.View;

import app.network.task.UnlikeTask;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

public class ViewPagerContentHolder implements UnlikeTask.UnlikeListener {
    public final ViewPagerContentFragmentActivity activity;
    public final View view;
    public ViewPagerContentHolder(ViewPagerContentFragmentActivity activity, View view){this.activity=activity;this.view=view;}
}
