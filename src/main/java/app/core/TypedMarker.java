/*
 * Declares no members of its own beyond MarkerInterface3.
 */
package app.core;

public interface TypedMarker extends MarkerInterface3 {
}
