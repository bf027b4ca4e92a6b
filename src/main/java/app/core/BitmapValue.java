/*
 * Holds a bitmap together with a map of extras and compares them by value: two instances are equal
 * when their bitmaps are equal and their extras maps are equal.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapValue {
    public final Bitmap bitmap;
    public final Map extras;

    public BitmapValue(Bitmap bitmap, Map map) {
        this.bitmap = bitmap;
        this.extras = map;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BitmapValue) {
            BitmapValue value = (BitmapValue) obj;
            if (this.bitmap.equals(value.bitmap) && Intrinsics.areEqual(this.extras, value.extras)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The hash is 31 times the bitmap hash plus the extras hash, so any two instances that equals
     * accepts get the same value.
     */
    public final int hashCode() {
        return this.extras.hashCode() + (this.bitmap.hashCode() * 31);
    }

    public final String toString() {
        return "Value(bitmap=" + this.bitmap + ", extras=" + this.extras + ')';
    }
}
