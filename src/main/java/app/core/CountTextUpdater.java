/*
 * Animator update listener that writes the animator's current integer value onto a TextView
 * between a fixed prefix and suffix.
 */
package app.core;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class CountTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final String prefix;
    public final String suffix;
    public final TextView textView;

    public CountTextUpdater(TextView textView, String prefix, String suffix) {
        this.textView = textView;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast expects Integer values, as produced by ValueAnimator.ofInt; with prefix "+",
        // suffix " pts" and value 12 the text becomes "+12 pts".
        int intValue = ((Integer) DrawableFactory.animatedValue(valueAnimator)).intValue();
        String prefix = this.prefix;
        String suffix = this.suffix;
        this.textView.setText(prefix + intValue + suffix);
    }
}
