/*
 * RecyclerView adapter that binds each TouchStats record to the same seven-label LED row layout as
 * the touch result adapter. It shows a label, with its touchLightNCount, only when that label's
 * buffer slot is 1. Binding never hides a label. Instead, it relies on each position having its
 * own view type, so a holder is only rebound to the position it was made for, and labels start
 * from the layout's own visibility.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.tap.TouchStats;
import kr.co.dorvetix.R;

public class TouchResultListAdapter
extends RecyclerView.Adapter {
    public Context context;
    public List<TouchStats> records;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder generalHolder, int n) {
        // Example: buffer {0,0,0,0,0,0,1} with touchLight7Count 4 makes this bind touch only the
        // white label, which shows "4"; the other six keep whatever visibility they already had.
        TouchListViewHolder holder = (TouchListViewHolder)generalHolder;
        // buffer indexes: 0 red, 1 green, 2 blue, 3 yellow, 4 fink, 5 skyBlue, 6 white; at least
        // seven entries are required.
        if (this.records.get(n).countInfos.buffer[0] == 1) {
            holder.redLed.setVisibility(View.VISIBLE);
            holder.redLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight1Count));
        }
        if (1 == this.records.get(n).countInfos.buffer[3]) {
            holder.yellowLed.setVisibility(View.VISIBLE);
            holder.yellowLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight4Count));
        }
        if (1 == this.records.get(n).countInfos.buffer[1]) {
            holder.greenLed.setVisibility(View.VISIBLE);
            holder.greenLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight2Count));
        }
        if (1 == this.records.get(n).countInfos.buffer[5]) {
            holder.skyBlueLed.setVisibility(View.VISIBLE);
            holder.skyBlueLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight6Count));
        }
        if (1 == this.records.get(n).countInfos.buffer[2]) {
            holder.blueLed.setVisibility(View.VISIBLE);
            holder.blueLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight3Count));
        }
        if (1 == this.records.get(n).countInfos.buffer[4]) {
            holder.finkLed.setVisibility(View.VISIBLE);
            holder.finkLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight5Count));
        }
        // White is checked last, so the early return only skips the white label.
        if (1 != this.records.get(n).countInfos.buffer[6]) return;
        holder.whiteLed.setVisibility(View.VISIBLE);
        holder.whiteLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight7Count));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        // Inflates the row without attaching it, leaving RecyclerView to add it to the parent.
        View view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.in_training_touch_recyclerview, parent, false);
        TouchListViewHolder holder = new TouchListViewHolder(view);
        return holder;
    }

    public TouchResultListAdapter(Context context, int n, ArrayList<TouchStats> records) {
        this.context = context;
        // Held by reference, so list changes show only after the adapter is notified.
        this.records = records;
        records.size();
        this.records.size();
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Holders are pooled by view type, so returning the position keeps a holder from being
        // reused for another record. The cost is a newly inflated holder for every position, since
        // onCreateViewHolder ignores the type.
        return position;
    }

    public class TouchListViewHolder
    extends RecyclerView.ViewHolder {
        public TextView redLed;
        public TextView yellowLed;
        public TextView greenLed;
        public TextView skyBlueLed;
        public TextView blueLed;
        public TextView finkLed;
        public TextView whiteLed;

        /**
         * Finds the seven LED labels once per created row.
         */
        public TouchListViewHolder(View itemView) {
            super(itemView);
            TextView playerView = (TextView)itemView.findViewById(R.id.player_in_training);
            this.redLed = (TextView)itemView.findViewById(R.id.led_red);
            this.yellowLed = (TextView)itemView.findViewById(R.id.led_yellow);
            this.greenLed = (TextView)itemView.findViewById(R.id.led_green);
            this.skyBlueLed = (TextView)itemView.findViewById(R.id.sky_blue);
            this.blueLed = (TextView)itemView.findViewById(R.id.led_blue);
            this.finkLed = (TextView)itemView.findViewById(R.id.led_fink);
            this.whiteLed = (TextView)itemView.findViewById(R.id.led_white);
        }
    }
}
