package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart, which no registry serves: a data set drawn as a line through its
 * entries, with a circle (and a hole in it) on each point. Sizes are in dp.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }
}
