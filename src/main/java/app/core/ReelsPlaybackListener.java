/*
 * ExoPlayer listener for one reel's view holder that drives its loading and error display. When
 * the state equals 3 it hides the overlays, resets the retry counter and calls play only if the
 * holder sits at the adapter's selected position. On an error it schedules another prepare with a
 * delay, up to three times for ordinary videos or once for live ones. After that it shows a
 * placeholder, or it marks the URL seen and scrolls to the next reel. retryCount is a mutable
 * holder passed in by the caller, so its value carries over from one error to the next.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.text.StringsKt;

public final class ReelsPlaybackListener implements Player.Listener {
    public final ReelsAdapter adapter;
    public final ExoPlayer exo;
    public final PostViewHolder2 holder;
    public final ReelsFragment fragment;
    public final Reel reel;
    /**
     * Reset to 0 once playback is ready and raised by one before each scheduled retry.
     */
    public final SerializableInt retryCount;

    public ReelsPlaybackListener(PostViewHolder2 postViewHolder2, SerializableInt serializableInt, ReelsAdapter reelsAdapter, ExoPlayer exoPlayer, Reel reel, ReelsFragment reelsFragment) {
        this.holder = postViewHolder2;
        this.retryCount = serializableInt;
        this.adapter = reelsAdapter;
        this.exo = exoPlayer;
        this.reel = reel;
        this.fragment = reelsFragment;
    }

    public final void onPlaybackStateChanged(int i) {
        if (i == 3) {
            this.holder.loadingBar.setVisibility(View.GONE);
            this.holder.avatarView.setVisibility(View.GONE);
            View view = this.holder.captionView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            this.holder.playing = true;
            this.retryCount.value = 0;
            // Only the selected reel starts playing; other holders become ready without play being
            // called.
            if (this.holder.getBindingAdapterPosition() == this.adapter.selectedPosition) {
                this.exo.play();
                this.holder.badgeView.setVisibility(View.GONE);
            }
        }
    }

    public final void onPlayerError(PlaybackException exc) {
        exc.getClass();
        String message = exc.getMessage();
        String url = this.reel.videoUrl;
        Log.e("Reels", "ExoPlayer error: " + message + " url=" + url, exc);
        boolean live = this.reel.isLive;
        // Regular videos get a few retries; live streams get a single one
        if (!live && !StringsKt.contains(url, "hls.streaming.example", false) && !StringsKt.contains(url, "/live/", false)) {
            try {
                int retries = this.retryCount.value;
                // From the fourth error on, the attempts are used up and the placeholder replaces
                // the video.
                if (retries < 3) {
                    this.retryCount.value = retries + 1;
                    this.holder.loadingBar.setVisibility(View.VISIBLE);
                    // The delay grows with the attempt number: 1500, 3000 and then 4500 ms for
                    // attempts one to three.
                    new Handler(Looper.getMainLooper()).postDelayed(new PlayerPrepareRunnable(this.holder, this.exo, this.adapter, 1), ((long) this.retryCount.value) * 1500);
                } else {
                    ReelsAdapter.showPlaceholder(this.adapter, this.holder);
                }
            } catch (Throwable ignored) {
                this.holder.loadingBar.setVisibility(View.GONE);
                this.holder.badgeView.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                int retries2 = this.retryCount.value;
                // Live streams get one retry after a fixed 1200 ms.
                if (retries2 < 1) {
                    this.retryCount.value = retries2 + 1;
                    this.holder.loadingBar.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new PlayerPrepareRunnable(this.holder, this.exo, this.adapter, 0), 1200);
                    return;
                }
                ReelsFragment fragment = this.fragment;
                // The failing URL goes into seenIds before the fragment scrolls to the next reel.
                fragment.seenIds.add(url);
                this.holder.loadingBar.setVisibility(View.GONE);
                this.holder.badgeView.setVisibility(View.VISIBLE);
                ReelsFragment.autoScrollNext(this.fragment);
            } catch (Throwable ignored) {
                this.holder.loadingBar.setVisibility(View.GONE);
                this.holder.badgeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
