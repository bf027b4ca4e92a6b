/*
 * Joins objects into strings in argument order; appendAll completes a caller's StringBuilder in
 * place and converts it.
 */
package app.core;

/** String-template concatenation as the callers use it. */
public final class StringJoins {
    private StringJoins() {
    }

    public static String concatTwo(Object a, Object b) {
        // valueOf turns a null a into "null".
        return String.valueOf(a) + b;
    }

    public static String joinStrings(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concatFour(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String appendAll(StringBuilder sb, Object value, String end) {
        sb.append(value).append(end);
        return sb.toString();
    }
}
