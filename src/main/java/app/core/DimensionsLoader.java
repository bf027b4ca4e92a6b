/*
 * An AbstractLoader built on a VideoTrackSinkManager that also stores a Dimensions callback.
 */
package app.core;

public final class DimensionsLoader
extends AbstractLoader {

    public final Dimensions callback;

    public DimensionsLoader( VideoTrackSinkManager manager, Dimensions callback ) {
        super(manager);
        this.callback = callback;
    }
}
