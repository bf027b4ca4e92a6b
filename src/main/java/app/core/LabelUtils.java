package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class LabelUtils {
    private LabelUtils() {
    }

    /** s1 + flag1 + s2 + flag2 + s3 as a builder. */
    public static StringBuilder buildLabeled(String s1, String s2, String s3, boolean flag1, boolean flag2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(flag1);
        sb.append(s2);
        sb.append(flag2);
        sb.append(s3);
        return sb;
    }

}
