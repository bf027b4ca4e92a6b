/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * io.livekit.android.room.track.LocalTrackPublication, a local track as published in the room.
 * Only what the app's code calls. Not part of the app's own sources.
 */
package io.livekit.android.room.track;

public class LocalTrackPublication extends TrackPublication {
    public LocalTrackPublication(Track.Source source, Track track) {
        super(source, track);
    }
}
