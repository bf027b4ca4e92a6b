/*
 * Declares no members of its own and only extends MarkerInterface3.
 */
package app.core;

public interface ListenerSource extends MarkerInterface3 {
}
