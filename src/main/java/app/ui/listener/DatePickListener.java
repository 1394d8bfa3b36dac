package app.ui.listener;

import android.widget.DatePicker;

/**
 * Keeps the date picked in the join screen's birthday dialog in the helper as yyyyMMdd.
 */
public class DatePickListener implements DatePicker.OnDateChangedListener {
    public final PendingSelection helper;

    public DatePickListener(PendingSelection helper) {
        this.helper = helper;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0.
        helper.selectedDate = String.format("%4d%02d%02d", year, monthOfYear + 1, dayOfMonth);
    }
}
