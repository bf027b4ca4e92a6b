package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class IntPairAppender {
    private IntPairAppender() {
    }

    /** Appends first, s1, second, s2. */
    public static void appendTwoInts(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
    }

}
