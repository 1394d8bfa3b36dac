package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import app.ui.adapter.MeasureChartPagerAdapter;

public class ColorSelectClickListener implements View.OnClickListener
{
    public final MeasureTransitionContextCallback owner;
    public final Button button;

    public ColorSelectClickListener(final MeasureTransitionContextCallback TransitionContext, final Button btn)
    {
        this.owner  = TransitionContext;
        this.button = btn;
    }

    @Override
    public void onClick(final View view)
    {
        // Only a button that is already selected is recorded, by appending its id and label to the
        // adapter's static lists once. Nothing is removed when the button is not selected.
        if (this.button.isSelected() && !MeasureChartPagerAdapter.measureIds.contains(Integer.valueOf(this.button.getId()))) {
            MeasureChartPagerAdapter.measureIds.add(Integer.valueOf(this.button.getId()));
            MeasureChartPagerAdapter.measureNames.add(this.button.getText().toString());
            // the pages are built again, so the charts draw the recorded player's line
            owner.activity.viewPager.setAdapter(owner.activity.adapter);
        }
    }
}
