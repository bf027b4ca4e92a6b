package app.core;

/**
 * Marker interface that adds no members to BaseCallback.
 */
public interface TrackedCallback extends BaseCallback {

}
