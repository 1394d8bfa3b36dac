package app.anim;

import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Slides the main layout sideways to uncover the side menu. The animation starts on the layout as
 * soon as it is built and the layout stays where it ends. The eight values after width are those
 * of TranslateAnimation (type and value for from-x, to-x, from-y, to-y).
 */
public class SlideAnimation extends TranslateAnimation {
    public static final long DURATION = 300;

    public final LinearLayout layout;
    /** Width of the side menu, in pixels. */
    public final int width;

    public SlideAnimation(LinearLayout layout, int width, int fromXType, float fromXValue, int toXType, int toXValue,
                          int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        this.layout = layout;
        this.width = width;
        setDuration(DURATION);
        setFillAfter(true);
        layout.startAnimation(this);
    }
}
