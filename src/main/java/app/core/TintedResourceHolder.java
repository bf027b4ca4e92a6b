/*
 * Copies two resource ids out of a TintTypedArray at construction, so the holder keeps no
 * reference to the array. Index 28 and index 53 each fall back to 0 when unset, and the
 * SparseArray cache always starts empty.
 */
package app.core;

import android.util.SparseArray;

import androidx.appcompat.widget.TintTypedArray;

public final class TintedResourceHolder {
    public final SparseArray cache;
    public final int firstResId;
    public final EndIconContext style;
    public final int secondResId;

    public TintedResourceHolder(EndIconContext endIconContext, TintTypedArray tintTypedArray) {
        this.cache = new SparseArray();
        this.style = endIconContext;
        this.firstResId = tintTypedArray.getResourceId(28, 0);
        this.secondResId = tintTypedArray.getResourceId(53, 0);
    }
}
