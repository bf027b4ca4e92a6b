/*
 * Lays out extra off-screen space on both sides of the visible area, equal to the owner view's
 * size along the chosen axis.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ExtraSpaceLayoutManager extends SmoothScrollLayoutManager {
    public final DayState owner;
    public final int axis;

    public ExtraSpaceLayoutManager(DayState owner, Context context, int orientation, int axis) {
        super(context, orientation, false);
        this.owner = owner;
        this.axis = axis;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraSpace) {
        View anchor = owner.view;
        // Axis 0 uses the owner view's width for both the start and end slots; any other axis uses
        // its height.
        if (axis == 0) {
            extraSpace[0] = anchor.getWidth();
            extraSpace[1] = owner.view.getWidth();
        } else {
            extraSpace[0] = anchor.getHeight();
            extraSpace[1] = owner.view.getHeight();
        }
    }
}
