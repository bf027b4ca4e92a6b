/*
 * Gesture handling for one reel cell. A single tap toggles playback, a long press pauses and fades
 * the overlays, and a double tap likes the reel and plays a floating heart animation. Live reels
 * skip both tap handlers and open the live stream instead. All three handlers act on the player
 * and views of the same PostViewHolder2, so each sees the state the others leave.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

public final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Reel item;
    public final ReelsFragment controller;
    public final PostViewHolder2 holder;
    public final ReelsAdapter likeHandler;
    public VideoGestureListener(Reel item, PostViewHolder2 holder, ReelsAdapter likeHandler, ReelsFragment controller) { this.item = item; this.controller = controller; this.holder = holder; this.likeHandler = likeHandler; }

    /**
     * Always returns true, so the tap is consumed even when the holder has no player yet.
     */
    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        Reel reel = item;
        if (reel.isLive) { ReelsFragment.openLiveStream(controller, reel); return true; }
        PostViewHolder2 ph = holder;
        Player player = ph.player;
        PlayerView pv = ph.playerView;
        ImageView badge = ph.badgeView;
        if (player != null) {
            // 1 is Player.STATE_IDLE. An idle player must be prepared before it can play, so the
            // loading indicator is shown and the paused badge hidden while it starts.
            if (player.getPlaybackState() == 1) {
                ph.loadingIndicator.setVisibility(View.VISIBLE);
                badge.setVisibility(View.GONE);
                try { player.prepare(); player.setPlayWhenReady(true); } catch (final Throwable unused) { }
            } else if (player.isPlaying()) {
                player.pause();
                badge.setVisibility(View.VISIBLE);
                try { AppUtils6.vibrateShort(pv); } catch (final Throwable unused2) { }
            } else {
                player.play();
                badge.setVisibility(View.GONE);
                try { AppUtils6.vibrateShort(pv); } catch (final Throwable unused3) { }
            }
        }
        return true;
    }

    @Override public void onLongPress(MotionEvent e) {
        PostViewHolder2 ph = holder;
        Player player = ph.player;
        if (player == null) return;
        // A long press on a paused or missing player does nothing.
        if (!player.isPlaying()) return;
        player.pause();
        ph.expanded = true;
        ph.badgeView.setVisibility(View.GONE);
        // The top row, bottom row and seek bar fade to alpha 0 over 150 ms. Nothing in this method
        // restores them.
        ph.topRowLayout.animate().alpha(0f).setDuration(150L).start();
        ph.bottomRowLayout.animate().alpha(0f).setDuration(150L).start();
        ph.seekBar.animate().alpha(0f).setDuration(150L).start();
        try { View pvRef = ph.playerView; if (pvRef != null) { pvRef.performHapticFeedback(0); } } catch (final Throwable unused) { }
    }

    @Override public boolean onDoubleTap(MotionEvent e) {
        Reel reel = item;
        if (reel.isLive) { ReelsFragment.openLiveStream(controller, reel); return true; }
        PostViewHolder2 ph = holder;
        // The like handler is only called when the reel isn't liked yet, so a double tap never
        // removes a like, but the heart animation still plays.
        if (!reel.myLike) { likeHandler.toggleLike(ph, reel); }
        View view = ph.itemView;
        // The cast assumes the item view is a ViewGroup; otherwise ClassCastException.
        ViewGroup parent = (ViewGroup) view;
        float x = e.getX();
        float y = e.getY();
        TextView label = new TextView(parent.getContext());
        label.setText((CharSequence) "❤");
        label.setTextSize(80f);
        label.setTextColor(-50340);
        label.setAlpha(0f);
        label.setScaleX(0.5f);
        label.setScaleY(0.5f);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
        // The heart is placed 80 px up and left of the touch point and clamped at 0, e.g. a touch
        // at (50, 300) gives margins (0, 220).
        int left = (int) (x - 80f);
        if (left < 0) left = 0;
        params.leftMargin = left;
        int top = (int) (y - 80f);
        if (top < 0) top = 0;
        params.topMargin = top;
        label.setLayoutParams(params);
        parent.addView(label);
        // The heart grows from 0.5 to 1.6 scale while fading in over 220 ms; when that ends,
        // FadeOutRunnable is run with the label and its parent.
        ViewPropertyAnimator animator = label.animate().alpha(1f).scaleX(1.6f).scaleY(1.6f);
        // random tilt within [-15, 15] degrees
        int rotation = kotlin.ranges.RangesKt.random(new kotlin.ranges.IntRange(-15, 15), kotlin.random.Random.Default);
        animator.rotation(rotation).setDuration(220L).withEndAction(new FadeOutRunnable(label, parent)).start();
        return true;
    }
}
