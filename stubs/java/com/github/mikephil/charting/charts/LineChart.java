/*
 * Draws each line data set as straight segments through its entries, then its circles and values
 * in a second pass over the same points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart, which no registry serves: draws each data set as a
 * line through its entries in their order, a circle with a white hole on each point, and the
 * values above the points.
 */
public class LineChart extends BarLineChartBase<LineData> {
    /**
     * The hole is always white here, unlike MPAndroidChart, which takes it from the data set's
     * circle hole colour (white by default).
     */
    private static final int CIRCLE_HOLE_COLOR = Color.WHITE;

    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) {
                continue;
            }
            path.reset();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float x = toPixelX(entry.getX());
                float y = toPixelY(entry.getY() * phaseY, set.getAxisDependency());
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            // The whole line takes the first colour, unlike MPAndroidChart, which colours each
            // segment separately when the set has more than one colour.
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
        }
    }

    /** The circles and values, left out where a point is outside the content area. */
    @Override
    protected void drawDataOnTop(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        boolean valuesVisible = isValuesVisible();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            float radius = dp(set.getCircleRadius());
            float holeRadius = dp(set.getCircleHoleRadius());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float x = toPixelX(entry.getX());
                float y = toPixelY(entry.getY() * phaseY, set.getAxisDependency());
                if (x < content.left || x > content.right || y < content.top || y > content.bottom) {
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (holeRadius > 0f && holeRadius < radius) {
                    paint.setColor(CIRCLE_HOLE_COLOR);
                    canvas.drawCircle(x, y, holeRadius, paint);
                }
                if (valuesVisible) {
                    drawValue(canvas, set, i, entry, j, x, y - radius, true);
                }
            }
        }
    }
}
