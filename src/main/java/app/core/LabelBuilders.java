package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class LabelBuilders {
    private LabelBuilders() {
    }

    /** s1 + number + s2 + value + s3 as a builder. */
    public static StringBuilder builderOf(int number, String s1, String s2, Object value, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(number);
        sb.append(s2);
        sb.append(value);
        sb.append(s3);
        return sb;
    }

}
