/*
 * Stores a point in time as epoch milliseconds and reads the year, month and day back through the
 * default-zone Calendar. Subclasses identify themselves through getKind.
 */
package app.model;

import java.util.Calendar;

public abstract class DateValue {
    public long timeMillis;

    /**
     * Month is 1-based, so m=3 becomes Calendar month index 2. clear() first zeroes the hour,
     * minute, second and millisecond, so the stored value is local midnight.
     */
    public DateValue(int y, int m, int d) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(y, m - 1, d);
        timeMillis = cal.getTimeInMillis();
    }

    /**
     * Same as the date constructor but also sets hour and minute; seconds and milliseconds stay
     * zero because of clear().
     */
    public DateValue(int y, int m, int d, int hh, int mm) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(y, m - 1, d, hh, mm);
        timeMillis = cal.getTimeInMillis();
    }

    public DateValue(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * Left-pads single digits with a zero: 7 gives "07", while 12 gives "12".
     */
    public String formatTwoDigits(int nn) {
        if (nn < 10) {
            return new StringBuilder().append("0").append(String.valueOf(nn)).toString();
        }
        return String.valueOf(nn);
    }

    public int getDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // Field 5 is Calendar.DAY_OF_MONTH.
        return cal.get(5);
    }

    public int getMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // Field 2 is Calendar.MONTH, which is 0-based; adding 1 returns it to the 1-based form the
        // constructors take.
        return cal.get(2) + 1;
    }

    public int getYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // Field 1 is Calendar.YEAR.
        return cal.get(1);
    }

    /**
     * No zero padding is applied, so month 3, day 5 prints as year.3.5.
     */
    public String formatDate() {
        return getYear() + "." + getMonth() + "." + getDay();
    }

    public abstract int getKind();
}
