package app.core;

/**
 * Message text outlined from string templates.
 */
public final class IntText {
    private IntText() {
    }

    /** prefix + value + suffix. */
    public static String surround(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

}
