/*
 * Builds strings by concatenating its arguments in a fixed order, either returning the String at
 * once or growing a StringBuilder that a later finish or appendBoolean call completes and
 * converts. Null objects print as "null".
 */
package app.core;

/**
 * String-template concatenation steps as the decompiled callers use them; a number passed
 * first is placed where its literal expects it (after a prefix ending in '=', ':', '#' etc.).
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object a, Object b) {
        // String.valueOf makes + a string concatenation although both operands are Object;
        // concat(null, 1) gives "null1".
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return String.valueOf(a) + b + c + d + e;
    }

    public static String concatThree(Object a, String b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String concat4(Object a, String b, Object c, String d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String concatFive(String a, Object b, String c, Object d, String e) {
        return a + b + c + d + e;
    }

    public static String join(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String join(Object a, String b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String joinStrings(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String of(String a, Object b) {
        return a + b;
    }

    public static String of(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    /** prefix + number, e.g. "&group_id=" + 5. */
    public static String withInt(long n, String prefix) {
        // The long prints in decimal, with a minus sign when negative: withInt(-2, "id=") gives
        // "id=-2". appendInt, prefixed and concatIntWith give the same result.
        return prefix + n;
    }

    public static String appendInt(long n, String prefix) {
        return prefix + n;
    }

    public static String prefixed(long n, String prefix) {
        return prefix + n;
    }

    public static String concatIntWith(long n, String prefix) {
        return prefix + n;
    }

    /** number + suffix, e.g. 3 + " Fehler". */
    public static String concatIntString(long n, String suffix) {
        // This compiles as string concatenation because suffix is a String: (0, " items") gives "0
        // items".
        return n + suffix;
    }

    public static String concatPrefixIntSuffix(long n, String prefix, String suffix) {
        // n goes between the two strings: (4, "page ", "/10") gives "page 4/10".
        return prefix + n + suffix;
    }

    /** value + separator + count, e.g. "Rose x 3". */
    public static String concatWithInt(int count, Object value, String separator) {
        return value + separator + count;
    }

    public static String joinWithNumber(String prefix, String separator, Object name, long id) {
        // The id comes before the name although it is the last parameter: ("user/", ":", "ann", 7)
        // gives "user/7:ann".
        return prefix + id + separator + name;
    }

    public static String joinIds(long first, long second, String prefix, String separator) {
        // joinIds(3, 9, "ids=", ",") gives "ids=3,9".
        return prefix + first + separator + second;
    }

    /** prefix + reason + middle + number + suffix, e.g. "RTMP failed: x (attempt 2)". */
    public static String wrapNumber(int n, String prefix, Object text, String middle, String suffix) {
        return prefix + text + middle + n + suffix;
    }

    public static StringBuilder builder(String prefix, Object a, String s1, Object b, String s2) {
        // The builder starts with prefix and is returned unfinished; a finish call adds the
        // closing parts and converts it.
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a).append(s1).append(b).append(s2);
        return sb;
    }

    public static StringBuilder builder(long n, String prefix, Object a, String s1, String s2) {
        StringBuilder sb = new StringBuilder(prefix);
        // Unlike the other overload, n goes before a: (7, "#", "x", ": ", "!") holds "#7: x!".
        sb.append(n).append(s1).append(a).append(s2);
        return sb;
    }

    public static String finish(StringBuilder sb, String separator, Object last) {
        // The caller's builder is changed in place, so it keeps this text after the call and a
        // second finish would append it again.
        sb.append(separator).append(last);
        return sb.toString();
    }

    public static String finish(StringBuilder sb, Object a, String separator, Object b) {
        sb.append(a).append(separator).append(b);
        return sb.toString();
    }

    public static String appendBoolean(StringBuilder sb, boolean value, String end) {
        // The boolean appends as "true" or "false".
        sb.append(value).append(end);
        return sb.toString();
    }
}
