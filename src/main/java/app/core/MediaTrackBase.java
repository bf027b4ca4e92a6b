package app.core;

import livekit.org.webrtc.MediaStreamTrack;

/**
 * A LiveKit room track (audio or video) over its WebRTC track: its name, its kind and the state
 * holder that the track's work on the RTC thread checks first. Subclasses hand out the WebRTC
 * track they hold.
 */
public abstract class MediaTrackBase extends io.livekit.android.room.track.Track {
    public final String name;
    public final MediaKind kind;
    public final MuteStateHolder stateHolder;

    public MediaTrackBase(String name, MediaKind kind, MediaStreamTrack rtcTrack, MuteStateHolder stateHolder) {
        name.getClass();
        kind.getClass();
        rtcTrack.getClass();
        stateHolder.getClass();
        this.name = name;
        this.kind = kind;
        this.stateHolder = stateHolder;
    }

    /** The WebRTC track this track wraps. */
    public abstract MediaStreamTrack getRtcTrack();

    /** True once the WebRTC track has been disposed. */
    public boolean isDisposed() {
        return getRtcTrack().isDisposed();
    }

    /** Enables or disables the WebRTC track; a disposed track is left alone. */
    public void setActive(boolean active) {
        MediaStreamTrack track = getRtcTrack();
        if (!track.isDisposed()) {
            track.setEnabled(active);
        }
    }

    /** Stops sending or rendering: the WebRTC track is disabled. */
    public void stop() {
        setActive(false);
    }
}
