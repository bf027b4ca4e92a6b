/*
 * Marker interface that adds nothing beyond MarkerInterface3.
 */
package app.core;

public interface RangeBound2 extends MarkerInterface3 {}
