package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart, which no registry serves: what a chart reads from any data set.
 * Sizes are in dp.
 */
public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The colour of the entry at the index; the colours repeat when there are fewer of them. */
    int getColor(int index);

    int getValueTextColor(int index);

    float getValueTextSize();

    void setValueTextSize(float size);

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter formatter);

    Typeface getValueTypeface();

    void setValueTypeface(Typeface typeface);

    YAxis.AxisDependency getAxisDependency();
}
