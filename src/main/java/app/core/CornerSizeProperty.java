/*
 * Exposes one corner size of a ShapeAppearanceDrawable as a float property that dynamic spring
 * animations can drive, named after the corner index. Reads return 0 when the drawable has no
 * corner array. Writes are dropped in that case or when the value is unchanged. Otherwise a write
 * stores the value, lets an attached button refresh through the drawable's listener, and
 * invalidates the drawable.
 */
package app.core;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.button.MaterialButton;

/** Spring-animatable size of one corner of a shape drawable. */
public final class CornerSizeProperty extends FloatPropertyCompat {
    public final int index;

    public CornerSizeProperty(int i) {
        super(Strings.concat(i, "cornerSizeAtIndex"));
        this.index = i;
    }

    @Override
    public final float getValue(Object object) {
        float[] sizes = ((ShapeAppearanceDrawable) object).cornerSizes;
        return sizes != null ? sizes[this.index] : 0.0f;
    }

    @Override
    public final void setValue(Object object, float value) {
        ShapeAppearanceDrawable shape = (ShapeAppearanceDrawable) object;
        float[] sizes = shape.cornerSizes;
        // Dropping equal values avoids redundant invalidation on animation frames that leave this
        // corner where it is.
        if (sizes == null || sizes[this.index] == value) {
            return;
        }
        sizes[this.index] = value;
        CornerSizeListener listener = shape.cornerSizeListener;
        if (listener != null) {
            float cornerSize = shape.getCornerSize();
            // The listener is cast to ListenerRouter and its target to MaterialButton, so any
            // other listener or target type throws ClassCastException here.
            MaterialButton button = (MaterialButton) ((ListenerRouter) listener).target;
            // the button keeps a value derived from the corner size; refresh it when it changes
            int derived = (int) (cornerSize * 0.11F);
            // Example: a corner size of 50 gives 5 (50 × 0.11 = 5.5, truncated by the int cast),
            // and the button is touched only when that number differs from what it holds.
            if (button.C != derived) {
                button.C = derived;
                button.v();
                button.invalidate();
            }
        }
        // Invalidation runs after the listener, so the redraw uses the new corner value.
        shape.invalidateSelf();
    }
}
