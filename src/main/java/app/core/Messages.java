/*
 * Builds short texts by appending pieces in order to a StringBuilder, and throws an
 * IllegalStateException whose message is four pieces concatenated.
 */
package app.core;

/** Message texts outlined from string templates. */
public final class Messages {
    private Messages() {
    }

    /** prefix + value + suffix. */
    public static String framed(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Each piece goes through StringBuilder.append(Object), so a null piece appears as "null"; for
     * example ("a", 1, "b", 2, "c") gives "a1b2c".
     */
    public static String join(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    /** Throws IllegalStateException(s1 + v1 + s2 + v2). */
    public static void throwIllegalState(String s1, Object v1, String s2, Object v2) {
        throw new IllegalStateException(s1 + v1 + s2 + v2);
    }
}
