package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public interface ImageCallback {
    CachedImage get(ImageKey key);

    void setPlaceholder(int value);

    void clear();

    void put(ImageKey key, Bitmap bitmap, Map extras, int size);
}
