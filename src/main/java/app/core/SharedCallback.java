/*
 * Marker interface that only inherits Indexed and declares nothing of its own.
 */
package app.core;

public interface SharedCallback extends Indexed {
}
