/*
 * Adds no members; it only extends MarkerInterface3.
 */
package app.core;

public interface RangeSpec2 extends MarkerInterface3 {
}
