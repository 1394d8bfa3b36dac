/*
 * Draws grid, axes, labels and legend around the data a subclass draws and lets touches zoom and
 * drag it, but here a tap highlights nothing, a double tap does not zoom and a drag stops when the
 * finger lifts, whereas the library by default highlights the touched value, zooms in on a double
 * tap and lets a drag glide on.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart, which no registry serves: the part shared by the bar and line
 * charts. It holds the data, an x axis, a left and a right y axis and a legend, draws grid, axes,
 * labels and legend around the data the subclass draws, and lets the user zoom and drag when
 * touch is on.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private static final int GRID_COLOR = Color.GRAY;
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);

    protected T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    /**
     * The description is held here but never drawn, unlike the library, which draws its text at
     * the bottom right of the chart while it is enabled.
     */
    private final Description description = new Description();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Share of each value's height drawn, for {@link #animateY}. */
    protected float phaseY = 1f;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;

    private ScaleGestureDetector scaleDetector;
    private boolean dragAnchored;
    private float lastTouchX;
    private float lastTouchY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Takes in changes made to the data since it was set. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** With touch off the chart ignores all touches, so zoom and drag are off too. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Pinching zooms both axes alike; otherwise each axis follows the pinch along it. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Entry values are drawn only while fewer entries than this are in view. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Grows the values from 0 to their heights over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    /** Room left free left and right of the data, in x units. */
    protected float getXPadding() {
        return 0f;
    }

    /** Whether each y axis reaches down (or up) to 0. */
    protected boolean isZeroIncluded() {
        return false;
    }

    /** Draws the data, clipped to the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Draws what may stick out of the content area (marks on points at its edges). */
    protected void drawDataOnTop(Canvas canvas) {
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float toPixelX(float x) {
        RectF content = viewPortHandler.getContentRect();
        float share = (x - xAxis.getAxisMin()) / (xAxis.getAxisMax() - xAxis.getAxisMin());
        return content.left + share * content.width() * viewPortHandler.getScaleX() + viewPortHandler.getTransX();
    }

    protected float toPixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        RectF content = viewPortHandler.getContentRect();
        float share = (y - axis.getAxisMin()) / (axis.getAxisMax() - axis.getAxisMin());
        return content.bottom - share * content.height() * viewPortHandler.getScaleY() + viewPortHandler.getTransY();
    }

    protected boolean isValuesVisible() {
        return data.getEntryCount() < maxVisibleValueCount * viewPortHandler.getScaleX();
    }

    /** Draws an entry's formatted value centred on x, above or below the given y. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int setIndex, Entry entry, int entryIndex,
                             float x, float y, boolean above) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(set.getValueTypeface());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor(entryIndex));
        String text = set.getValueFormatter().getFormattedValue(entry.getY(), entry, setIndex, viewPortHandler);
        float gap = dp(4f);
        canvas.drawText(text, x, above ? y - gap - paint.descent() : y + gap - paint.ascent(), paint);
        paint.setTypeface(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the stub draws nothing, whereas the library draws a "No chart data
        // available." text in the middle of the view.
        if (data == null) {
            return;
        }
        calculateRanges();
        calculateContentRect();
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }
        drawGridLines(canvas);
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawAxisLines(canvas);
        drawAxisLabels(canvas);
        drawDataOnTop(canvas);
        float legendHeight = layoutLegend(null, 0f);
        layoutLegend(canvas, getHeight() - getPaddingBottom() - legendHeight);
    }

    private void calculateRanges() {
        float padding = getXPadding();
        xAxis.calculate(data.getXMin() - padding, data.getXMax() + padding);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            YAxis.AxisDependency dependency = axis.getAxisDependency();
            if (!data.hasValues(dependency)) {
                // An axis without data of its own shows the other axis's range.
                dependency = dependency == YAxis.AxisDependency.LEFT ? YAxis.AxisDependency.RIGHT : YAxis.AxisDependency.LEFT;
            }
            float low = data.getYMin(dependency);
            float high = data.getYMax(dependency);
            if (isZeroIncluded()) {
                low = Math.min(low, 0f);
                high = Math.max(high, 0f);
            }
            axis.calculate(low, high);
        }
    }

    private void calculateContentRect() {
        float gap = dp(4f);
        float left = getPaddingLeft() + gap;
        float top = getPaddingTop() + gap;
        float right = getWidth() - getPaddingRight() - gap;
        float bottom = getHeight() - getPaddingBottom() - gap - layoutLegend(null, 0f);
        if (isLabelled(axisLeft)) {
            left += maxLabelWidth(axisLeft) + gap;
        }
        if (isLabelled(axisRight)) {
            right -= maxLabelWidth(axisRight) + gap;
        }
        if (isLabelled(xAxis)) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            float height = paint.descent() - paint.ascent() + gap;
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += height;
            } else {
                bottom -= height;
            }
        }
        viewPortHandler.getContentRect().set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    private static boolean isLabelled(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float maxLabelWidth(AxisBase axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float value : axis.getLabelValues()) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(value)));
        }
        return width;
    }

    private void drawGridLines(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(GRID_COLOR);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float value : xAxis.getLabelValues()) {
                float x = toPixelX(value);
                if (x >= content.left && x <= content.right) {
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float value : axis.getLabelValues()) {
                    drawHorizontalLine(canvas, toPixelY(value, axis.getAxisDependency()));
                }
            }
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled()) {
                drawHorizontalLine(canvas, toPixelY(0f, axis.getAxisDependency()));
            }
        }
    }

    private void drawHorizontalLine(Canvas canvas, float y) {
        RectF content = viewPortHandler.getContentRect();
        if (y >= content.top && y <= content.bottom) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            setLinePaint(xAxis);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            setLinePaint(axisLeft);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            setLinePaint(axisRight);
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    private void setLinePaint(AxisBase axis) {
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
    }

    private void drawAxisLabels(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        float gap = dp(4f);
        paint.setStyle(Paint.Style.FILL);
        if (isLabelled(xAxis)) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setColor(xAxis.getTextColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? content.top - gap - paint.descent() : content.bottom + gap - paint.ascent();
            for (float value : xAxis.getLabelValues()) {
                float x = toPixelX(value + xAxis.getLabelOffset());
                if (x >= content.left - 1f && x <= content.right + 1f) {
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), x, y, paint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!isLabelled(axis)) {
                continue;
            }
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            paint.setTextSize(dp(axis.getTextSize()));
            paint.setColor(axis.getTextColor());
            float x = left ? content.left - gap : content.right + gap;
            float centre = -(paint.ascent() + paint.descent()) / 2f;
            for (float value : axis.getLabelValues()) {
                float y = toPixelY(value + axis.getLabelOffset(), axis.getAxisDependency());
                if (y >= content.top - 1f && y <= content.bottom + 1f) {
                    canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x, y + centre, paint);
                }
            }
        }
    }

    /**
     * Lays the legend out in rows from the left, starting at top; draws it when a canvas is given.
     * Returns its height (0 when it is off or there is nothing to show).
     */
    private float layoutLegend(Canvas canvas, float top) {
        if (!legend.isEnabled() || data == null || data.getDataSetCount() == 0) {
            return 0f;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(legend.getTextSize()));
        float gap = dp(4f);
        float formSize = dp(8f);
        float rowHeight = Math.max(formSize, paint.descent() - paint.ascent()) + gap;
        float start = getPaddingLeft() + gap;
        float end = getWidth() - getPaddingRight() - gap;
        float x = start;
        float y = top;
        boolean any = false;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            any = true;
            float width = formSize + gap + paint.measureText(set.getLabel()) + 2 * gap;
            if (x > start && x + width > end) {
                x = start;
                y += rowHeight;
            }
            if (canvas != null) {
                float middle = y + rowHeight / 2f;
                paint.setColor(set.getColor(0));
                if (legend.getForm() == Legend.LegendForm.LINE) {
                    paint.setStrokeWidth(dp(2f));
                    canvas.drawLine(x, middle, x + formSize, middle, paint);
                } else {
                    canvas.drawRect(x, middle - formSize / 2f, x + formSize, middle + formSize / 2f, paint);
                }
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x + formSize + gap, middle - (paint.ascent() + paint.descent()) / 2f, paint);
            }
            x += width;
        }
        return any ? y + rowHeight - top : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (scaleEnabled) {
            if (scaleDetector == null) {
                scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
            }
            scaleDetector.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // A zoomed chart keeps the gesture; an unzoomed one lets a scrolling parent take it.
            parent.requestDisallowInterceptTouchEvent(viewPortHandler.getScaleX() > 1f || viewPortHandler.getScaleY() > 1f);
        }
        boolean scaling = scaleDetector != null && scaleDetector.isInProgress();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaling) {
            if (dragAnchored && dragEnabled) {
                viewPortHandler.translate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                invalidate();
            }
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            dragAnchored = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            dragAnchored = true;
        } else {
            dragAnchored = false;
        }
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factorX = detector.getScaleFactor();
            float factorY = factorX;
            if (!pinchZoom) {
                factorX = spanRatio(detector.getCurrentSpanX(), detector.getPreviousSpanX());
                factorY = spanRatio(detector.getCurrentSpanY(), detector.getPreviousSpanY());
            }
            viewPortHandler.zoom(factorX, factorY, detector.getFocusX(), detector.getFocusY());
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
            return true;
        }
    }

    private static float spanRatio(float current, float previous) {
        return previous > 0f ? current / previous : 1f;
    }
}
