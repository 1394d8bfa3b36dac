/*
 * When the view pager settles on a page, sets the activity's ageText to the detail text at the
 * same index. The activity is reached through the owning MeasurementDetailCallback. The scroll
 * callbacks have empty bodies.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import kr.co.dorvetix.Activity.MeasurementDetailActivity;

// 뷰페이저 상에서 엘리먼트 선택의 변경에 대한 리스너 인터페이스 구현.
public class MeasurementPageChangeListener implements ViewPager.OnPageChangeListener
{
    public final MeasurementDetailCallback owner;

    public MeasurementPageChangeListener(final MeasurementDetailCallback ownerCallback)
    {
        this.owner = ownerCallback;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(final int position)
    {
        MeasurementDetailActivity activity = owner.activity;
        // detailTexts needs an entry for every page index, or get throws
        // IndexOutOfBoundsException.
        activity.ageText.setText(activity.detailTexts.get(position));
    }

    @Override
    public void onPageScrollStateChanged(final int state)
    {
    }
}
