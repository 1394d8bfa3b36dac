package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart, which no registry serves: a data set drawn as a line with a circle
 * on each point. Sizes are in dp.
 */
public interface ILineDataSet extends IDataSet<Entry> {
    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    float getCircleHoleRadius();
}
