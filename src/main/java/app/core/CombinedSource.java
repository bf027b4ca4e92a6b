package app.core;

/**
 * Marker type combining BaseMarker with no members of its own.
 */
public interface CombinedSource extends BaseMarker {
}
