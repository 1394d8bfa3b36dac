package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the horizontal axis, drawn above or
 * below the content.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxis() {
        super(0f);
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
