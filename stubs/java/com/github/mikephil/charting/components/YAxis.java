package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart, which no registry serves: a vertical axis, on the left or the right
 * of the content; each data set is plotted against one of the two.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean drawZeroLine;

    public YAxis(AxisDependency axisDependency) {
        super(0.1f);
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Whether a line is drawn at the value 0. */
    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
