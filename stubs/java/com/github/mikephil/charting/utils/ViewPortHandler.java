package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the area of a chart where the data is
 * drawn, and how far it is zoomed in and moved. The zoom never goes below the whole chart and the
 * move never leaves empty room at the edges.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float transX;
    private float transY;

    /** The content area in view pixels; the chart sets it before each draw. */
    public RectF getContentRect() {
        return contentRect;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    /** Multiplies the zoom by the factors, keeping the point under the focus where it is. */
    public void zoom(float factorX, float factorY, float focusX, float focusY) {
        float newScaleX = Math.max(1f, scaleX * factorX);
        float newScaleY = Math.max(1f, scaleY * factorY);
        transX = focusX - contentRect.left - (focusX - contentRect.left - transX) * newScaleX / scaleX;
        transY = focusY - contentRect.bottom - (focusY - contentRect.bottom - transY) * newScaleY / scaleY;
        scaleX = newScaleX;
        scaleY = newScaleY;
        limit();
    }

    /** Moves the zoomed content by the given pixels. */
    public void translate(float dx, float dy) {
        transX += dx;
        transY += dy;
        limit();
    }

    private void limit() {
        float width = contentRect.width();
        float height = contentRect.height();
        transX = Math.min(0f, Math.max(width - width * scaleX, transX));
        transY = Math.max(0f, Math.min(height * scaleY - height, transY));
    }
}
