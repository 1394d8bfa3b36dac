package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import kr.co.dorvetix.R;

/**
 * Spinner adapter over a cursor with a title row added in front. Adapter position 0 is the title,
 * and position n maps to cursor row n-1.
 */
public class UartSpinnerAdapter extends CursorAdapter {
    public final Context context;
    public final ActionListener listener;

    public UartSpinnerAdapter(final Context context, final ActionListener listener, final Cursor cursor) {
        super(context, cursor, 0);
        this.context = context;
        this.listener = listener;
    }

    /**
     * So an empty cursor reports empty even though getCount returns 1.
     */
    @Override
    public boolean isEmpty() {
        // The title drop down item is not counted
        return super.getCount() == 0;
    }

    /**
     * Ids come from the cursor's _id column, which CursorAdapter requires.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // Column 1 holds the display name; column 0 is the id that findPosition reads.
        final String filename = cursor.getString(1);
        ((TextView) view).setText(filename);
    }

    @Override
    public View newDropDownView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.feature_uart_dropdown_item, parent, false);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // The first drop down item is a title with add and import buttons
        if (position == 0) {
            final View view = LayoutInflater.from(context).inflate(R.layout.feature_uart_dropdown_title, parent, false);
            view.findViewById(R.id.action_add).setOnClickListener(new AddItemClickListener(this));
            view.findViewById(R.id.action_import).setOnClickListener(new ImportClickListener(this));
            return view;
        }

        // A recycled ViewGroup is dropped rather than rebound, so a title view is never reused for
        // a cursor row. Cursor item views are expected not to be ViewGroups.
        return super.getDropDownView(position - 1, (convertView instanceof ViewGroup) ? null : convertView, parent);
    }

    @Override
    public long getItemId(final int position) {
        // The title row gets id 0.
        return position > 0 ? super.getItemId(position - 1) : 0;
    }

    @Override
    public int getCount() {
        // Add extra item to the list (title drop down item)
        return super.getCount() + 1;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // If position is 0 return a dummy view. The 'title' of the spinner is controlled by the drop down view.
        if (position == 0) {
            return LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        return super.getView(position - 1, convertView, parent);
    }

    /**
     * Returns the adapter position of the row whose column 0 equals configId; for example, cursor
     * row 2 gives 3. Falls back to 1, the first cursor row, when there is no cursor or no match.
     * This moves the adapter's cursor.
     */
    public int findPosition(final long configId) {
        final Cursor cursor = getCursor();
        if (cursor == null)
            return 1;

        if (cursor.moveToFirst()) {
            do {
                final long id = cursor.getLong(0);
                if (id == configId)
                    return cursor.getPosition() + 1;
            } while (cursor.moveToNext());
        }
        return 1; // not found
    }

    /**
     * The click listeners cast this to UartActivity, so the instance passed in must be one.
     */
    public interface ActionListener {
    }
}
