/*
 * A Callable that reads or changes a media track only while a MuteStateHolder reports it is not
 * enabled. Mode 0 returns the underlying RTC track id when the track is still live. Any other mode
 * detaches every registered sink from a remote video track and empties its sink list. Both modes
 * return null when the guard is enabled, so a caller can tell a skipped run from a completed one.
 */
package app.core;

import java.util.Iterator;
import java.util.concurrent.Callable;

import livekit.org.webrtc.VideoSink;

public final class RoomTask implements Callable {
    public final MuteStateHolder guard;
    public final int mode;
    public final Object target;

    public RoomTask(MuteStateHolder muteStateHolder, Object obj, int i) {
        this.mode = i;
        this.guard = muteStateHolder;
        this.target = obj;
    }

    @Override
    public final Object call() {
        UnitValue unitValue;
        switch (this.mode) {
            case 0:
                MuteStateHolder task = this.guard;
                MediaTrackBase holder = (MediaTrackBase) this.target;
                if (!task.isEnabled() && !holder.isDisposed()) {
                    // Returns the id only for a track that is not disposed; otherwise the result
                    // is null, the same as when the guard is enabled.
                    return holder.getRtcTrack().id();
                }
                return null;
            default:
                MuteStateHolder task3 = this.guard;
                RemoteVideoTrack videoTrackWrapper = (RemoteVideoTrack) this.target;
                if (!task3.isEnabled()) {
                    // Detach every sink unless the track is already disposed.
                    if (!videoTrackWrapper.isDisposed()) {
                        Iterator it = videoTrackWrapper.sinks.iterator();
                        while (it.hasNext()) {
                            videoTrackWrapper.getVideoTrack().removeSink((VideoSink) it.next());
                        }
                    }
                    // The list is cleared even when the track is disposed, so no sink references
                    // remain in either case.
                    videoTrackWrapper.sinks.clear();
                    unitValue = UnitValue.INSTANCE;
                } else {
                    unitValue = null;
                }
                return unitValue;
        }
    }
}
