/*
 * Reacts to player events for the video screen: it toggles the loader, resets counters once
 * playback is ready, recovers from errors, and sets a layout flag from the video's shape. On a
 * replay, an error first tries to fetch a fresh stream url when the server answered 403 or the
 * ten-digit number in the url path is below the current time in seconds. That refresh is limited
 * by a counter and a timestamp kept on the activity. Other errors go through a retry with a
 * growing delay until maxRetries, then the error view. The listener reads and writes the
 * activity's fields directly, so its views must be bound first.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.ui.PlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velrator.friendstime.VideoPlayerActivity;

public final class VideoPlayerListener implements Player.Listener {
    public final VideoPlayerActivity activity;

    public VideoPlayerListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // In Player's constants 2 is buffering and 3 is ready: the loader shows while buffering
        // and hides when ready, and other states leave it as it is.
        if (i == 2 || i == 3) {
            View view = videoPlayerActivity.progressBar;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
            view.setVisibility(i == 2 ? 0 : 8);
        }
        if (i != 3) {
            return;
        }
        // Reaching ready resets both the retry count and the refresh counter, so a later failure
        // gets the full allowance again.
        videoPlayerActivity.retryCount = 0;
        videoPlayerActivity.unusedCounter = 0;
        View view2 = videoPlayerActivity.emptyState;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        PlayerView playerView = videoPlayerActivity.playerView;
        if (playerView != null) {
            playerView.setUseController(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        Uri uri;
        error.getClass();
        AppHelpers5.logError("ExoPlayer error: ", error.getErrorCodeName(), "VideoPlayer");
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // Only replays, with replayId above 0, try a url refresh; others go straight to the retry
        // path.
        if (videoPlayerActivity.replayId > 0) {
            boolean z = false;
            // 2004 is PlaybackException's bad HTTP status code; only a 403 response behind it sets
            // the refresh flag.
            if (error.errorCode == 2004) {
                Throwable cause = error.getCause();
                HttpDataSource.InvalidResponseCodeException invalidResponseCodeException = cause instanceof HttpDataSource.InvalidResponseCodeException ? (HttpDataSource.InvalidResponseCodeException) cause : null;
                if (invalidResponseCodeException != null && invalidResponseCodeException.responseCode == 403) {
                    z = true;
                }
            }
            Player player = videoPlayerActivity.player;
            // With no player or no media item the url stays empty, so the pattern cannot match.
            String url = "";
            if (player != null) {
                MediaItem mediaItem = player.getCurrentMediaItem();
                MediaItem.LocalConfiguration localConfiguration = mediaItem != null ? mediaItem.localConfiguration : null;
                String str = (localConfiguration == null || (uri = localConfiguration.uri) == null) ? null : uri.toString();
                if (str != null) {
                    url = str;
                }
            }
            // Example: a path segment /egress-hls/h/1000000000/ yields 1000000000, which is below
            // the current seconds, so the url counts as expired.
            Pattern compile = Pattern.compile("/egress-hls/h/([0-9]{10})/");
            compile.getClass();
            Matcher matcher = compile.matcher(url);
            matcher.getClass();
            boolean z2 = false;
            if (matcher.find()) {
                String str2 = matcher.group(1);
                if (str2 != null) {
                    Long decimalLong = NumberParser.parseDecimalLong(str2);
                    if (decimalLong != null && decimalLong.longValue() < System.currentTimeMillis() / 1000) {
                        z2 = true;
                    }
                }
            }
            if (z || z2) {
                long currentTimeMillis = System.currentTimeMillis();
                // Allows at most 5 refreshes, at least 15000 ms apart, timed from savedPosition,
                // which here holds the last refresh time. Without an auth token, the refresh is
                // skipped and the retry path below runs.
                if (videoPlayerActivity.unusedCounter < 5 && currentTimeMillis - videoPlayerActivity.savedPosition >= 15000) {
                    String authToken = new SessionManager(videoPlayerActivity).getAuthToken();
                    if (authToken != null) {
                        // The counter and time are updated before the request, so a request that
                        // fails still uses up an attempt.
                        videoPlayerActivity.unusedCounter++;
                        videoPlayerActivity.savedPosition = currentTimeMillis;
                        Player player2 = videoPlayerActivity.player;
                        long currentPosition = player2 != null ? player2.getCurrentPosition() : 0L;
                        Handler handler = LiveReplayUtils.mainHandler;
                        // A negative position is clamped to 0, and a missing player gives 0.
                        final long resumeAt = currentPosition >= 0 ? currentPosition : 0L;
                        // The fresh url (or null) arrives on the main thread: playback resumes
                        // from the captured position, without a url the error shows.
                        LiveReplayUtils.fetchLiveReplay(videoPlayerActivity.replayId, videoPlayerActivity, freshUrl -> {
                            // The result is ignored once the activity is finishing or destroyed.
                            if (videoPlayerActivity.isFinishing() || videoPlayerActivity.isDestroyed()) return null;
                            Player p = videoPlayerActivity.player;
                            if (freshUrl instanceof String && p != null) {
                                p.setMediaItem(MediaItem.fromUri((String) freshUrl), resumeAt);
                                p.prepare();
                                p.setPlayWhenReady(true);
                            } else {
                                videoPlayerActivity.progressBar.setVisibility(View.GONE);
                                VideoPlayerActivity.showError(videoPlayerActivity);
                            }
                            return null;
                        }, authToken);
                        // Returning here skips the plain retry, so one error triggers either a
                        // refresh or a retry, never both.
                        return;
                    }
                }
            }
        }
        try {
            int i = videoPlayerActivity.retryCount;
            int i2 = videoPlayerActivity.maxRetries;
            // The delay grows with each attempt: retryCount 1 waits 1500 ms, 2 waits 3000 ms, 3
            // waits 4500 ms.
            if (i < i2) {
                videoPlayerActivity.retryCount = i + 1;
                View view = videoPlayerActivity.progressBar;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                videoPlayerActivity.mainHandler.postDelayed(new SwitchRunnable(10, videoPlayerActivity), videoPlayerActivity.retryCount * 1500L);
                return;
            }
            // Retries are used up: the loader hides and the error shows.
            View view2 = videoPlayerActivity.progressBar;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
            view2.setVisibility(View.GONE);
            VideoPlayerActivity.showError(videoPlayerActivity);
        } catch (Throwable unused) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        videoSize.getClass();
        int i = videoSize.width;
        int i2 = videoSize.height;
        boolean z = false;
        // A zero width or height leaves the flag false. The width is scaled by the pixel aspect
        // ratio, with 1 used when the ratio is not above 0.
        if (i > 0 && i2 > 0) {
            float f = videoSize.pixelWidthHeightRatio;
            float f2 = i * (!(f > 0.0f) ? 1.0f : f);
            float f3 = i2;
            // A rotated stream swaps its displayed width and height
            if (videoSize.unappliedRotationDegrees % 180 != 0) {
                float swap = f3;
                f3 = f2;
                f2 = swap;
            }
            // Only a ratio above 1.05 counts: 1920 by 1080 gives about 1.78 and sets the flag,
            // while 1080 by 1080 gives 1.0 and clears it.
            if (f2 / f3 > 1.05f) {
                z = true;
            }
        }
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // The flag is written on every size change, then updateLayout runs.
        videoPlayerActivity.showBanner = z;
        videoPlayerActivity.updateLayout();
    }
}
