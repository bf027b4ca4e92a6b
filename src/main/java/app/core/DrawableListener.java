/*
 * Three callbacks, each passing the Drawable that changed, appeared or disappeared.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableListener {
    void onDrawableChanged(Drawable drawable);

    void onDrawableHidden(Drawable drawable);

    void onDrawableShown(Drawable drawable);
}
