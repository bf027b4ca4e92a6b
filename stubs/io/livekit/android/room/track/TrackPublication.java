/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * io.livekit.android.room.track.TrackPublication, a track as published in the room. Only what the
 * app's code calls. Not part of the app's own sources.
 */
package io.livekit.android.room.track;

public class TrackPublication {
    private final Track.Source source;
    private final Track track;

    public TrackPublication(Track.Source source, Track track) {
        this.source = source;
        this.track = track;
    }

    /** The published track. */
    public final Track getTrack() {
        return this.track;
    }
}
