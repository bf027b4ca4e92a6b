package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class ModelHelpers {
    private ModelHelpers() {
    }

    public static int combineHash(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int addStringHash(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int addIntHash(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static String buildSequence(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntAndBoolean(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    public static StringBuilder startBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }


}
