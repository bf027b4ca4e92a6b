/*
 * Holds one shared instance of an EmptyBase2 subtype that adds no members of its own.
 */
package app.core;

public final class DefaultHolder extends EmptyBase2 {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
