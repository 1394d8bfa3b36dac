/*
 * Forwards page selections to the banner fragment as indicator updates, wrapping the position by
 * pageCount: position 7 with pageCount 3 gives indicator 1.
 */
package app.fragments;

import androidx.viewpager.widget.ViewPager;

public class PagerChangeListener implements ViewPager.OnPageChangeListener
{
    public final BannerFragment pager;

    public PagerChangeListener(BannerFragment pager)
    {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position)
    {
        pager.updateIndicators(position % pager.pageCount);
    }
}
