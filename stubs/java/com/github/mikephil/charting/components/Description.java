package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the chart's description label. No text
 * is ever set on it, so nothing of it is drawn.
 */
public class Description extends ComponentBase {
}
