/*
 * Shows each StepColors in steps as a row titled "N단계", with one clickable label per played tap
 * and seven LED toggle buttons. Binding lays out the tap labels and sets the LED buttons from the
 * step's first tap through applySelectedTaps. A label click goes to StepTapClickListener, which
 * makes that tap the enabled one and reapplies its LEDs. An LED click finds the step's enabled tap
 * and pushes the state of all seven buttons to callback, which must be a SequenceSettingActivity.
 * The plus button hands the row to TapSelectClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.LedStatus;
import app.model.StepColors;
import kr.co.dorvetix.Activity.SequenceSettingActivity;
import kr.co.dorvetix.R;
import kr.co.dorvetix.lib.view.FlowLayout;

public class SequenceStepAdapter extends RecyclerView.Adapter {

    public List<StepColors> steps;
    public Context context;
    public StepCallback listener;
    public SequenceCallback callback;
    public int layoutRes;
    public int tapCount;
    /**
     * Shared by all rows. Each LED click sets it to the index of the clicked row's last enabled
     * tap, or 0 when no tap is enabled.
     */
    public int defaultCheckNum = 0; //default 

    public class SequenceStepViewHolder extends RecyclerView.ViewHolder {
        public FlowLayout tapBox;
        public ImageView plusButton;
        public TextView stepName;
        /**
         * Slot i holds the button with id ledBtn_(i+1), and applySelectedTaps maps each LED colour
         * to one fixed slot.
         */
        public Button[] ledButtons = new Button[7];


        public SequenceStepViewHolder(View listItemView) {
            super(listItemView);
            ImageView image = (ImageView) listItemView.findViewById(R.id.image);
            LinearLayout nameBox = (LinearLayout) listItemView.findViewById(R.id.nameBox);
            tapBox = (FlowLayout) listItemView.findViewById(R.id.tapBox);
            plusButton = (ImageView) listItemView.findViewById(R.id.plusTaps);
            stepName = (TextView) listItemView.findViewById(R.id.tapName);
            //Button
            for(int i=0; i<ledButtons.length; i++){
                final int index = i;

                // The id is looked up by name, so the layout must define ledBtn_1 through
                // ledBtn_7; ledBtn_3 goes into slot 2.
                ledButtons[index] = (Button) listItemView.findViewById(listItemView.getContext().getResources().getIdentifier(String.format("ledBtn_%d", index+1), "id", listItemView.getContext().getPackageName()));
                ledButtons[index].setOnClickListener(new View.OnClickListener() {
                    @Override
                public void onClick(View view) {
                    defaultCheckNum=0;
                    int index2 = 0;
                    // With taps enabled as false, true, false, the scan ends with defaultCheckNum
                    // at 1; if several taps are enabled, the last one wins.
                    for (LedStatus vo : outerAdapter().steps.get(getAdapterPosition()).getPlayedColors()) {
                        if(vo.enabled==true){
                            defaultCheckNum=index2;
                        }
                        index2++;
                    }

                    d.j.a.a.AppHelper.logInfo("devtag","getAdapterPosition() ==> " + getAdapterPosition()
                            +"defaultCheckNum ==> "+defaultCheckNum
                    );

                    // Only the clicked button is toggled. The other six are then cleared, so at
                    // most one LED per row stays selected.
                    view.setSelected(!view.isSelected());
                    // Reports all seven LEDs, numbered 1 to 7, to the activity for the enabled
                    // tap. The other six are sent as false and the clicked one as its new toggle
                    // state, so clicking an already selected button clears it.
                    for(int num=0; num<7; num++){
                        if(num != index){
                            ((SequenceSettingActivity) outerAdapter().callback).setStepFlag(getAdapterPosition(),defaultCheckNum,num+1, false);
                            ledButtons[num].setSelected(false);
                        }else{
                            ((SequenceSettingActivity) outerAdapter().callback).setStepFlag(getAdapterPosition(),defaultCheckNum,num+1, view.isSelected());
                        }
                    }

                }
            });
            }
        }

        /**
         * Lets the listener classes reach the adapter's steps and callback through a holder.
         */
        public SequenceStepAdapter outerAdapter() {
            return SequenceStepAdapter.this;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final SequenceStepViewHolder evh = (SequenceStepViewHolder) viewHolder;
        Log.d("SequenceStapAdapter", "onBindViewHolder  : ");
        final StepColors stepColors = steps.get(position);
        // Rows are titled by position counting from 1, so position 0 reads "1단계".
        evh.stepName.setText(String.valueOf(position+1)+"단계");

        int len  = stepColors.getPlayedColors().size();
        Log.d("SequenceStapAdapter", new StringBuilder("len : ").append(String.valueOf(len)).toString());
        final ArrayList items = new ArrayList<>();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(23,0,0,0);
        // The array is sized len+1 but only its first len entries are filled; the tap listeners
        // receive len as the number of labels to reset.
        TextView[] views = new TextView[len+1];
        // Labels left from an earlier bind are removed before this step's taps are added.
        evh.tapBox.removeAllViews();
        for (int i = 0; i < len; i++) {
            final String stepName = stepColors.getPlayedColors().get(i).tapName;
            views[i] = new TextView(context);
            views[i].setText(stepName);
            views[i].setTextSize(17);
            // Bold is reapplied to the first label on every pass, so after binding only tap 0 is
            // bold, whichever tap is enabled.
            views[0].setTypeface(null, Typeface.BOLD);
            views[i].setTextColor(Color.parseColor("#4089e7"));
            views[i].setLayoutParams(param);
            views[i].setOnClickListener(new StepTapClickListener(evh, len, views, i, stepColors, stepName, position));
            // items ends up holding the indices 0 to len-1 and is handed to the plus-button
            // listener.
            items.add(i);
            evh.tapBox.addView(views[i]);
        }

        //기본 설정된 값 표시
       applySelectedTaps(evh.outerAdapter(), evh.outerAdapter().steps.get(position).getPlayedColors().get(0),
               evh.ledButtons);

        //Tap 추가 
        evh.plusButton.setOnClickListener(new TapSelectClickListener(evh, items, position, param));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("SequenceStapAdapter", "onCreateViewHolder  : ");
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layoutRes given to the constructor is inflated for every view type.
        View view = inflater.inflate(layoutRes, parent, false);


        // Return a new holder instance
        SequenceStepViewHolder viewHolder = new SequenceStepViewHolder(view);
        return viewHolder;
    }

    public SequenceStepAdapter(Context context, int layoutId,  List<StepColors> steps, int tapCount) {
        this.context = context;
        this.steps = steps;
        this.layoutRes = layoutId;
        this.tapCount = tapCount;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    public interface SequenceCallback {
    }

    public interface StepCallback {
    }

    /**
     * Sets each of the seven buttons from one tap's LED fields, selected exactly when the field
     * equals "Y": red→0, green→1, blue→2, ledYellow→3, ledFink→4, skyBlue→5, white→6. Every field
     * must be non-null because equals is called on it. Binding passes the step's first tap, so
     * every step needs at least one played colour.
     */
    public static void applySelectedTaps(final SequenceStepAdapter adapter, final LedStatus selected, Button[] btns) {
        if (selected.ledRed.equals("Y")) {
            btns[0].setSelected(true);
        }
        else {
            btns[0].setSelected(false);
        }
        if (selected.ledYellow.equals("Y")) {
            btns[3].setSelected(true);
        }
        else {
            btns[3].setSelected(false);
        }
        if (selected.ledGreen.equals("Y")) {
            btns[1].setSelected(true);
        }
        else {
            btns[1].setSelected(false);
        }
        if (selected.skyBlue.equals("Y")) {
            btns[5].setSelected(true);
        }
        else {
            btns[5].setSelected(false);
        }
        if (selected.ledBlue.equals("Y")) {
            btns[2].setSelected(true);
        }
        else {
            btns[2].setSelected(false);
        }
        if (selected.ledFink.equals("Y")) {
            btns[4].setSelected(true);
        }
        else {
            btns[4].setSelected(false);
        }
        if (selected.ledWhite.equals("Y")) {
            btns[6].setSelected(true);
        }
        else {
            btns[6].setSelected(false);
        }
    }


}
