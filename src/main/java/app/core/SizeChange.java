package app.core;

/**
 * Update of a remote video track: the largest size among its visible sinks changed
 * (VideoTrackSinkManager.updateVisibility); StateCollector hands it to the participant track.
 */
public final class SizeChange extends AbstractLoader {
    public final Dimensions dimensions;

    public SizeChange(VideoTrackSinkManager sinkManager, Dimensions dimensions) {
        super(sinkManager);
        this.dimensions = dimensions;
    }
}
