/*
 * Extends ContextChain with one accessor that returns the entry's ContextKey.
 */
package app.core;

public interface KeyedEntry extends ContextChain {
    ContextKey getKey();
}
