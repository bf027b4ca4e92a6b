package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base class for Behaviors that shift a child view by an offset that is
 * kept across layouts.
 */
public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {

    /**
     * Created on the first layout and null until then.
     */
    public OffsetState offsetHelper;
    /**
     * Offset requested before layout. It is applied on the next layout and then reset. Zero means
     * no request is pending.
     */
    public int pendingOffset = 0;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getOffset() {
        OffsetState offsetState = this.offsetHelper;
        // Reports 0 before the first layout.
        return offsetState != null ? offsetState.offset : 0;
    }

    /** Lays out the child through the parent {@link CoordinatorLayout}. */
    public void layoutChildSuper(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The child is laid out first, because layout places the view without the offset. The new
        // position becomes the base, and the stored offset is applied on top of it.
        layoutChildSuper(parent, child, layoutDirection);
        if (offsetHelper == null) {
            offsetHelper = new OffsetState(child);
        }
        // Record the laid-out position as the base for the offset
        View view = (View) offsetHelper.view;
        offsetHelper.layoutTop = view.getTop();
        offsetHelper.layoutLeft = view.getLeft();
        offsetHelper.apply();
        // A pending request replaces the stored offset and is consumed by this layout.
        if (pendingOffset != 0) {
            if (offsetHelper.offset != pendingOffset) {
                offsetHelper.offset = pendingOffset;
                offsetHelper.apply();
            }
            pendingOffset = 0;
        }
        return true;
    }
}
