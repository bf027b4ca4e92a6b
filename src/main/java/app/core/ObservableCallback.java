/*
 * Marker interface that adds no members to MarkerInterface3.
 */
package app.core;

public interface ObservableCallback extends MarkerInterface3 {
}
