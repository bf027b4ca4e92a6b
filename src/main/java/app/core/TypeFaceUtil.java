package app.core;

/**
 * Steps of generated hashCode() and toString() methods.
 */
public final class TypeFaceUtil {
    private TypeFaceUtil() {
    }

    /** (hash + Integer.hashCode(value)) * multiplier. */
    public static int combineInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** (hash + text.hashCode()) * multiplier; a null text hashes as 0. */
    public static int combineString(int hash, int multiplier, String text) {
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }

    public static void appendFields(int value, String label, String nextLabel, StringBuilder builder, boolean flag) {
        builder.append(value).append(label).append(flag).append(nextLabel);
    }
}
