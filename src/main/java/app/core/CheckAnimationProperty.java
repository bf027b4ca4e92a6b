/*
 * Float property used by dynamic animations, with two modes selected by kind. Kind 0 drives a
 * ProgressDrawable's active-indicator fraction, exposed on a 0–10000 scale. When the drawable's
 * spec allows animation, setting the value also fades an amplitude effect in or out, using a
 * lazily created ValueAnimator, as the level enters or leaves the spec's range. Every other kind
 * passes the MaterialButton to its static helpers b and c.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.button.MaterialButton;

public final class CheckAnimationProperty extends FloatPropertyCompat {
    public final int kind;
    public CheckAnimationProperty(final String s, final int kind) {
        super(s);
        this.kind = kind;
    }
    @Override
    public float getValue(final Object o) {
        switch (kind) {
            case 0: {
                ProgressDrawable object = (ProgressDrawable) o;
                // The fraction is stored as 0..1 and reported multiplied by 10000; for example,
                // 0.25 reads as 2500.
                return (float) object.activeIndicator.fraction * 10000.0f;
            }
            default:
                return MaterialButton.b((MaterialButton) o);
        }
    }
    @Override
    public void setValue(final Object o, final float n) {
        switch (kind) {
            case 0: {
                final ProgressDrawable drawable = (ProgressDrawable)o;
                // This is the inverse of getValue: 2500 is stored as 0.25.
                drawable.activeIndicator.fraction = n / 10000.0f;
                drawable.invalidateSelf();
                // The level is truncated to an int before it is compared with the range.
                final int n2 = (int)n;
                final ProgressSpec spec = drawable.spec;
                if (spec.shouldAnimate(true)) {
                    Context context = drawable.context;
                    // The animator and both interpolators are created once and then reused. Each
                    // interpolator is resolved from a theme attribute and falls back to linear.
                    if (drawable.animator == null) {
                        final LinearInterpolator linear = MathUtils2.LINEAR_INTERPOLATOR;
                        drawable.enterInterpolator = UiUtils.resolveInterpolator(context, 2130969593, linear);
                        drawable.exitInterpolator = UiUtils.resolveInterpolator(context, 2130969585, linear);
                        drawable.animator = new ValueAnimator();
                        drawable.animator.setDuration(500L);
                        drawable.animator.setFloatValues(0.0f, 1.0f);
                        // The animator's own interpolator is cleared. A per-direction interpolator
                        // is instead stored in currentInterpolator before each start or reverse.
                        drawable.animator.setInterpolator(null);
                        drawable.animator.addUpdateListener(new AlphaUpdateListener(4, drawable));
                    }
                    // For example, with rangeStart 0.2 and rangeEnd 0.8 the window is 2000 to
                    // 8000: a level of 5000 gives 1 and a level of 9000 gives 0.
                    float n3;
                    // the effect is on only while the level lies inside the spec's range
                    if (n2 >= spec.rangeStart * 10000.0f && n2 <= spec.rangeEnd * 10000.0f) {
                        n3 = 1.0f;
                    }
                    else {
                        n3 = 0.0f;
                    }
                    final float target = drawable.targetValue;
                    final ValueAnimator animator = drawable.animator;
                    // The animation is restarted only when the target flips. A running animation
                    // is cancelled first; then start plays forward with the enter interpolator or
                    // reverse plays back with the exit interpolator.
                    if (n3 != target) {
                        if (animator.isRunning()) {
                            drawable.animator.cancel();
                        }
                        drawable.targetValue = n3;
                        if (n3 == 1.0f) {
                            drawable.currentInterpolator = drawable.enterInterpolator;
                            drawable.animator.start();
                        }
                        else {
                            drawable.currentInterpolator = drawable.exitInterpolator;
                            drawable.animator.reverse();
                        }
                    }
                    else if (!animator.isRunning()) {
                        drawable.activeIndicator.amplitude = n3;
                        drawable.invalidateSelf();
                    }
                    return;
                }
                // When the spec does not animate, only the fraction set above changes.
                return;
            }
            default: {
                MaterialButton.c((MaterialButton) o, n);
                return;
            }
        }
    }
}
