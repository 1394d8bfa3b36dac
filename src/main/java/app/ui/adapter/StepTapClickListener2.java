/*
 * Handles a click on a tap label added through TapSelectClickListener. It bolds the clicked label
 * among list.size() labels, enables only that tap in step row tsc.tapCount, and reapplies the
 * row's LED buttons from it.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.LedStatus;

public class StepTapClickListener2 implements View.OnClickListener {
    public final TapSelectClickListener.TapSelectHandler parentHolder;
    public final ArrayList list;
    /**
     * Must hold at least list.size() labels, since each one is reset before the clicked label is
     * bolded.
     */
    public final TextView[] views;
    public final int index;

    public StepTapClickListener2(TapSelectClickListener.TapSelectHandler parentHolder, ArrayList list, TextView[] views, int index) {
        this.parentHolder = parentHolder;
        this.list = list;
        this.views = views;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < list.size(); i++) {
            views[i].setTypeface(null, Typeface.NORMAL);
        }
        views[index].setTypeface(null, Typeface.BOLD);


        //reDefine 선택값지우기
        TapSelectClickListener tsc = parentHolder.outer;
        // tsc.tapCount is the step row; index is the tap within it. Clearing first leaves exactly one
        // tap enabled.
        for (LedStatus vo : tsc.owner.outerAdapter().steps.get(tsc.tapCount).getPlayedColors()) {
            vo.enabled = false;
        }
        tsc.owner.outerAdapter().steps.get(tsc.tapCount).getPlayedColors().get(index).enabled = true;
        // The adapter is reached through the holder that owns the plus button, and the LEDs
        // applied are that holder's buttons.
        SequenceStepAdapter adapter = tsc.owner.outerAdapter();
        SequenceStepAdapter.applySelectedTaps(adapter, adapter.steps.get(tsc.tapCount).getPlayedColors().get(index),
                tsc.owner.ledButtons);
    }
}
