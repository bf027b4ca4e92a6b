/*
 * Character predicate that matches a char only when both wrapped predicates match it. `apply`
 * unboxes a Character and defers to `matches`.
 */
package app.core;

public final class AndCharMatcher extends CharPredicate {
    public final CharPredicate first;
    public final CharPredicate second;

    public AndCharMatcher(CharPredicate charPredicate, CharPredicate charPredicate2) {
        // A null predicate fails here at construction, not later at match time.
        charPredicate.getClass();
        this.first = charPredicate;
        charPredicate2.getClass();
        this.second = charPredicate2;
    }

    @Override
    public final boolean apply(Object obj) {
        return matches(((Character) obj).charValue());
    }

    @Override
    public final boolean matches(char c) {
        // Short-circuits: `second` is not consulted for a char that `first` rejects.
        return this.first.matches(c) && this.second.matches(c);
    }

    @Override
    public final String toString() {
        return "CharMatcher.and(" + this.first + ", " + this.second + ")";
    }
}
