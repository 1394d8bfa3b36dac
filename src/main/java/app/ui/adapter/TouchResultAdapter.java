/*
 * RecyclerView adapter that binds each TouchStats record to a row of seven LED labels. A label is
 * shown only when its slot in countInfos.buffer equals 1, and it then shows that light's count.
 * The slots map as follows: slot 0 red shows touchLight1Count, 1 green shows touchLight2Count, 2
 * blue shows touchLight3Count, 3 yellow shows touchLight4Count, 4 fink shows touchLight5Count, 5
 * skyBlue shows touchLight6Count and 6 white shows touchLight7Count. The row count is the size of
 * the records list.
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

/**
 * Shows, for each record, the LED count views whose flag is 1; buffer needs at least seven entries.
 */
public class TouchResultAdapter
extends RecyclerView.Adapter {
    public Context context;
    public List<TouchStats> records;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder generalHolder, int n) {
        // Example: buffer {1,0,0,1,0,0,0} with touchLight1Count 5 and touchLight4Count 2 leaves
        // red showing "5", yellow showing "2" and the other five labels gone.
        TouchViewHolder holder = (TouchViewHolder)generalHolder;
        holder.redLed.setVisibility(View.GONE);
        if (this.records.get(n).countInfos.buffer[0] == 1) {
            // Each view is hidden first and made VISIBLE only when its flag is 1, so nothing is
            // kept from an earlier bind.
            holder.redLed.setVisibility(View.VISIBLE);
            holder.redLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight1Count));
        }
        holder.yellowLed.setVisibility(View.GONE);
        if (1 == this.records.get(n).countInfos.buffer[3]) {
            holder.yellowLed.setVisibility(View.VISIBLE);
            holder.yellowLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight4Count));
        }
        holder.greenLed.setVisibility(View.GONE);
        if (1 == this.records.get(n).countInfos.buffer[1]) {
            holder.greenLed.setVisibility(View.VISIBLE);
            holder.greenLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight2Count));
        }
        holder.skyBlueLed.setVisibility(View.GONE);
        if (1 == this.records.get(n).countInfos.buffer[5]) {
            holder.skyBlueLed.setVisibility(View.VISIBLE);
            holder.skyBlueLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight6Count));
        }
        holder.blueLed.setVisibility(View.GONE);
        if (1 == this.records.get(n).countInfos.buffer[2]) {
            holder.blueLed.setVisibility(View.VISIBLE);
            holder.blueLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight3Count));
        }
        holder.finkLed.setVisibility(View.GONE);
        if (1 == this.records.get(n).countInfos.buffer[4]) {
            holder.finkLed.setVisibility(View.VISIBLE);
            holder.finkLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight5Count));
        }
        holder.whiteLed.setVisibility(View.GONE);
        // White is checked last, so returning early only skips the white label's text; that label
        // was already hidden above.
        if (1 != this.records.get(n).countInfos.buffer[6]) return;
        holder.whiteLed.setVisibility(View.VISIBLE);
        holder.whiteLed.setText(String.valueOf(this.records.get(n).countInfos.touchLight7Count));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        // "layout_inflater" is the system service name for LayoutInflater. The row is inflated
        // against the parent for its layout params but not attached, as RecyclerView requires.
        View view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.in_training_touch_recyclerview, parent, false);
        TouchViewHolder holder = new TouchViewHolder(view);
        return holder;
    }

    public TouchResultAdapter(Context context, int n, ArrayList<TouchStats> records) {
        this.context = context;
        // The list is held by reference, so changes to it reach the screen only after the adapter
        // is notified.
        this.records = records;
        records.size();
        this.records.size();
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    public class TouchViewHolder
    extends RecyclerView.ViewHolder {
        public TextView redLed;
        public TextView yellowLed;
        public TextView greenLed;
        public TextView skyBlueLed;
        public TextView blueLed;
        public TextView finkLed;
        public TextView whiteLed;

        /**
         * Looks up the seven LED labels once per inflated row, so each bind only changes their
         * visibility and text.
         */
        public TouchViewHolder(View itemView) {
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
