package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart, which no registry serves: an axis: its range (from the data or
 * fixed), the values that get a label, and how its line, grid lines and labels look (line width
 * in dp).
 */
public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private final float space;
    private ValueFormatter valueFormatter;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customMinimum;
    private boolean customMaximum;
    private float axisMinimum;
    private float axisMaximum;

    private float min;
    private float max = 1f;
    private float[] labelValues = new float[0];
    private float labelOffset;

    /** @param space the share of the data range left free beyond the data at an unfixed end not at 0 */
    AxisBase(float space) {
        this.space = space;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : DEFAULT_FORMATTER;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Draws each label halfway to the next label value instead of on its own value. */
    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    /** The smallest step between two label values; setting it turns it on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    /**
     * The number of labels. Unforced it is a target for round steps; forced, exactly that many
     * labels (at least 2) are spread evenly from the axis minimum to its maximum.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setAxisMinimum(float minimum) {
        customMinimum = true;
        axisMinimum = minimum;
    }

    public void setAxisMaximum(float maximum) {
        customMaximum = true;
        axisMaximum = maximum;
    }

    /** Sets the range from the data's range (or the fixed ends) and works out the label values. */
    public void calculate(float dataMin, float dataMax) {
        float low = customMinimum ? axisMinimum : dataMin;
        float high = customMaximum ? axisMaximum : dataMax;
        if (high <= low) {
            if (customMaximum && !customMinimum) {
                low = high - 1f;
            } else {
                high = low + 1f;
            }
        }
        float range = high - low;
        // An unfixed end at 0 gets no free room, so bars and zero lines sit on the axis.
        min = customMinimum || low == 0f ? low : low - range * space;
        max = customMaximum || high == 0f ? high : high + range * space;
        computeLabels();
    }

    private void computeLabels() {
        float range = max - min;
        double step;
        if (forceLabels) {
            step = range / (labelCount - 1);
            labelValues = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                labelValues[i] = (float) (min + i * step);
            }
        } else {
            double raw = range / labelCount;
            if (granularityEnabled && raw < granularity) {
                raw = granularity;
            }
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double ratio = raw / magnitude;
            step = (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude;
            double first = Math.ceil(min / step) * step;
            int count = first > max ? 0 : (int) Math.floor((max - first) / step + 1e-6) + 1;
            labelValues = new float[count];
            for (int i = 0; i < count; i++) {
                labelValues[i] = (float) (first + i * step);
            }
        }
        labelOffset = centerAxisLabels ? (float) (step / 2) : 0f;
    }

    public float getAxisMin() {
        return min;
    }

    public float getAxisMax() {
        return max;
    }

    /** The values that get a label and a grid line, from the last {@link #calculate}. */
    public float[] getLabelValues() {
        return labelValues;
    }

    /** How far each label is drawn from its value: half a step when labels are centred. */
    public float getLabelOffset() {
        return labelOffset;
    }
}
