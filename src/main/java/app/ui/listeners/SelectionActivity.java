package app.ui.listeners;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A list of item values: SelectionRunnable brings one into view and DetailsClickListener shows a
 * details dialog. Nothing in the app starts it.
 */
public class SelectionActivity extends AppCompatActivity {
    public ListView listView;
    public ItemAdapter deviceAdapter;

    /**
     * The list's item values, one row each.
     */
    public static class ItemAdapter extends ArrayAdapter<Long> {
        public ItemAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        /** The row of the given value, or -1 when the list does not hold it. */
        public int indexOf(long value) {
            return getPosition(value);
        }
    }
}
