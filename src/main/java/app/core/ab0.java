/*
 * Base for char tests that subclasses define in c(char). b builds an instance chosen by the length
 * of a string, and a formats a char as a Unicode escape.
 */
package app.core;

public abstract class ab0 implements ew4 {
    // Formats a char as a \\uXXXX escape.
    public static String a(char c) {
        char[] chars = {'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            chars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(chars);
    }

    public static ab0 b(String str) {
        int length = str.length();
        // An empty string gives the shared ua0.g. Lengths 1 and 2 build xa0 and ya0 from the
        // chars, and longer strings build va0.
        if (length == 0) {
            return ua0.g;
        }
        if (length == 1) {
            return new xa0(str.charAt(0), 0);
        }
        if (length != 2) {
            return new va0(str);
        }
        return new ya0(str.charAt(0), str.charAt(1));
    }

    public ab0 d() {
        return new va0(this);
    }

    public abstract boolean c(char c);
}
