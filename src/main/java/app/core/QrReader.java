package app.core;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Interface for a reader that takes a key, a bitmap and a map, returns a BitmapValue for a key,
 * and can be reset or given a rotation.
 */
public interface QrReader {
    void decodeBitmap(ExtrasKey extrasKey, Bitmap bitmap, Map map);

    void reset();

    void setRotation(int i);

    BitmapValue decode(ExtrasKey extrasKey);
}
