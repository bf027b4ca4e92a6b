package app.core;

import android.graphics.RectF;

/**
 * Size of one rounded corner for given bounds (Material's CornerSize).
 */
public interface CornerMeasure {
    float getCornerSize(RectF bounds);
}
