package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart, which no registry serves: turns values into the text a chart
 * draws. Axis labels go through {@link #getFormattedValue(float)}, the values of entries through
 * the four-argument form, which falls back to it.
 */
public abstract class ValueFormatter {

    /** Whole numbers without decimals, others with one decimal. */
    public String getFormattedValue(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return getFormattedValue(value);
    }
}
