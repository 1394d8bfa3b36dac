/*
 * Draws equal segments but never fills any, since no call here marks a segment complete, unlike
 * the library, whose playSegment fills a segment over a given time.
 */
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SegmentedProgressBar (com.carlosmuvi.segmentedprogressbar), which no registry
 * serves: a bar split into a number of equal segments, of which the completed ones are drawn
 * filled.
 */
public class SegmentedProgressBar extends View {
    private static final int CONTAINER_COLOR = Color.argb(0x55, 0xff, 0xff, 0xff);
    private static final int FILL_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int segmentCount = 1;
    private int completedSegments;

    public SegmentedProgressBar(Context context) {
        super(context);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        invalidate();
    }

    /** Empties every segment. */
    public void reset() {
        completedSegments = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segmentCount <= 0) {
            return;
        }
        float gap = 4 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = (getWidth() - getPaddingRight() - left - gap * (segmentCount - 1)) / segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            paint.setColor(i < completedSegments ? FILL_COLOR : CONTAINER_COLOR);
            float x = left + i * (width + gap);
            canvas.drawRect(x, top, x + width, bottom, paint);
        }
    }
}
