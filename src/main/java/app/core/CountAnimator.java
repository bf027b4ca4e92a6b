package app.core;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/**
 * Counts a number shown in a TextView up or down to a new value. The value last shown is kept in
 * the view's tag, so the next call starts from there; the first call shows the value at once.
 */
public final class CountAnimator {
    private CountAnimator() {
    }

    public static void animateCountText(final TextView view, final int target, final Function1<Integer, String> format) {
        Object tag = view.getTag();
        view.setTag(target);
        if (!(tag instanceof Integer) || ((Integer) tag) == target) {
            view.setText(format.invoke(target));
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt((Integer) tag, target);
        animator.setDuration(600L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> view.setText(format.invoke((Integer) a.getAnimatedValue())));
        animator.start();
    }
}
