package app.core;

/**
 * String concatenation in the order of the arguments (Kotlin string templates).
 */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String join3(String first, String second, String third) {
        return first + second + third;
    }

    /** The number follows the first text: (3, "a", "b", "c", "d") gives "a3bcd". */
    public static String join(int value, String first, String second, String third, String fourth) {
        return first + value + second + third + fourth;
    }
}
