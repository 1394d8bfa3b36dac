package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart, which no registry serves: one point of a chart, at x with the value
 * y.
 */
public class Entry {
    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** Moves the entry along the x axis (the bar chart does this when it groups bars). */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
