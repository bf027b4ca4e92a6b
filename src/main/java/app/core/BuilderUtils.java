package app.core;

/**
 * StringBuilder steps of the generated toString() methods (Kotlin data classes): start a builder
 * from alternating labels and values, and finish one with its last parts.
 */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    /** "start" + number + label + value + nextLabel, as a builder to go on with. */
    public static StringBuilder newBuilderFive(int number, String start, String label, String value, String nextLabel) {
        return BuilderHelpers.newBuilderFive(number, start, label, value, nextLabel);
    }

    /** label1 + value1 + label2 + value2 + nextLabel, as a builder to go on with. */
    public static StringBuilder startBuilder(String label1, int value1, String label2, int value2, String nextLabel) {
        StringBuilder sb = new StringBuilder(label1);
        sb.append(value1);
        sb.append(label2);
        sb.append(value2);
        sb.append(nextLabel);
        return sb;
    }

    /** Appends the last value and the closing text and returns the whole string. */
    public static String finish(StringBuilder sb, Object lastValue, String end) {
        sb.append(lastValue);
        sb.append(end);
        return sb.toString();
    }

    /** The same as {@link #finish}, for a String value. */
    public static String appendAndBuild(StringBuilder sb, String lastValue, String end) {
        return BuilderHelpers.appendAndBuild(sb, lastValue, end);
    }
}
