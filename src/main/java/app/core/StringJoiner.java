/*
 * Concatenates objects in argument order and supplies hash-combining steps for boolean fields.
 */
package app.core;

/** String-template concatenation and data-class hashCode steps as the callers use them. */
public final class StringJoiner {
    private StringJoiner() {
    }

    public static String joinStrings(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concatTwo(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concatFour(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String concatFive(Object a, Object b, Object c, Object d, Object e) {
        return String.valueOf(a) + b + c + d + e;
    }

    /** (accumulated + hash of the flag) * factor. */
    public static int hashBoolean(int acc, int factor, boolean value) {
        // Boolean.hashCode is 1231 for true and 1237 for false; acc 0, factor 31, true gives 1231
        // * 31 = 38161. Overflow wraps silently.
        return (acc + Boolean.hashCode(value)) * factor;
    }

    public static int combineHash(int acc, int factor, boolean value) {
        return (acc + Boolean.hashCode(value)) * factor;
    }
}
