/*
 * Runnable that holds a target and a long value and performs one deferred action chosen by mode.
 * The modes are an audio position event (0), local camera stall recovery in a call (1), a media
 * preload (2), a socket renewal timer (3), or restarting a story progress animation (any other
 * mode). In modes 0, 2 and 3 the long is passed straight through to the callee; in mode 1 it is
 * the stall length, and in the story mode it is the animation duration.
 */
package app.core;

import android.animation.ValueAnimator;
import android.util.Log;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.StoriesViewerActivity;

import okhttp3.WebSocket;

import org.webrtc.VideoCapturer;
import me.velrator.friendstime.R;

public final class ViewPoster implements Runnable {
    public final long durationMs;
    public final int mode;
    public final Object target;

    public ViewPoster(Object target, long durationMs, int mode) {
        this.mode = mode;
        this.target = target;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // media3's own dispatch: tells the listener on its handler that playout advances.
                ((AudioRendererEventListener.EventDispatcher) this.target).positionAdvancing(this.durationMs);
                break;
            case 1: {
                NativeCallActivity nativeCallActivity = (NativeCallActivity) this.target;
                long stallMs = this.durationMs;
                // Recovery needs a video call with a capturer that is not paused and a clear
                // localWatchdogStuck flag. It sets that flag first, so a repeated post does
                // nothing until the flag is cleared.
                if (nativeCallActivity.isVideo && nativeCallActivity.cameraCapturer != null && !nativeCallActivity.localWatchdogStuck && !nativeCallActivity.paused) {
                    nativeCallActivity.localWatchdogStuck = true;
                    Log.w(nativeCallActivity.tag, "Local camera stall " + stallMs + "ms \u2014 reinit attempt");
                    String detail = CommonUtils.appendLongString(new StringBuilder(), stallMs, "ms");
                    // The frame count falls back to 0 when no local watchdog exists, so the stall
                    // event is still logged.
                    long frames = nativeCallActivity.localWatchdog != null ? nativeCallActivity.localWatchdog.frameCount : 0L;
                    ValuePair[] extras = new ValuePair[3];
                    extras[0] = new ValuePair("frames", Long.valueOf(frames));
                    extras[1] = new ValuePair("capture_w", nativeCallActivity.captureWidth);
                    extras[2] = new ValuePair("capture_h", nativeCallActivity.captureHeight);
                    NativeCallActivity.logEvent(nativeCallActivity, "frame-stall-local", null, null, null, detail, MapUtils.mapOf(extras), 14);
                    // Each step is guarded separately, so a failing status update or stopCapture
                    // does not prevent the reinit from being scheduled.
                    try {
                        TextView textView = nativeCallActivity.statusView;
                        textView.setText(nativeCallActivity.getString(R.string.call_local_camera_reset));
                    } catch (Throwable ignored) {
                    }
                    try {
                        VideoCapturer videoCapturer = nativeCallActivity.cameraCapturer;
                        if (videoCapturer != null) {
                            videoCapturer.stopCapture();
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        // The reinit task is posted 250 ms after stopCapture. If posting throws,
                        // the stuck flag is cleared so a later stall can try again.
                        nativeCallActivity.handler.postDelayed(new NativeCallTask(nativeCallActivity, 11), 250L);
                    } catch (Throwable throwable) {
                        LogHelper.logWithPrefix("Local camera reinit error: ", throwable.getMessage(), nativeCallActivity.tag);
                        nativeCallActivity.localWatchdogStuck = false;
                    }
                }
                break;
            }
            case 2:
                // media3's own call: preloads from this start position (microseconds) on its handler.
                ((PreloadMediaSource) this.target).preload(this.durationMs);
                break;
            case 3:
                SignalSocket.scheduleRenewalTimer((WebSocket) this.target, this.durationMs);
                break;
            default: {
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.target;
                long durationMs = this.durationMs;
                // Cancelling the previous animator first keeps two progress animations from
                // running at once.
                ValueAnimator valueAnimator = storiesViewerActivity.progressAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                // A duration of zero or less falls back to the activity's own story duration. For
                // example, -1 uses getStoryDurationMs(), while 5000 runs for 5 s.
                progressAnimator.setDuration(durationMs <= 0L ? storiesViewerActivity.getStoryDurationMs() : durationMs);
                progressAnimator.addUpdateListener(new AlphaUpdateListener(20, storiesViewerActivity));
                progressAnimator.addListener(new AnimationFadeListener(progressAnimator, storiesViewerActivity));
                // The new animator is stored before it starts, so the next run can cancel it.
                storiesViewerActivity.progressAnimator = progressAnimator;
                progressAnimator.start();
                break;
            }
        }
    }
}
