/*
 * Runs one of two deferred video-call actions after a mute-state check, chosen by kind. Kind 0
 * runs an action on a peer connection that is still open, and any other kind detaches a video sink
 * from a remote track.
 */
package app.core;

import java.util.concurrent.Callable;

import livekit.org.webrtc.VideoSink;

public final class DeferredCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final MuteStateHolder guard;

    public DeferredCallable(MuteStateHolder muteStateHolder, Object target, Object value, int kind) {
        this.kind = kind;
        this.guard = muteStateHolder;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        MuteStateHolder muteStateHolder = this.guard;
        Object target = this.target;
        Object value = this.value;
        switch (kind) {
            case 0:
                // The action runs only while the holder reports not enabled and the connection's
                // closed flag is false. Otherwise the call returns null.
                if (!muteStateHolder.isEnabled() && !((PeerConnectionHolder) target).closed.get()) {
                    return ((Action) value).invoke();
                }
                return null;
            default:
                VideoSink videoSink = (VideoSink) value;
                RemoteVideoTrack remoteVideoTrack = (RemoteVideoTrack) target;
                if (muteStateHolder.isEnabled()) {
                    return null;
                }
                // The native track is touched only if it is not yet disposed. The sink is removed
                // from the sinks collection either way, and that removal's result is returned.
                if (!remoteVideoTrack.isDisposed()) {
                    remoteVideoTrack.getVideoTrack().removeSink(videoSink);
                }
                return remoteVideoTrack.sinks.remove(videoSink);
        }
    }
}
