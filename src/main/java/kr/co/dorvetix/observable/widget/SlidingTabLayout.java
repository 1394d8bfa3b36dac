package kr.co.dorvetix.observable.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.tab.TabIndicator;

/**
 * The ranking screen's tab row (TodayRankFragment): a TabIndicator holding one tab per page of a
 * ViewPager, each inflated from tabViewLayoutId with the page title in tabViewTextViewId. The
 * underline follows the pager as it moves; a tap on a tab shows its page.
 */
public class SlidingTabLayout extends FrameLayout {

    /** The underline colours TabIndicator draws with (its ColorPalette). */
    public interface TabColorizer {
    }

    public int tabViewLayoutId;
    public int tabViewTextViewId;
    public final TabIndicator tabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new TabIndicator(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Each tab keeps the width of its own layout; TodayRankFragment asks for no even spread. */
    public void setDistributeEvenly(boolean distributeEvenly) {
    }

    /** The underline colour, taken in turn by tab position. */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.defaultColorizer.colors = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(final ViewPager pager) {
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabStrip.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                tabStrip.selectedPosition = position;
                tabStrip.positionOffset = offset;
                tabStrip.invalidate();
            }
        });
    }
}
