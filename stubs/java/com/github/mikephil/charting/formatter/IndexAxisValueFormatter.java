package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart, which no registry serves: labels an axis from a list, the value
 * (rounded) being the index into it; values outside the list get an empty label.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
