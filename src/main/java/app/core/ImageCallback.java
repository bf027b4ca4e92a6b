/*
 * Declares a keyed bitmap store: lookup by key, insertion with extras and a size, clearing, and a
 * placeholder setting.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public interface ImageCallback {
    BitmapValue get(ExtrasKey key);

    void setPlaceholder(int value);

    void clear();

    void put(ExtrasKey key, Bitmap bitmap, Map extras, int size);
}
