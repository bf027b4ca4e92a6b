/*
 * Marker interface with no members of its own, extending MarkerInterface3.
 */
package app.core;

public interface ActivityHook extends MarkerInterface3 {
}
