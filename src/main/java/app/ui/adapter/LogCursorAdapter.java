/*
 * Shows log rows from a cursor: column 1 holds the time in milliseconds, column 2 a type that
 * selects the text color, and column 3 the message. The adapter starts with no cursor, so rows
 * appear only once one is supplied.
 */
package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.Calendar;

import kr.co.dorvetix.R;

public class LogCursorAdapter extends CursorAdapter {
    /**
     * Text color for each log type. SparseIntArray.get returns 0 for a type missing here, which is
     * a fully transparent color.
     */
    public static final SparseIntArray colorByType = new SparseIntArray();

    static {
        colorByType.put(1, 0xFFB8B056);
        colorByType.put(0, 0xFF009CDE);
        colorByType.put(0xA, 0xFF238C0F);
        colorByType.put(5, 0xFF000000);
        colorByType.put(0XF , 0xFFD77926);
        colorByType.put(0X14, 0XFFFF0000);

    }



    public LogCursorAdapter(final Context context) {
        // With a null cursor and flags 0, nothing is shown and there is no automatic requery until
        // a cursor is swapped in.
        super(context, null, 0);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final View item = LayoutInflater.from(context).inflate(R.layout.log_item, parent, false);
        final LogViewHolder holder = new LogViewHolder();
        holder.timeView = (TextView) item.findViewById(R.id.time);
        holder.dataView = (TextView) item.findViewById(R.id.data);
        // The holder stored in the tag lets bindView skip the findViewById lookups on recycled
        // rows.
        item.setTag(holder);
        return item;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final LogViewHolder holder = (LogViewHolder) view.getTag();

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cursor.getLong(1));
        // The Calendar is the format argument, so the pattern in R.string.log decides which date
        // and time fields appear.
        holder.timeView.setText(context.getString(R.string.log, calendar));

        final int type = cursor.getInt(2);
        holder.dataView.setText(cursor.getString(3));
        holder.dataView.setTextColor(colorByType.get(type));
    }

    @Override
    public boolean isEnabled(final int position) {
        // Returning false for every position makes rows unclickable and unhighlighted.
        return false;
    }

    public class LogViewHolder {
        public TextView timeView;
        public TextView dataView;
    }
}
