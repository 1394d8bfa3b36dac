package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart, which no registry serves: a data set drawn as bars.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
