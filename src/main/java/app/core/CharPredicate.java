/*
 * Adapts the generic apply(Object) to a character test by casting the argument to Character and
 * delegating to matches.
 */
package app.core;

public abstract class CharPredicate extends CharFilter {
    @Override
    public final boolean apply(Object o) {
        // Any argument that is not a Character throws ClassCastException here.
        Character ch = (Character) o;
        return matches(ch);
    }

    @Override
    public CharFilter wrapped() {
        return new ActionWrapper(this);
    }
}
