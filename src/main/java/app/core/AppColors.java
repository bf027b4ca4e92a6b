package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources resolved against the application context (AppContextHolder), for code that
 * has no Context at hand. All three names give the same colour int.
 */
public final class AppColors {
    private AppColors() {
    }

    /** The colour of resource {@code resId} in the app's current theme. */
    public static int get(int resId) {
        Context context = AppContextHolder.get();
        return ContextCompat.getColor(context, resId);
    }

    public static int resolve(int resId) {
        return get(resId);
    }

    public static int colorRes(int resId) {
        return get(resId);
    }
}
