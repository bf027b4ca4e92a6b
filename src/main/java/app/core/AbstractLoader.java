/*
 * Base loader that keeps the VideoTrackSinkManager given at construction.
 */
package app.core;

public abstract class AbstractLoader extends BaseOptions {
    public final VideoTrackSinkManager source;

    public AbstractLoader(VideoTrackSinkManager track) {
        this.source = track;
    }
}
