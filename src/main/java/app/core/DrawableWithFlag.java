/*
 * Pairs a Drawable with a boolean flag and gives the pair value equality.
 */
package app.core;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import app.ui.Checks;

public final class DrawableWithFlag {

    @NotNull
    public final Drawable drawable;

    public final boolean enabled;

    public DrawableWithFlag(@NotNull Drawable drawable, boolean enabled) {
        this.drawable = drawable;
        this.enabled = enabled;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof DrawableWithFlag
                && Checks.areEqual(this.drawable, ((DrawableWithFlag) other).drawable)
                && this.enabled == ((DrawableWithFlag) other).enabled;
    }

    @Override public int hashCode() {
        // The hash is drawable.hashCode() times 31 plus the flag's hash, so whether two pairs hash
        // alike depends on how the Drawable defines hashCode.
        return this.drawable.hashCode() * 31 + Boolean.hashCode(this.enabled);
    }
}
