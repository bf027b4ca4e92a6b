/*
 * Marker type that joins ContentSource and ValueTransform and adds no members.
 */
package app.core;

public interface ViewStateSource extends ContentSource, ValueTransform {
}
