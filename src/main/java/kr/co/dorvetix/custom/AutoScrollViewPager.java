package kr.co.dorvetix.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval milliseconds while it is attached to a
 * window, and wraps from the last page to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final long DEFAULT_INTERVAL = 3000;

    public long interval = DEFAULT_INTERVAL;
    public boolean autoScrolling = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the time between two automatic page changes and restarts the count. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (autoScrolling) startAutoScroll();
    }

    public void startAutoScroll() {
        autoScrolling = true;
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
