/*
 * Holds one data set's entries, label, colours and value text style, and falls back to defaults
 * where none was set.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the entries of one data set with their
 * label, colours and value text style.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private List<T> values;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private List<Integer> valueTextColors = Collections.singletonList(Color.BLACK);
    private float valueTextSize = 9f;
    private ValueFormatter valueFormatter;
    private Typeface valueTypeface;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        this.label = label;
    }

    public void setValues(List<T> values) {
        this.values = values != null ? values : new ArrayList<T>();
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setValueTextColor(int color) {
        valueTextColors = Collections.singletonList(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        valueTextColors = colors;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor(int index) {
        // An empty colour list gives black in this stub, unlike MPAndroidChart, which takes the
        // index modulo the list size and so throws.
        return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size());
    }

    @Override
    public int getValueTextColor(int index) {
        // Value text colours fall back to black on an empty list in the same way, where the
        // library would throw.
        return valueTextColors.isEmpty() ? Color.BLACK : valueTextColors.get(index % valueTextColors.size());
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : DEFAULT_FORMATTER;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    @Override
    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
