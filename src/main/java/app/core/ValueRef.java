package app.core;

/**
 * Mutable boolean shared between a screen and its listeners (Kotlin's Ref.BooleanRef under an app
 * name), e.g. a guard that lets an action run only once.
 */
public final class ValueRef {
    public boolean element;
}
