/*
 * Sizes a corner as a fixed fraction of the shorter side of the given bounds. Equality, hashing
 * and the text form all derive from that single fraction.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentSize implements CornerSize {
    public final float fraction;

    public PercentSize(float percentage) {
        this.fraction = percentage;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // For example, fraction 0.25 on a 200 by 80 rect gives 80 * 0.25 = 20.
        return Math.min(bounds.width(), bounds.height()) * this.fraction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PercentSize)) return false;
        return this.fraction == ((PercentSize) obj).fraction;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The cast truncates to a whole percent, so 0.125 prints as "12%".
        sb.append((int) (this.fraction * 100.0f));
        sb.append("%");
        return sb.toString();
    }
}
