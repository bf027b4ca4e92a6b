package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import okhttp3.Request;

/**
 * Short view animations and touch feedback, handing on to MotionUtils; all of them respect the
 * reduced-motion setting that MotionUtils reads.
 */
public final class ViewEffects {
    /** The main-thread Handler, created on first use (shared with ViewUtils). */
    public static final SynchronizedLazy handlerHolder = ViewUtils.handlerHolder;

    private ViewEffects() {
    }

    public static boolean isReducedMotion(Context context) {
        return MotionUtils.isReducedMotion(context);
    }

    public static boolean reduceMotion(Context context) {
        return MotionUtils.isReducedMotion(context);
    }

    public static void animatePress(View view) {
        MotionUtils.animatePress(view);
    }

    public static void animateClick(View view) {
        MotionUtils.animatePress(view);
    }

    public static void handleClick(View view) {
        MotionUtils.animatePress(view);
    }

    public static void playClickEffect(View view) {
        MotionUtils.animatePress(view);
    }

    public static void playClickFeedback(View view) {
        MotionUtils.animatePress(view);
    }

    public static void pulse(View view) {
        MotionUtils.animatePulse(view);
    }

    public static void animatePulse(View view) {
        MotionUtils.animatePulse(view);
    }

    public static void animatePop(View view) {
        MotionUtils.animatePop(view);
    }

    /** Pops the button when it becomes active (liked); no animation when it is switched off. */
    public static void animateBounce(View view, boolean active) {
        if (active) {
            MotionUtils.animatePop(view);
        }
    }

    public static void animateIn(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void fadeIn(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void fadeInSlide(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void runEnterSpringAnim(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    /** Cancels the view's running property animation and returns the view. */
    public static <T extends View> T cancelViewAnimation(T view) {
        view.animate().cancel();
        return view;
    }

    /** Counts the text up from 0 to value; with reduced motion the value is set at once. */
    public static void animateNumber(TextView textView, int value) {
        if (MotionUtils.isReducedMotion(textView.getContext()) || value <= 0) {
            textView.setText(String.valueOf(value));
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(600L);
        animator.setInterpolator(MotionUtils.decelerateInterpolator);
        animator.addUpdateListener(a -> textView.setText(String.valueOf(a.getAnimatedValue())));
        animator.start();
    }

    /** Puts Material's drag handle on top of a bottom sheet's content. */
    public static void addDragHandle(ViewGroup container) {
        container.addView(new BottomSheetDragHandleView(container.getContext()), 0);
    }

    public static Request.Builder withUrl(String prefix, int id, Request.Builder builder) {
        return builder.url(prefix + id);
    }

    public static void styleText(TextView view, CharSequence text, TextView target, int styleRes, int color) {
        view.setText(text);
        TextViewCompat.setTextAppearance(target, styleRes);
        target.setTextColor(color);
    }
}
