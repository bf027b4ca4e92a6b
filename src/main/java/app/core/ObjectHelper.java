package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static int hashAdd(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static String join(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }


}
