/*
 * Immutable key that combines a drawable, a boolean and a LoadSource; equals compares all three,
 * using Objects.equals for the drawable and reference equality for mode.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class DrawableKey extends AbstractPlaceholder {

    public final Drawable drawable;
    public final boolean flag;
    public final LoadSource mode;

    public DrawableKey(Drawable drawable, boolean flag, LoadSource mode) {
        this.drawable = drawable;
        this.flag = flag;
        this.mode = mode;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DrawableKey)) return false;
        DrawableKey o = (DrawableKey) other;
        return java.util.Objects.equals(drawable, o.drawable) && flag == o.flag && mode == o.mode;
    }

    @Override public final int hashCode() {
        // Both drawable and mode must be non-null here, or hashing throws NullPointerException.
        return mode.hashCode() + CommonUtils.hashBoolean(drawable.hashCode() * 31, 31, flag);
    }
}
