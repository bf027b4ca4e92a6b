/*
 * An empty abstract base with no members; subclasses supply all state and behaviour.
 */
package app.core;

public abstract class BaseEntry2 {
}
