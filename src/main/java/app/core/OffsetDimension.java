/*
 * Wraps a CornerMeasure and adds a fixed offset to whatever it measures, with the result floored
 * at zero. Nested offsets are merged when the object is built.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetDimension implements CornerMeasure {
    public final CornerMeasure delegate;
    public final float offset;

    public OffsetDimension(float f2, CornerMeasure cornerSize) {
        // Flatten nested offsets into a single one
        while (cornerSize instanceof OffsetDimension) {
            // Example: an offset of 2 around an offset of 3 around a base becomes a single offset
            // of 5 on the base, so measure makes only one delegate call.
            OffsetDimension inner = (OffsetDimension) cornerSize;
            f2 += inner.offset;
            cornerSize = inner.delegate;
        }
        this.delegate = cornerSize;
        this.offset = f2;
    }

    @Override
    public final float measure(RectF rectF) {
        // Example: if the delegate gives 4 and the offset is -6, the result is max(0, -2) = 0.
        return Math.max(0.0f, this.delegate.measure(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetDimension)) {
            return false;
        }
        OffsetDimension that = (OffsetDimension) obj;
        // Delegates compare by equals and offsets by float ==. hashCode covers the same two
        // values.
        return this.delegate.equals(that.delegate) && this.offset == that.offset;
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[2];
        Float offsetValue = Float.valueOf(this.offset);
        values[0] = this.delegate;
        values[1] = offsetValue;
        return Arrays.hashCode(values);
    }
}
