/*
 * Static helpers for Android drawables and outlines. They stack one drawable centred on another,
 * scaled to fit inside it, and wrap a drawable for tinting. They also add a marker value to a
 * state array, pull a ColorStateList out of colour drawables, and set an outline path with
 * branches chosen by SDK level.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;

public abstract class DrawableUtils {
    /**
     * If either drawable is null, the other is returned unchanged; otherwise the second becomes a
     * centred layer above the first.
     */
    public static Drawable layerWithSize(Drawable rootDrawable, Drawable fDrawable, int width, int height) {
        if (rootDrawable == null) {
            return fDrawable;
        }
        if (fDrawable == null) {
            return rootDrawable;
        }
        // A size of -1 means "use the intrinsic size", taken from fDrawable first and from
        // rootDrawable if that is also -1.
        int layerWidth = width == -1 ? fDrawable.getIntrinsicWidth() != -1 ? fDrawable.getIntrinsicWidth() : rootDrawable.getIntrinsicWidth() : width;
        int layerHeight = height == -1 ? fDrawable.getIntrinsicHeight() != -1 ? fDrawable.getIntrinsicHeight() : rootDrawable.getIntrinsicHeight() : height;
        // Shrinks an oversized layer to fit the root while keeping its aspect ratio. For example,
        // a 100x100 root and a 200x100 layer give f = 2.0 >= 1.0, so the layer becomes 100x50.
        if (layerWidth > rootDrawable.getIntrinsicWidth() || layerHeight > rootDrawable.getIntrinsicHeight()) {
            float f = (float) layerWidth / layerHeight;
            if (f >= (float) rootDrawable.getIntrinsicWidth() / rootDrawable.getIntrinsicHeight()) {
                int intrinsicWidth = rootDrawable.getIntrinsicWidth();
                layerWidth = intrinsicWidth;
                layerHeight = (int) (intrinsicWidth / f);
            } else {
                int intrinsicHeight = rootDrawable.getIntrinsicHeight();
                layerHeight = intrinsicHeight;
                layerWidth = (int) (intrinsicHeight * f);
            }
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{rootDrawable, fDrawable});
        layerDrawable.setLayerSize(1, layerWidth, layerHeight);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * When a tint is given, the drawable is wrapped and mutated so changes stay off any shared
     * state, and tintMode is applied if present; a null drawable yields null.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }
        if (tint != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }
        return drawable;
    }

    /**
     * Returns the array itself if it already holds 16842912. Otherwise it returns a copy with the
     * first 0 slot replaced, or a copy one longer with the value appended. For example, {5, 0, 0}
     * becomes {5, 16842912, 0}.
     */
    public static int[] withCheckedState(int[] states) {
        for (int i = 0; i < states.length; i++) {
            if (states[i] == 16842912) {
                return states;
            }
            if (states[i] == 0) {
                int[] updated = (int[]) states.clone();
                updated[i] = 16842912;
                return updated;
            }
        }
        int[] copyOf = Arrays.copyOf(states, states.length + 1);
        copyOf[states.length] = 16842912;
        return copyOf;
    }

    public static ColorStateList extractColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        // ColorStateListDrawable exists only from API 29, hence the version check; other drawables
        // yield null.
        if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static void clipOutline(Outline outline, Path path) {
        // API 30 and up accept any path. On API 29 a rejected path leaves the outline unchanged
        // because the IllegalArgumentException is swallowed. Below 29, only convex paths are
        // applied.
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                OutlineHelper.setConvexPath(outline, path);
            } catch (IllegalArgumentException e) {
            }
        } else if (path.isConvex()) {
            OutlineHelper.setConvexPath(outline, path);
        }
    }
}
