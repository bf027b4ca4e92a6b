package app.core;

import java.util.concurrent.Callable;

import livekit.org.webrtc.AudioTrackSink;
import livekit.org.webrtc.VideoSink;

/**
 * A sink change of a track, handed to the RTC executor when it is asked for on another thread.
 * Kind 1 adds and kind 2 removes an audio sink of a BaseAudioTrack; any other kind adds a video
 * sink to a RemoteVideoTrack and keeps it in the track's sink list. Nothing happens, and null is
 * returned, while the state holder is enabled or once the track is disposed.
 */
public final class SinkTask implements Callable {
    public final MuteStateHolder guard;
    public final MediaTrackBase owner;
    public final Object track;
    public final Object sink;
    public final int kind;

    public SinkTask(MuteStateHolder guard, MediaTrackBase owner, Object track, Object sink, int kind) {
        this.guard = guard;
        this.owner = owner;
        this.track = track;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (guard.isEnabled() || owner.isDisposed()) {
            return null;
        }
        switch (kind) {
            case 1:
                ((BaseAudioTrack) track).audioTrack.addSink((AudioTrackSink) sink);
                return UnitValue.INSTANCE;
            case 2:
                ((BaseAudioTrack) track).audioTrack.removeSink((AudioTrackSink) sink);
                return UnitValue.INSTANCE;
            default: {
                RemoteVideoTrack videoTrack = (RemoteVideoTrack) track;
                VideoSink videoSink = (VideoSink) sink;
                videoTrack.sinks.add(videoSink);
                videoTrack.getVideoTrack().addSink(videoSink);
                return UnitValue.INSTANCE;
            }
        }
    }
}
