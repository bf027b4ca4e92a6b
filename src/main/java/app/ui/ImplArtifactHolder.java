package app.ui;

/**
 * Marker type of EmptyMarker; it declares no members.
 */
public interface ImplArtifactHolder {
}
