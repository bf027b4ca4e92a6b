package app.core;

/** String-template concatenation (and StringBuilder finishing) as the callers use it. */
public final class StringJoin {
    private StringJoin() {
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return String.valueOf(a) + b + c + d + e;
    }

    public static String join3(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /** Appends a, separator and b and gives the whole string. */
    public static String appendAll(StringBuilder sb, String separator, Object a, Object b) {
        sb.append(a).append(separator).append(b);
        return sb.toString();
    }
}
