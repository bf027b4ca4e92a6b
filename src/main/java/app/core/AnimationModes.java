package app.core;

import android.widget.TextView;

import java.util.HashSet;

/**
 * Count and badge animations of the profile header. {@link #pulsedKeys} remembers which one-shot
 * animations (for example "verified-pulse:u42") have already run, so re-binding does not replay them.
 */
public final class AnimationModes {
    public static final AnimationModes INSTANCE = new AnimationModes();

    /** Keys of one-shot animations that have already played in this process. */
    public static final HashSet<String> pulsedKeys = new HashSet<>();

    private AnimationModes() {
    }

    /** Shows a counter at once (compact form) and keeps the value in the tag for a later animation. */
    public static void setCount(AnimationModes modes, TextView view, int count) {
        view.setTag(count);
        view.setText(app.ui.AppUtils.formatCount(count));
    }

    /** Counts the view from the value it last showed to the new count. */
    public static void animateCount(AnimationModes modes, TextView view, int count) {
        CountAnimator.animateCountText(view, count, app.ui.AppUtils::formatCount);
    }

    /** Shows "count label", e.g. the number of shares next to its label. */
    public void showCount(int count, TextView view, String label) {
        view.setText(app.ui.AppUtils.formatCount(count) + " " + label);
    }

    /** Shows "count label" and reads the same text out to accessibility services. */
    public void setLabel(int count, TextView view, String label) {
        String text = app.ui.AppUtils.formatCount(count) + " " + label;
        view.setText(text);
        view.setContentDescription(text);
    }
}
