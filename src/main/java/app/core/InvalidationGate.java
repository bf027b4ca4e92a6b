package app.core;

/**
 * A switch for the invalidations of a list that are posted while something animates over it
 * (UiTask4 kind 22): a posted invalidation redraws the list only while the gate is enabled.
 */
public final class InvalidationGate {
    public volatile boolean enabled;
}
