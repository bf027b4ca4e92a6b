/*
 * LinearSmoothScroller that reports zero distance to bring any view into sight and no scroll
 * vector for any position.
 */
package app.core;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class NoOpSmoothScroller extends LinearSmoothScroller {

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // A null vector gives the scroller no direction to move toward targetPosition.
        return null;
    }

    public NoOpSmoothScroller(Context context) {
        super(context);
    }
}
