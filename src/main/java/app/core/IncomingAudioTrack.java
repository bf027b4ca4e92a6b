/*
 * Audio track received from a remote peer; it keeps its RtpReceiver and adds or removes sinks on
 * the underlying WebRTC track. Both sink methods do nothing once the track is disposed or while
 * the shared state holder reports enabled. A call from a thread whose name starts with
 * LK_RTC_THREAD acts on the track directly. A call from any other thread is submitted to
 * ioExecutor as a SinkTask, and the caller blocks until that task finishes.
 */
package app.core;

import java.util.concurrent.ExecutionException;

import kotlin.text.StringsKt;
import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.AudioTrackSink;
import livekit.org.webrtc.RtpReceiver;

public final class IncomingAudioTrack extends BaseAudioTrack {

    public final RtpReceiver receiver;

    public IncomingAudioTrack(AudioTrack audioTrack, RtpReceiver rtpReceiver, MuteStateHolder muteStateHolder) {
        super("", audioTrack, muteStateHolder);
        // This null check on muteStateHolder runs only after the superclass constructor has
        // already received the holder.
        muteStateHolder.getClass();
        this.receiver = rtpReceiver;
    }

    public final void addSink(AudioTrackSink audioTrackSink) throws InterruptedException, ExecutionException {
        if (!isDisposed()) {
            MuteStateHolder holder = this.stateHolder;
            if (!holder.isEnabled()) {
                String name = Thread.currentThread().getName();
                name.getClass();
                // Off the RTC thread, hand the work over to it and wait for completion.
                if (!StringsKt.startsWith(name, "LK_RTC_THREAD", false)) {
                    // Any AudioTrackSink is accepted on this path.
                    // get() blocks until the task ends and surfaces its failure as
                    // ExecutionException.
                    ThreadDispatchKt.ioExecutor.submit(new SinkTask(holder, this, this, audioTrackSink, 1)).get();
                    return;
                }
                // Disposal is checked again just before the WebRTC track is touched, not only at
                // method entry.
                if (!isDisposed()) {
                    audioTrack.addSink(audioTrackSink);
                }
            }
        }
    }

    public final void removeSink(AudioTrackSink audioTrackSink) throws InterruptedException, ExecutionException {
        if (!isDisposed()) {
            MuteStateHolder holder = this.stateHolder;
            if (!holder.isEnabled()) {
                String name = Thread.currentThread().getName();
                name.getClass();
                if (!StringsKt.startsWith(name, "LK_RTC_THREAD", false)) {
                    // Passes SinkTask mode 2 where addSink passes mode 1. As in addSink, get()
                    // makes the caller wait and rethrows a task failure as ExecutionException.
                    ThreadDispatchKt.ioExecutor.submit(new SinkTask(holder, this, this, audioTrackSink, 2)).get();
                    return;
                }
                if (!isDisposed()) {
                    audioTrack.removeSink(audioTrackSink);
                }
            }
        }
    }
}
