/*
 * Draws a selection underline and a bottom border for a horizontal LinearLayout whose children are
 * tab titles. The owner sets selectedPosition, positionOffset and, optionally, customColorizer;
 * onDraw reads them on every pass, and nothing here requests a redraw when they change. While
 * offset is above 0, the underline slides from the selected title toward the next one and blends
 * their palette colors by the same fraction. Any customColorizer must be a ColorPalette, because
 * onDraw casts it.
 */
package app.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import kr.co.dorvetix.observable.widget.SlidingTabLayout;

public class TabIndicator extends LinearLayout {
    /**
     * Zero dips gives a border thickness of 0, so the border rectangle has no height.
     */
    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;
    public final int bottomBorderThickness;
    public final Paint bottomBorderPaint;

    /**
     * At density 2.0 these 4 dips become an 8-pixel underline.
     */
    private static final int DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS = 4;
    public final int indicatorThickness;
    public final Paint indicatorPaint;

    public SlidingTabLayout.TabColorizer customColorizer;
    public final ColorPalette defaultColorizer;

    /**
     * Must be below the child count whenever children exist, because onDraw reads that child
     * without a bounds check.
     */
    public int selectedPosition;
    /**
     * Blend weight toward the next tab; at 0.25 the underline sits a quarter of the way there.
     */
    public float positionOffset;
    /**
     * Pixels per dip from the display metrics, used for thicknesses and side insets.
     */
    public float density;

    /**
     * Theme foreground color with alpha 38 of 255, about 15 percent, used for the bottom border.
     */
    public final int dividerColor;

    // Default colorizer: the indicator color is picked from this list by tab position, cycling through it.
    public static class ColorPalette implements SlidingTabLayout.TabColorizer {
        public int[] colors;
    }

    public TabIndicator(Context context) {
        super(context, null);
        // A LinearLayout skips onDraw by default, so without this the indicator would not paint.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int baseColor = outValue.data;
        dividerColor = Color.argb(38,
                Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));

        defaultColorizer = new ColorPalette();
        // With a single entry, every position maps to the same color, so the blend step is
        // skipped.
        defaultColorizer.colors = new int[] {
                0xFF33B5E5
        };

        // The cast truncates, so fractional pixel results round down.
        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(dividerColor);

        indicatorThickness = (int) (DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS * density);
        // No color is set here; onDraw sets it on every pass.
        indicatorPaint = new Paint();
    }


    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer dColorizer =  customColorizer != null
                ? customColorizer
                : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // getChildAt returns null for an index at or past the child count, and getLeft would
            // then throw.
            View selectedTitle = getChildAt(selectedPosition);
            int selectedLeft = selectedTitle.getLeft();
            int selectedRight = selectedTitle.getRight();
            // Stays 0 unless a blend is computed; Color.rgb always sets full alpha, so a blended
            // value is never 0.
            int adjustedColor = 0;

            // Throws ClassCastException if customColorizer is some other TabColorizer.
            ColorPalette palette = (ColorPalette) dColorizer;
            int color = palette.colors[selectedPosition % palette.colors.length];
            // Slides and blends only toward a tab that exists, so on the last tab the underline
            // stays put.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = palette.colors[(selectedPosition + 1) % palette.colors.length];
                // If there's no change, keep the same colour
                if (color != nextColor) {
                    // At offset 0.25 from 0xFF0000 toward 0x0000FF, the channels become r 191, g 0
                    // and b 63.
                    final float f1 = 1f - positionOffset;
                    final float f2 = positionOffset;
                    int r2 = Color.red(nextColor);
                    int g2 = Color.green(nextColor);
                    int b2 = Color.blue(nextColor);
                    int r1 = Color.red(color);
                    int g1 = Color.green(color);
                    int b1 = Color.blue(color);
                    adjustedColor = Color.rgb(
                            (int) (f2 * r2 + f1 * r1), (int) (f2 * g2 + f1 * g1),
                            (int) (f2 * b2 + f1 * b1));
                }
                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // The edges interpolate the same way: with a current left of 0, a next left of 200
                // and offset 0.25, the left edge is 50.
                selectedLeft = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * selectedLeft);
                selectedRight = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * selectedRight);
            }
            indicatorPaint.setColor(adjustedColor != 0 ? adjustedColor : color);

            // The underline is inset 6 dips on each side and rises indicatorThickness pixels from
            // the bottom edge.
            canvas
                    .drawRect(selectedLeft + 6 * density, height - indicatorThickness,
                    selectedRight - 6 * density, height, indicatorPaint);
        }

        // Thin underline along the bottom edge
        canvas.drawRect(density*3, height - bottomBorderThickness,
                getWidth() - 6 * density, height, bottomBorderPaint);

    }
}
