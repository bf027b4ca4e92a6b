/*
 * Queues join requests and shows them one at a time as bubbles added to a FrameLayout. enqueue
 * appends to the queue and calls showNext only when no bubble is showing. showNext takes the next
 * request, fills and animates a bubble in, and schedules follow-up runnables on a main-looper
 * handler. The showing flag is the shared state that keeps to a single bubble chain, and showNext
 * clears it once the queue is empty.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;

import me.velrator.friendstime.R;

/**
 * Shows a short welcome bubble for each queued viewer join, one after another.
 */
public final class ViewerJoinOverlay {

    /**
     * The fields are typed Object because the two constructors store different kinds of values;
     * enqueue and showNext cast them and work only with values from the first constructor.
     */
    public final Object handler;
    public final Object queue;
    public final Object owner;
    /**
     * True from the moment a bubble is taken off the queue until showNext finds the queue empty.
     */
    public boolean showing;
    public Object container;

    public ViewerJoinOverlay(ActionHost activity, FrameLayout container) {
        this.owner = activity;
        this.container = container;
        this.handler = new Handler(Looper.getMainLooper());
        this.queue = new BufferPool();
    }

    public void enqueue(JoinRequest toast) {
        // Dereferencing the request makes a null fail here with a NullPointerException instead of
        // entering the queue.
        toast.getClass();
        ((BufferPool) this.queue).addLast(toast);
        // Starting only when idle keeps two bubbles from running at once; an item added while one
        // is showing waits for a later showNext call.
        if (!this.showing) {
            showNext();
        }
    }

    public void showNext() {
        JoinRequest toast = (JoinRequest) ((BufferPool) this.queue).removeFirstOrNull();
        // An empty queue ends the chain, so the next enqueue starts showing again.
        if (toast == null) {
            this.showing = false;
            return;
        }
        this.showing = true;
        // Inflated without attaching, so its text, avatar and starting position are set before
        // addView makes it visible.
        View inflate = LayoutInflater.from((ActionHost) this.owner).inflate(R.layout.overlay_viewer_join, (FrameLayout) this.container, false);
        inflate.getClass();
        LinearLayout root = (LinearLayout) inflate;
        ((TextView) root.findViewById(R.id.tvToastName)).setText(toast.displayName);
        ShapeableImageView avatar = (ShapeableImageView) root.findViewById(R.id.ivToastAvatar);
        avatar.setImageResource(R.drawable.ic_profile_avatar);
        String avatarUrl = toast.avatarUrl;
        // The placeholder avatar stays when the URL is null or blank; otherwise the URL is loaded
        // over it.
        if (avatarUrl != null) {
            boolean z3 = !StringUtils.isBlank(avatarUrl);
            ShapeableImageView shapeableImageView = !z3 ? null : avatar;
            if (shapeableImageView != null) {
                AppUtils6.load(shapeableImageView, avatarUrl);
            }
        }
        // Starts fully transparent and 300 px to the left, the same values the animators below
        // begin from.
        root.setAlpha(0.0f);
        root.setTranslationX(-300.0f);
        ((FrameLayout) this.container).addView(root);
        // Timeline after addView: the 400 ms fade and 550 ms slide run together, AnimationRunnable
        // fires at 600 ms, SwitchRunnable at 800 ms, and BubbleExitRunnable after
        // LiveUiConfig.welcomeBannerMs.
        final long INSET_START_MS = 400;
        final long bubbleInMs = 550;
        final long arrangeMs = 600;
        final long INSET_END_MS = 800;
        final AnimatorSet animatorSet = new AnimatorSet();
        final Animator dur = ObjectAnimator.ofFloat(root, "alpha", 0.0f, 1.0f).setDuration(INSET_START_MS);
        ObjectAnimator dur2 = ObjectAnimator.ofFloat(root, "translationX", -300.0f, 0.0f).setDuration(bubbleInMs);
        // An overshoot tension of 1.4 lets the slide pass 0 slightly and settle back.
        dur2.setInterpolator(new OvershootInterpolator(1.4f));
        animatorSet.playTogether(dur, dur2);
        animatorSet.start();
        ((Handler) this.handler).postDelayed(new AnimationRunnable(root, 3), arrangeMs);
        Handler delayedHandler = (Handler) this.handler;
        final Runnable runnable = new BubbleExitRunnable(this, root, 0);
        boolean loaded3 = LiveUiConfig.loaded;
        // The exit of this bubble is scheduled after LiveUiConfig.welcomeBannerMs.
        delayedHandler.postDelayed(runnable, LiveUiConfig.welcomeBannerMs);
        ((Handler) this.handler).postDelayed(new SwitchRunnable(11, this), INSET_END_MS);
    }

    /**
     * Stores a file, flag, two strings and a byte array in the shared fields, giving an instance
     * that enqueue and showNext cannot use.
     */
    public ViewerJoinOverlay(File file, boolean showing, String container, String handler, byte[] queue) {
        this.owner = file;
        this.showing = showing;
        this.container = container;
        this.handler = handler;
        this.queue = queue;
    }
}
