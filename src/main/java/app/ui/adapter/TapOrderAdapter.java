package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.TapOrderGroup;
import app.network.task.DeleteTapOrderTask;
import kr.co.dorvetix.Activity.TapOrderSettingActivity;
import kr.co.dorvetix.R;

/**
 * Lists the user's saved tap orders. Tapping a row offers to open the scanner with that order;
 * the row's delete button deletes the order on the server, after which the list reloads.
 */
public class TapOrderAdapter extends BaseAdapter {

    /**
     * The screen that shows the list; it reloads the list after a delete.
     */
    public interface Callback {
        void loadTapOrderList();
    }

    public Context context;
    public TapOrderSettingActivity activity;
    public ArrayList<TapOrderGroup> tapOrders;
    public Callback settingCallback;
    public int layout;

    public TapOrderAdapter(Context context, int layout, ArrayList<TapOrderGroup> tapOrders, TapOrderSettingActivity activity) {
        this.context = context;
        this.layout = layout;
        this.tapOrders = tapOrders;
        this.activity = activity;
        this.settingCallback = activity;
    }

    public TapOrderAdapter(Context context, TapOrderSettingActivity activity, ArrayList tapOrders) {
        this(context, R.layout.activity_tap_order_row, tapOrders, activity);
    }

    @Override
    public int getCount() {
        return tapOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return tapOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.position = position;
        holder.nameText.setText(tapOrders.get(position).getName());
        view.setOnClickListener(new TapOrderClickListener(this, position));
        return view;
    }

    public class ViewHolder {
        public final TapOrderAdapter adapter = TapOrderAdapter.this;
        public final TextView nameText;
        public final Button deleteButton;
        public int position;

        public ViewHolder(View view) {
            nameText = view.findViewById(R.id.tap_order_name);
            deleteButton = view.findViewById(R.id.tap_order_delete);
            deleteButton.setOnClickListener(new DeleteClickListener());
        }

        /**
         * Deletes the tap order of the row this holder shows.
         */
        public class DeleteClickListener implements View.OnClickListener {
            public final ViewHolder holder = ViewHolder.this;

            @Override
            public void onClick(View v) {
                new DeleteTapOrderTask(context, new DeleteCallback()).execute(tapOrders.get(position).getTapOrderId());
            }

            /**
             * Hands DeleteTapOrderTask the way back to the adapter for its toast and reload.
             */
            public class DeleteCallback implements DeleteTapOrderTask.DeleteTapOrderListener {
                public final DeleteClickListener listener = DeleteClickListener.this;
            }
        }
    }
}
