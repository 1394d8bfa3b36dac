package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart, which no registry serves: one bar, centred on x, of height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
