package app.core;

/**
 * Message text outlined from string templates.
 */
public final class IntMessages {
    private IntMessages() {
    }

    /** prefix + value. */
    public static String suffixed(int value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

}
