package app.core;

/** String-template and data-class toString() steps as the callers use them. */
public final class StringSteps {
    private StringSteps() {
    }

    /** prefix + number, e.g. "group_id=" + 5. */
    public static String prefixed(long n, String prefix) {
        return prefix + n;
    }

    /** base + parameter + separator + number + suffix, e.g. the messages url with after_id. */
    public static String joinWithInt(long n, String base, Object parameter, String separator, String suffix) {
        return base + parameter + separator + n + suffix;
    }

    public static void appendInts(int a, int b, String s1, String s2, StringBuilder sb) {
        sb.append(a).append(s1).append(b).append(s2);
    }

    public static String finish(StringBuilder sb, Object value, String end) {
        sb.append(value).append(end);
        return sb.toString();
    }
}
