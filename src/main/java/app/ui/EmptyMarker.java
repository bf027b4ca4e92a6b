/*
 * Marker type with no fields or methods of its own; it only implements ImplArtifactHolder.
 */
package app.ui;

public final class EmptyMarker implements ImplArtifactHolder {}
