package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the data sets of one chart and the range
 * of their entries (per y axis).
 */
public class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;
    private float xMin;
    private float xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];
    private final boolean[] hasValues = new boolean[2];

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Recomputes the ranges after entries were added, replaced or moved. */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (int i = 0; i < 2; i++) {
            yMin[i] = Float.MAX_VALUE;
            yMax[i] = -Float.MAX_VALUE;
            hasValues[i] = false;
        }
        for (T set : dataSets) {
            int axis = set.getAxisDependency().ordinal();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin[axis] = Math.min(yMin[axis], entry.getY());
                yMax[axis] = Math.max(yMax[axis], entry.getY());
                hasValues[axis] = true;
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        for (int i = 0; i < 2; i++) {
            if (!hasValues[i]) {
                yMin[i] = 0f;
                yMax[i] = 0f;
            }
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** Whether any entry is plotted against the given axis. */
    public boolean hasValues(YAxis.AxisDependency axis) {
        return hasValues[axis.ordinal()];
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return yMin[axis.ordinal()];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return yMax[axis.ordinal()];
    }

    /** Sets the formatter of every data set. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /** Sets the value text size, in dp, of every data set. */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    /** Sets the value typeface of every data set; null is the default typeface. */
    public void setValueTypeface(Typeface typeface) {
        for (T set : dataSets) {
            set.setValueTypeface(typeface);
        }
    }
}
