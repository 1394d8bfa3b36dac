package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's BarChart, which no registry serves: draws each entry as a bar from
 * 0 to its value, optionally with a grey shadow over the full height, and its value above the bar
 * (or inside its top).
 */
public class BarChart extends BarLineChartBase<BarData> {
    private static final int SHADOW_COLOR = Color.rgb(215, 215, 215);

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /**
     * Places the bars of all data sets side by side in groups, the n-th entry of each set in the
     * n-th group. Group n starts at fromX + n * (groupSpace + setCount * (barWidth + barSpace)),
     * with half the group space before the first bar and half after the last, and half the bar
     * space on each side of each bar. Works on the data already set.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            throw new IllegalStateException("groupBars() needs data: call setData() first");
        }
        int setCount = data.getDataSetCount();
        int groupCount = 0;
        for (int i = 0; i < setCount; i++) {
            groupCount = Math.max(groupCount, data.getDataSetByIndex(i).getEntryCount());
        }
        float barWidth = data.getBarWidth();
        float groupWidth = groupSpace + setCount * (barWidth + barSpace);
        for (int group = 0; group < groupCount; group++) {
            float x = fromX + group * groupWidth + groupSpace / 2f;
            for (int i = 0; i < setCount; i++) {
                BarDataSet set = data.getDataSetByIndex(i);
                x += barSpace / 2f;
                if (group < set.getEntryCount()) {
                    set.getEntryForIndex(group).setX(x + barWidth / 2f);
                }
                x += barWidth + barSpace / 2f;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected float getXPadding() {
        return data.getBarWidth() / 2f;
    }

    @Override
    protected boolean isZeroIncluded() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        float half = data.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        if (drawBarShadow) {
            paint.setColor(SHADOW_COLOR);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                BarDataSet set = data.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    float x = set.getEntryForIndex(j).getX();
                    canvas.drawRect(toPixelX(x - half), content.top, toPixelX(x + half), content.bottom, paint);
                }
            }
        }
        boolean valuesVisible = isValuesVisible();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            float base = toPixelY(0f, set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float left = toPixelX(entry.getX() - half);
                float right = toPixelX(entry.getX() + half);
                float end = toPixelY(entry.getY() * phaseY, set.getAxisDependency());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(j));
                canvas.drawRect(left, Math.min(base, end), right, Math.max(base, end), paint);
                if (valuesVisible) {
                    // "Above" means beyond the bar's end: above a positive bar, below a negative one.
                    boolean positive = entry.getY() >= 0f;
                    drawValue(canvas, set, i, entry, j, (left + right) / 2f, end, drawValueAboveBar == positive);
                }
            }
        }
    }
}
