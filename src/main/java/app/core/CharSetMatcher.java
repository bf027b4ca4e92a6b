package app.core;

import com.google.common.base.CharMatcher;

import java.util.Arrays;
import java.util.Objects;

/**
 * Mode 0 matches any character in a sorted array; mode 1 wraps another matcher and matches exactly
 * what it rejects.
 */
public class CharSetMatcher extends CharMatcher {
    public final int mode;
    public final Object chars;

    public CharSetMatcher(String charactersToMatch) {
        super();
        this.mode = 0;
        chars = charactersToMatch.toString().toCharArray();
        // Sorted once here because matches uses binary search, which needs ascending order.
        Arrays.sort((char[]) chars);
    }

    public CharSetMatcher(CharMatcher original) {
        super();
        this.mode = 1;
        Objects.requireNonNull(original);
        this.chars = original;
    }

    @Override
    public final boolean apply(Character obj) {
        switch (mode) {
            case 0:
                return matches(obj);
            default:
                return matches(obj);
        }
    }

    @Override
    public final boolean matches(char c) {
        switch (mode) {
            case 0:
                return Arrays.binarySearch((char[]) chars, c) >= 0;
            default:
                return !((CharMatcher) chars).matches(c);
        }
    }

    @Override
    public CharMatcher negate() {
        switch (mode) {
            // Negating a negation returns the wrapped matcher instead of stacking another wrapper.
            case 1:
                return (CharMatcher) chars;
            default:
                return super.negate();
        }
    }

    @Override
    public final String toString() {
        int mode = this.mode;
        Object chars = this.chars;
        switch (mode) {
            case 0:
                // Mode 0 prints like CharMatcher.anyOf("ab"), each character shown through
                // showCharacter.
                StringBuilder builder = new StringBuilder("CharMatcher.anyOf(\"");
                char[] charArray = (char[]) chars;
                for (char c : charArray) {
                    builder.append(showCharacter(c));
                }
                builder.append("\")");
                return builder.toString();
            default:
                return ((CharMatcher) chars) + ".negate()";
        }
    }

    /** A character as CharMatcher prints it: its Unicode escape, e.g. 'a' as \\u0061. */
    private static String showCharacter(char c) {
        String hex = "0123456789ABCDEF";
        char[] tmp = {'\\', 'u', '\0', '\0', '\0', '\0'};
        for (int i = 0; i < 4; i++) {
            tmp[5 - i] = hex.charAt(c & 0xF);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(tmp);
    }
}
