/*
 * Shows a stream goal as an overlay card inside a container. bind inflates the card on first use
 * and refreshes its title, count, percentage, icon colour, progress bar and accessibility text;
 * hide cancels the progress animation and removes the card. lastPercent and lastCount remember the
 * previous bind, so an unchanged percent skips the bar animation and only a rising count pulses.
 * Animations are skipped when reduced motion is on. Both methods touch views directly, so they
 * belong on the UI thread.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import me.velrator.friendstime.R;

public final class StreamGoalOverlay {

    public final Activity activity;
    public final Action callbackHolder;

    public final FrameLayout container;

    /**
     * Null until the first bind creates it; reused after that.
     */
    public LinearLayout overlayView;
    public ValueAnimator progressAnimator;
    /**
     * Starts at 0, so a first bind at 0 percent sets the bar directly and the first count never
     * pulses.
     */
    public int lastPercent;
    public int lastCount;
    public LiveCameraActions onTapListener;

    public StreamGoalOverlay(Activity activity, FrameLayout frameLayout, LiveCameraActions callbacks) {
        this.activity = activity;
        this.container = frameLayout;
        this.callbackHolder = callbacks;
    }

    public final void bind(ChipCallbacks goal, boolean interactive) {
        boolean reducedMotion;
        final Activity activity = this.activity;
        String label = goal.label;
        int total = goal.total;
        int count = goal.count;
        // If the reduced-motion check fails, motion is treated as allowed.
        try {
            reducedMotion = ViewEffects.isReducedMotion(activity);
        } catch (Throwable unused) {
            reducedMotion = false;
        }
        LinearLayout overlay = this.overlayView;
        if (overlay == null) {
            View inflated = LayoutInflater.from(activity).inflate(R.layout.overlay_stream_goal, this.container, false);
            inflated.getClass();
            overlay = (LinearLayout) inflated;
            this.container.addView(overlay);
            this.container.setVisibility(View.VISIBLE);
            // On first appearance the card fades in while sliding down 30 px over 380 ms.
            if (!reducedMotion) {
                overlay.setAlpha(0.0f);
                overlay.setTranslationY(-30.0f);
                overlay.animate().alpha(1.0f).translationY(0.0f).setDuration(380L).withEndAction(null).start();
            }
            this.overlayView = overlay;
        }
        double ratio = goal.ratio;
        int done = 0;
        // A ratio above zero and not NaN is truncated and clamped to 0..100, so 74.9 gives 74.
        // Otherwise the percent is count*100/total clamped to 0..100, so 37 of 50 gives 74. A
        // negative count counts as 0, a total of zero or less gives 0, and the long multiplication
        // keeps large counts from overflowing.
        int percent = (!Double.isNaN(ratio) && ratio > 0.0d) ? AppUtils6.coerceInt((int) ratio, 0, 100) : total <= 0 ? 0 : (int) AppUtils6.coerceLong((count >= 0 ? count : 0) * 100L / total, 0L, 100L);
        if (goal.reached || percent >= 100) {
            done = 1;
        }
        ((TextView) overlay.findViewById(R.id.overlay_stream_goal_title)).setText(label);
        TextView countView = (TextView) overlay.findViewById(R.id.overlay_stream_goal_count);
        DrawableFactory.setJoinedText(ChecksUtil.formatInteger(count), "/", ChecksUtil.formatInteger(total), countView);
        TextView percentView = (TextView) overlay.findViewById(R.id.overlay_stream_goal_percent);
        if (percentView != null) {
            if (done != 0) {
                percentView.setText(activity.getString(R.string.stream_goal_done));
            } else {
                percentView.setText(activity.getString(R.string.stream_goal_percent, Integer.valueOf(percent)));
            }
        }
        ImageView iconView = (ImageView) overlay.findViewById(R.id.overlay_stream_goal_icon);
        if (iconView != null) {
            iconView.setColorFilter(ContextCompat.getColor(activity, done != 0 ? R.color.earn_green : R.color.accent));
        }
        ProgressBar progressBar = (ProgressBar) overlay.findViewById(R.id.overlay_stream_goal_bar);
        // The bar value is the percent times ten, so 74 becomes 740.
        int progress = percent * 10;
        // Any running animator is cancelled first so that only one drives the bar. The new one
        // starts from the bar's current value, not from the last target.
        if (!reducedMotion && this.lastPercent != percent) {
            ValueAnimator runningAnimator = this.progressAnimator;
            if (runningAnimator != null) {
                runningAnimator.cancel();
            }
            ValueAnimator ofInt = ValueAnimator.ofInt(progressBar.getProgress(), progress);
            ofInt.setDuration(700L);
            ofInt.setInterpolator(new DecelerateInterpolator(1.6f));
            ofInt.addUpdateListener(new AlphaUpdateListener(22, progressBar));
            ofInt.start();
            this.progressAnimator = ofInt;
        } else {
            ValueAnimator runningAnimator = this.progressAnimator;
            if (runningAnimator != null) {
                runningAnimator.cancel();
            }
            progressBar.setProgress(progress);
        }
        if (!reducedMotion) {
            int previousCount = this.lastCount;
            // The 1.18 pulse runs only when the count rose from a positive previous value. The
            // scale is reset first so overlapping pulses do not compound.
            if (previousCount > 0 && count > previousCount) {
                countView.animate().cancel();
                countView.setScaleX(1.0f);
                countView.setScaleY(1.0f);
                countView.animate().scaleX(1.18f).scaleY(1.18f).setDuration(140L).withEndAction(new ViewAnimationTask3(countView, 13)).start();
            }
        }
        this.lastPercent = percent;
        ImageButton closeButton = (ImageButton) overlay.findViewById(R.id.overlay_stream_goal_close);
        // The close button appears only for an interactive bind with a callback present.
        if (interactive && this.callbackHolder != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new ClickDispatcher8(14, this));
        } else {
            closeButton.setVisibility(View.GONE);
        }
        overlay.setContentDescription(activity.getString(R.string.stream_goal_a11y, label, String.valueOf(count), String.valueOf(total), Integer.valueOf(percent)));
        LiveCameraActions liveCameraActions = this.onTapListener;
        // Tapping needs both an interactive bind and a tap listener, and the accessibility click
        // action then gets a readable hint. Otherwise the card stays focusable but not clickable.
        if (interactive && liveCameraActions != null) {
            overlay.setClickable(true);
            overlay.setFocusable(true);
            overlay.setOnClickListener(new ActionClickListener8(18, liveCameraActions));
            ViewCompat.replaceAccessibilityAction(overlay, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, activity.getString(R.string.stream_goal_a11y_hint), null);
        } else {
            overlay.setOnClickListener(null);
            overlay.setClickable(false);
            overlay.setFocusable(true);
        }
        // Stored last so that the pulse check above compares against the previous bind's count.
        this.lastCount = count;
    }

    /**
     * With no card present, hide only hides the container. With a card, the removal thunk runs at
     * once under reduced motion, or after a 300 ms fade with an upward slide.
     */
    public final void hide() {
        ValueAnimator runningAnimator = this.progressAnimator;
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        View view = this.overlayView;
        if (view != null) {
            DispatchThunk removeOverlay = new DispatchThunk(0, this);
            boolean reducedMotion = false;
            try {
                reducedMotion = ViewEffects.isReducedMotion(this.activity);
            } catch (Throwable unused) {
            }
            if (reducedMotion) {
                removeOverlay.invoke();
                return;
            } else {
                view.animate().alpha(0.0f).translationY(-30.0f).setDuration(300L).withEndAction(new ActionRunnable4(27, removeOverlay)).start();
                return;
            }
        }
        this.container.setVisibility(View.GONE);
    }
}
