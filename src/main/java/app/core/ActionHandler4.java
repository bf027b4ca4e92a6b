/*
 * Empty marker interface with no members for handlers to implement.
 */
package app.core;

public interface ActionHandler4 {
}
