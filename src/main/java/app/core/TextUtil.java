package app.core;

/**
 * Kotlin's String helpers: isBlank, trim, contains, substringAfterLast, and a hash step.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** (hash + text.hashCode()) * multiplier, one step of a data class hashCode. */
    public static int hashString(int hash, int multiplier, String text) {
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }
}
