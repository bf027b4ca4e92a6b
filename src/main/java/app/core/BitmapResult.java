/*
 * Wraps one Bitmap as a BaseTask result, held in a final field.
 */
package app.core;

import android.graphics.Bitmap;

public final class BitmapResult extends BaseTask {
    public final Bitmap bitmap;

    public BitmapResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
