package app.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows of a list; orientation 1 is vertical.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
