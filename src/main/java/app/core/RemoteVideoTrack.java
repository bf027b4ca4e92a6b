/*
 * Video track wrapper that attaches WebRTC VideoSinks to the track and records them in sinks, so
 * dispose can detach all of them. Work on the track is done on a thread whose name starts with
 * LK_RTC_THREAD. When called from any other thread, each operation submits a task to
 * ThreadDispatchKt.ioExecutor and blocks until it completes. While the state holder reports
 * enabled, adding and removing sinks do nothing.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import kotlin.text.StringsKt;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.VideoTrack;

public abstract class RemoteVideoTrack extends MediaTrackBase {
    public final VideoTrack track;
    public final ArrayList<VideoSink> sinks;

    /**
     * A null holder throws NullPointerException here, after the base constructor has run.
     */
    public RemoteVideoTrack(String sid, VideoTrack rtcTrack, MuteStateHolder disableTrack) {
        super(sid, MediaKind.VIDEO, rtcTrack, disableTrack);
        disableTrack.getClass();
        this.track = rtcTrack;
        this.sinks = new ArrayList<>();
    }

    public void addSink2(VideoSink sink) throws InterruptedException, ExecutionException {
        MuteStateHolder disableTrack = this.stateHolder;
        // A disposed track ignores new sinks entirely.
        if (!isDisposed()) {
            if (disableTrack.isEnabled()) {
                return;
            }
            String name = Thread.currentThread().getName();
            name.getClass();
            if (!StringsKt.startsWith(name, "LK_RTC_THREAD", false)) {
                // Future.get blocks the caller until the task has run, and its checked exceptions
                // propagate through the throws clause.
                ThreadDispatchKt.ioExecutor.submit(new SinkTask(disableTrack, this, this, sink, 3)).get();
            } else if (!isDisposed()) {
                getRtcTrack();
                this.sinks.add(sink);
                getVideoTrack().addSink(sink);
            }
        }
    }

    public MediaStreamTrack getRtcTrack() {
        return getVideoTrack();
    }

    public void dispose() {
        try {
            MuteStateHolder disableTrack = this.stateHolder;
            if (!disableTrack.isEnabled()) {
                String name = Thread.currentThread().getName();
                name.getClass();
                if (StringsKt.startsWith(name, "LK_RTC_THREAD", false)) {
                    if (!isDisposed()) {
                        // Sinks are detached from the track only while it is not disposed, but the
                        // list is cleared in both cases.
                        Iterator it = this.sinks.iterator();
                        while (it.hasNext()) {
                            getVideoTrack().removeSink((VideoSink) it.next());
                        }
                    }
                    this.sinks.clear();
                } else {
                    ThreadDispatchKt.ioExecutor.submit(new RoomTask(disableTrack, this, 2)).get();
                }
            }
            // setActive(false) runs on every path that returns normally, including when the holder
            // is enabled and no sinks are touched.
            setActive(false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public VideoTrack getVideoTrack() {
        return this.track;
    }

    public void removeSink2(VideoSink sink) {
        try {
            MuteStateHolder disableTrack = this.stateHolder;
            if (disableTrack.isEnabled()) {
                return;
            }
            String name = Thread.currentThread().getName();
            name.getClass();
            // On the RTC thread the sink leaves the list even when the track is already disposed
            // and removeSink is skipped.
            if (StringsKt.startsWith(name, "LK_RTC_THREAD", false)) {
                if (!isDisposed()) {
                    getVideoTrack().removeSink(sink);
                }
                this.sinks.remove(sink);
                return;
            }
            // Any exception from the task or from the wait is rethrown unchanged through
            // sneakyThrow.
            ThreadDispatchKt.ioExecutor.submit(new DeferredCallable(disableTrack, this, sink, 1)).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from Future.get() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
