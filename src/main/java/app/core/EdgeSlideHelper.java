package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/**
 * Slides a view off one edge: side 0 is the bottom, side 1 the left, any other value the right.
 */
public final class EdgeSlideHelper extends kp1 {
    public final int edgeSide;

    public EdgeSlideHelper(int i) {
        this.edgeSide = i;
    }

    /**
     * Animates toward distance i; the left side negates it so the view moves off the left edge.
     */
    @Override
    public final ViewPropertyAnimator I(View view, int i) {
        switch (this.edgeSide) {
            case 0:
                return view.animate().translationY(i);
            case 1:
                return view.animate().translationX(-i);
            default:
                return view.animate().translationX(i);
        }
    }

    /**
     * Distance that takes the view fully past its edge: measured size plus that edge's margin,
     * e.g. height 120 + bottomMargin 16 = 136 px.
     */
    @Override
    public final int D(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edgeSide) {
            case 0:
                return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
            case 1:
                return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
            default:
                return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int H() {
        switch (this.edgeSide) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
