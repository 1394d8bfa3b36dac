package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Locale;

import app.ui.listeners.BasePauseActivity;
import kr.co.dorvetix.R;

/**
 * Picks the date range of the measurement list. OK returns the start and end day as "yyyyMMdd"
 * strings in the "strtDay" and "endDay" extras; back returns no data.
 */
public class CalendarActivity extends BasePauseActivity implements View.OnClickListener {

    public DatePicker startDatePicker;
    public DatePicker endDatePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        startDatePicker = (DatePicker) findViewById(R.id.startDatePicker);
        endDatePicker = (DatePicker) findViewById(R.id.endDatePicker);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(this);
        findViewById(R.id.calendarOkBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calendarOkBtn) {
            Intent data = new Intent();
            data.putExtra("strtDay", formatDay(startDatePicker));
            data.putExtra("endDay", formatDay(endDatePicker));
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /** The picker's date as "yyyyMMdd"; DatePicker months start at 0. */
    public static String formatDay(DatePicker picker) {
        return String.format(Locale.US, "%04d%02d%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
