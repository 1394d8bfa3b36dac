package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the bar data sets of a bar chart and the
 * width of each bar, in x units.
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
