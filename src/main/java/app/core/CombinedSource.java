package app.core;

/**
 * Marker type of a function of thirteen arguments, with no members of its own.
 */
public interface CombinedSource extends MarkerInterface3 {
}
