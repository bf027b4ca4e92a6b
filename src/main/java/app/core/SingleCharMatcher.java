/*
 * Character predicate for one fixed character. Mode 0 matches only that character, and any other
 * mode matches every other character. negate switches between the two, and toString renders is or
 * isNot to match.
 */
package app.core;

public final class SingleCharMatcher extends CharPredicate {
    public final int mode;
    public final char character;

    public SingleCharMatcher(char c, int i) {
        this.mode = i;
        this.character = c;
    }

    @Override
    public final boolean matches(char c) {
        switch (this.mode) {
            case 0:
                return c == this.character;
            default:
                return c != this.character;
        }
    }

    @Override
    public final CharFilter negate() {
        switch (this.mode) {
            case 0:
                return new SingleCharMatcher(this.character, 1);
            default:
                // Negating any non-zero mode yields mode 0. As a result, a double negation always
                // ends in mode 0 or 1.
                return new SingleCharMatcher(this.character, 0);
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "CharMatcher.is('" + CharFilter.showChar(this.character) + "')";
            default:
                return "CharMatcher.isNot('" + CharFilter.showChar(this.character) + "')";
        }
    }
}
