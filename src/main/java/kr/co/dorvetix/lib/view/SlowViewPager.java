package kr.co.dorvetix.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose animated page changes (setCurrentItem(item, true) and the settle after a swipe)
 * take a fixed, longer time than the platform default.
 */
public class SlowViewPager extends ViewPager {
    public static final int SCROLL_DURATION = 800;

    public SlowViewPager(Context context) {
        super(context);
        setSlowScroller();
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlowScroller();
    }

    /**
     * ViewPager offers no setter for its scroller, so the field is replaced once here. If that
     * fails the pager keeps the default speed.
     */
    public void setSlowScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new SlowScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SlowScroller extends Scroller {
        public SlowScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
