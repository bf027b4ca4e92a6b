package app.core;

/**
 * Message text outlined from string templates.
 */
public final class NumberConcat {
    private NumberConcat() {
    }

    /** prefix + value + suffix. */
    public static String wrap(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

}
