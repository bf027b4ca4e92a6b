/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * io.livekit.android.room.track.Track, the base of the room's audio and video tracks, and its
 * Source. The tree's own copy of the SDK track (app.core.MediaTrackBase and its subclasses)
 * extends it. Only what the app's code names. Not part of the app's own sources.
 */
package io.livekit.android.room.track;

public abstract class Track {
    /**
     * The WebRTC stats of this track, as the SDK's getRTCStats: null while the track has no peer
     * connection to ask. The stand-in's tracks are never published to a peer connection (the
     * LiveKit server can't be had here), so there are none.
     */
    public livekit.org.webrtc.RTCStatsReport getRTCStats() {
        return null;
    }

    /** What a track carries, as the SDK's Track.Source. */
    public enum Source {
        CAMERA,
        MICROPHONE,
        SCREEN_SHARE,
        SCREEN_SHARE_AUDIO,
        UNKNOWN
    }
}
