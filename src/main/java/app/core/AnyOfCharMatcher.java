/*
 * Character predicate that accepts exactly two given characters, printing both in
 * CharMatcher.anyOf form.
 */
package app.core;

public final class AnyOfCharMatcher extends CharPredicate {
    public final char match1;
    public final char match2;

    public AnyOfCharMatcher(char c, char c2) {
        this.match1 = c;
        this.match2 = c2;
    }

    @Override // app.core.CharPredicate
    public final boolean matches(char c) {
        return c == this.match1 || c == this.match2;
    }

    public final String toString() {
        return "CharMatcher.anyOf(\"" + CharFormat.showCharacter(this.match1) + CharFormat.showCharacter(this.match2) + "\")";
    }
}
