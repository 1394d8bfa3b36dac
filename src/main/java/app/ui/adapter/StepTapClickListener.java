/*
 * Handles a click on one tap label of a sequence step: it bolds that label, makes that tap the
 * only enabled one in its step, and sets the row's LED buttons from it.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.model.LedStatus;
import app.model.StepColors;

public class StepTapClickListener implements View.OnClickListener {
        public final SequenceStepAdapter.SequenceStepViewHolder stepHolder;
        /**
         * The number of labels to reset, which is the len from the bind; the views array may be
         * longer.
         */
        public final int count;
        public final TextView[] views;
        /**
         * position is the index of the tap within the step, while stepIndex is the step row in the
         * adapter.
         */
        public final int position;
        public final StepColors step;
        public final String stepName;
        public final int stepIndex;

        public StepTapClickListener(SequenceStepAdapter.SequenceStepViewHolder stepHolder, int count, TextView[] views, int position, StepColors step, String stepName, int stepIndex) {
            this.stepHolder = stepHolder;
            this.count = count;
            this.views = views;
            this.position = position;
            this.step = step;
            this.stepName = stepName;
            this.stepIndex = stepIndex;
        }

        @Override
        public void onClick(View view) {
            for (int i = 0; i < count; i++) {
                views[i].setTypeface(null, Typeface.NORMAL);
            }
            views[position].setTypeface(null, Typeface.BOLD);

            int lastIndex = stepName.lastIndexOf("#");
            // Takes the text after the last '#' in the tap name, so "Tap#3" gives "3", which is
            // logged as 2. A name without '#' is parsed whole, and a non-numeric suffix makes
            // parseInt throw.
            String clickNum = String.valueOf(step.getPlayedColors().get(position).tapName).substring(lastIndex + 1,stepName.length());

            Log.d("SequenceStapAdapter", "ledGreen 탭 네임 클릭1 clickNum  : "+String.valueOf( Integer.parseInt(clickNum)-1));

            //reDefine 선택값지우기
            for (LedStatus vo : stepHolder.outerAdapter().steps.get(stepIndex).getPlayedColors()) {
                // Clearing every tap first leaves exactly one enabled tap in the step.
                vo.enabled = false;
            }

            stepHolder.outerAdapter().steps.get(stepIndex).getPlayedColors().get(position).enabled=true;

            d.j.a.a.AppHelper.logInfo("devtag","position ==> " + stepIndex
                    +"num ==> "+position
            );

            // The LEDs are read from the StepColors captured at bind time, not from
            // steps.get(stepIndex).
            SequenceStepAdapter.applySelectedTaps(stepHolder.outerAdapter(), step.getPlayedColors().get(position), stepHolder.ledButtons);

        }
}
