package app.core;

import android.content.Context;

/**
 * Clearing the signed-in user's local data.
 */
public final class LangUtils {
    private LangUtils() {
    }

    /** Clears the signed-in user's local data, as the logout in SessionLogoutAction does. */
    public static void clearLocalData(Context context) {
        ChatCache.wipeAll(context);
    }
}
