/*
 * LinearLayout layout parameters with three extra public, mutable per-child fields (an
 * Interpolator, an int slot and an AbstractDataBlock) that start as null or zero until callers set
 * them. Each constructor only forwards to the matching LinearLayout.LayoutParams constructor, so
 * sizes, weights and margins behave as in the platform class.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class AnimatedLayoutParams extends LinearLayout.LayoutParams {
    public Interpolator interpolator;
    public int slot;
    public AbstractDataBlock animation;

    public AnimatedLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public AnimatedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimatedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public AnimatedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public AnimatedLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
