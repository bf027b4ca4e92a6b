package app.core;

import android.content.Context;

/**
 * Strings for code that has no Context at hand (network callbacks): read from the application
 * context that AppContextHolder holds, or the given fallback text before the app started or when
 * the resource cannot be read.
 */
public abstract class ResStrings {
    public static String getStringOr(int resId, String fallback) {
        Context context = AppContextHolder.get();
        if (context == null) {
            return fallback;
        }
        try {
            return context.getString(resId);
        } catch (Throwable e) {
            return fallback;
        }
    }
}
