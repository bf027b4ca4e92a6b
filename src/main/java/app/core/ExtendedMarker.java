/*
 * Declares no members of its own beyond those inherited from MarkerInterface3.
 */
package app.core;

public interface ExtendedMarker extends MarkerInterface3 {
}
