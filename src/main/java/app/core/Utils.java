package app.core;

/**
 * A color resource read with the app context.
 */
public final class Utils {
    private Utils() {
    }

    public static int getColor(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(AppContextHolder.get(), colorRes);
    }
}
