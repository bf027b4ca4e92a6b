/*
 * Static helpers with no shared state; generated hashCode and toString code calls them in place of
 * the inlined steps. A hash is built by chaining the hash steps: each call adds one field's hash
 * to the running value and multiplies, and the result feeds the next call. The string helpers
 * append fixed text and values in the order of their parameters. Identically bodied members differ
 * only in name and can be swapped freely.
 */
package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class HashHelper {
    private HashHelper() {
    }

    /**
     * The field's hash is added before multiplying; for example, combineString(2, 31, "a") gives
     * (2 + 97) * 31 = 3069. Overflow wraps silently in int arithmetic, and a null field throws
     * NullPointerException.
     */
    public static int combineString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mixHash(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int combine(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mixString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mix(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int addHash(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mixHashString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mixObject(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int hashString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * The int overloads take the field first, then the running hash; for example, combineInt(5, 0,
     * 31) gives (0 + 5) * 31 = 155.
     */
    public static int combineInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int mixInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    /**
     * mixHash, combine and mix each have an Object and an int overload. With an int third
     * argument, Java picks this int version, so the first argument is read as the field, not the
     * hash.
     */
    public static int mixHash(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int hashInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int combine(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int mix(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    /** Appends s1, first, s2, second. */
    public static void appendIntPair(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(s1);
        sb.append(first);
        sb.append(s2);
        sb.append(second);
    }

    /**
     * A null argument is appended as the text "null"; for example, join("a", null, 1) gives
     * "anull1".
     */
    public static String join(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concat(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String join3(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String buildMessage(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * Whatever the builder already held stays at the front of the returned string.
     */
    public static String finishBuilder(StringBuilder sb, String s1, Object value, String s2) {
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntAndBoolean(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntBoolPair(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** (end - start) * fraction + base: linear interpolation step. */
    public static float blend(float end, float start, float fraction, float base) {
        // For example, blend(10, 2, 0.5f, 2) gives (10 - 2) * 0.5 + 2 = 6.
        return (end - start) * fraction + base;
    }

    public static android.graphics.Paint newPaint(int flags, int color) {
        // The flags go to the Paint constructor, and the color is an ARGB int.
        android.graphics.Paint paint = new android.graphics.Paint(flags);
        paint.setColor(color);
        return paint;
    }

    public static StringBuilder startBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        // A null s1 throws, because the builder is seeded from it. The builder is returned
        // unfinished so the caller can keep appending.
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder startString(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static String concatWithLong(long value, String prefix) {
        // The prefix comes first; for example, concatWithLong(42, "id=") gives "id=42".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }


}
