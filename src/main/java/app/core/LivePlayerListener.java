/*
 * Reacts to ExoPlayer events for a LiveStreamPlayerActivity and writes the results into that
 * activity's public fields. When playback is ready, it hides the loader, resets both retry
 * counters and reports status "ok". When playback ends, it hides the loader for VOD or advances to
 * the next item otherwise. Errors go first to the activity's own recovery, then to the next media
 * item, then to delayed retries bounded by maxAttempts, and finally to a "lost" status with a
 * warning and a resume-state fetch. Video size changes recompute the aspect ratio and orientation,
 * then post an update through the main handler.
 */
package app.core;

import android.util.Log;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LivePlayerListener implements Player.Listener {
    public final LiveStreamPlayerActivity activity;
    public final ExoPlayer player;

    public LivePlayerListener(LiveStreamPlayerActivity liveStreamPlayerActivity, ExoPlayer exoPlayer) {
        this.activity = liveStreamPlayerActivity;
        this.player = exoPlayer;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        ExoPlayer exoPlayer = this.player;
        // State 3 is Player.STATE_READY and 4 is STATE_ENDED; idle and buffering states fall
        // through and do nothing here.
        if (i != 3) {
            if (i == 4) {
                if (liveStreamPlayerActivity.isVod) {
                    View view = liveStreamPlayerActivity.loader;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        return;
                    } else {
                        // A null loader means the activity's view was never assigned, and this
                        // throws instead of returning quietly.
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                }
                // For non-VOD playback an ended item moves on to the next one; with no next item,
                // playback simply stays ended.
                if (exoPlayer.hasNextMediaItem()) {
                    exoPlayer.seekToNext();
                    return;
                }
                return;
            }
            return;
        }
        View view2 = liveStreamPlayerActivity.loader;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loader");
            throw null;
        }
        view2.setVisibility(View.GONE);
        // Clearing both counters on readiness means a later error starts its backoff again from
        // the shortest delay.
        liveStreamPlayerActivity.attempts = 0;
        liveStreamPlayerActivity.retryCount = 0;
        liveStreamPlayerActivity.setStatus("ok");
        LiveDiagnostics.count("hls_ready", "mediaItems=" + exoPlayer.getMediaItemCount() + " pos=" + exoPlayer.getCurrentPosition());
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        ExoPlayer exoPlayer = this.player;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        Log.w("LivePlayer", "ExoPlayer error: " + playbackException.getErrorCodeName() + " " + playbackException.getMessage());
        LiveDiagnostics.event("playerError", playbackException.getErrorCodeName() + ": " + playbackException.getMessage());
        // The outer catch swallows any throwable, so a failure during recovery never escapes the
        // player callback.
        try {
            // The activity may handle the error itself (e.g. by switching source)
            if (LiveStreamPlayerActivity.tryRecoverFromError(liveStreamPlayerActivity, playbackException)) {
                return;
            }
            // The next media item is tried before any retry is counted, so attempts are only spent
            // once the playlist has no further items.
            if (exoPlayer.hasNextMediaItem()) {
                exoPlayer.seekToNextMediaItem();
                exoPlayer.prepare();
                exoPlayer.setPlayWhenReady(true);
                return;
            }
            // The check comes before the increment: with maxAttempts 3, three delayed retries
            // happen and the fourth error gives up.
            if (liveStreamPlayerActivity.attempts >= liveStreamPlayerActivity.maxAttempts) {
                liveStreamPlayerActivity.setStatus("lost");
                try {
                    View view2 = liveStreamPlayerActivity.loader;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                } catch (Throwable unused7) {
                }
                try {
                    String string = liveStreamPlayerActivity.getString(2131958252);
                    MessageBanner.showWarning(liveStreamPlayerActivity, string);
                } catch (Throwable unused8) {
                }
                liveStreamPlayerActivity.fetchResumeState("player");
                return;
            }
            liveStreamPlayerActivity.attempts++;
            liveStreamPlayerActivity.setStatus("reconnecting");
            try {
                View view3 = liveStreamPlayerActivity.loader;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
            } catch (Throwable unused9) {
            }
            // The delay grows linearly with the count: attempt 1 waits 1500 ms and attempt 3 waits
            // 4500 ms.
            liveStreamPlayerActivity.mainHandler.postDelayed(new TaskRunnable11(liveStreamPlayerActivity, exoPlayer, 25), liveStreamPlayerActivity.attempts * 1500L);
        } catch (Throwable unused10) {
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int i = videoSize.width;
        float f = 0.0f;
        boolean z = false;
        // The displayed width is width times the pixel aspect, and the axes swap at 90 or 270
        // degrees of rotation. For example, 1920x1080 with square pixels gives 1.78 and counts as
        // landscape, while the same size rotated 90 degrees gives 0.5625 and counts as portrait.
        // The 1.05 threshold keeps near-square video from counting as landscape.
        if (i > 0 && videoSize.height > 0) {
            float f2 = videoSize.pixelWidthHeightRatio;
            // The negated comparison also replaces NaN with 1, not only zero or negative ratios.
            if (!(f2 > 0.0f)) {
                f2 = 1.0f;
            }
            float f3 = i * f2;
            float f4 = videoSize.height;
            if (videoSize.unappliedRotationDegrees % 180 != 0) {
                float swap = f3;
                f3 = f4;
                f4 = swap;
            }
            if (f3 / f4 > 1.05f) {
                z = true;
            }
        }
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        liveStreamPlayerActivity.isLandscape = z;
        int i2 = videoSize.width;
        // This repeats the same computation for aspectRatio; a zero width or height leaves the
        // ratio at 0 and isLandscape false.
        if (i2 > 0 && videoSize.height > 0) {
            float f5 = videoSize.pixelWidthHeightRatio;
            if (!(f5 > 0.0f)) {
                f5 = 1.0f;
            }
            float f6 = i2 * f5;
            float f7 = videoSize.height;
            if (videoSize.unappliedRotationDegrees % 180 != 0) {
                float swap = f6;
                f6 = f7;
                f7 = swap;
            }
            f = f6 / f7;
        }
        liveStreamPlayerActivity.aspectRatio = f;
        // The update is posted only after both isLandscape and aspectRatio are written, so the
        // task sees consistent values.
        liveStreamPlayerActivity.mainHandler.post(new LiveStreamTask5(liveStreamPlayerActivity, 13));
    }
}
