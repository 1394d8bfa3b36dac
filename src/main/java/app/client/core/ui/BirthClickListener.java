package app.client.core.ui;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kr.co.dorvetix.Activity.ProfileChangeActivity;
import kr.co.dorvetix.R;

/**
 * Birth date of the profile edit screen. Opens the birthday dialog at the current date; OK keeps
 * the picked date in birthDate as yyyyMMdd and shows it in the locale's form, as onCreate does.
 */
public class BirthClickListener implements View.OnClickListener {
    public final ProfileChangeActivity activity;

    public BirthClickListener(ProfileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View dialogView = LayoutInflater.from(activity.context).inflate(R.layout.dialog_birth, null);
        final Dialog dialog = new Dialog(activity.context, R.style.AppBottomSheetDialogTheme);
        Button okButton = dialogView.findViewById(R.id.dialog_birth_ok).findViewById(R.id.dialogOkBtn);
        final DatePicker datePicker = dialogView.findViewById(R.id.datePick);
        // No date later than now can be picked. DatePicker months start at 0.
        datePicker.setMaxDate(System.currentTimeMillis());
        String dob = activity.birthDate;
        datePicker.updateDate(Integer.parseInt(dob.substring(0, 4)), Integer.parseInt(dob.substring(4, 6)) - 1, Integer.parseInt(dob.substring(6)));
        dialog.setContentView(dialogView);
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                activity.birthDate = String.format("%4d%02d%02d", year, month + 1, day);
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                Locale locale = Locale.getDefault();
                SimpleDateFormat format = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yyyy-MM-dd"), locale);
                activity.birthText.setText(format.format(cal.getTime()));
                dialog.dismiss();
            }
        });
    }
}
