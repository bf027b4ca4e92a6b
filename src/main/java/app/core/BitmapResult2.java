/*
 * Bundles a bitmap with a raw map of values and an integer count, all fixed once constructed.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapResult2 {
    public final Bitmap bitmap;
    public final Map values;
    public final int count;

    public BitmapResult2(Bitmap bitmap, Map values, int count) {
        this.bitmap = bitmap;
        this.values = values;
        this.count = count;
    }
}
