package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class ObjectHelpers {
    private ObjectHelpers() {
    }

    public static int hashAdd(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int hashStep(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static StringBuilder newBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder builderOf(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static int hashWithObject(Object field, int hash, int multiplier) {
        return (hash + field.hashCode()) * multiplier;
    }

    /** Appends v1, s1, v2, s2. */
    public static void appendFields(StringBuilder sb, Object v1, String s1, Object v2, String s2) {
        sb.append(v1);
        sb.append(s1);
        sb.append(v2);
        sb.append(s2);
    }

}
