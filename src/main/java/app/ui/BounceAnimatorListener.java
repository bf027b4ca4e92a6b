/*
 * Drives two looping effects from one ValueAnimator update listener, picked by kind. Kind 0 bobs
 * three dots up and down with staggered sine phases and fades them with the bounce. Any other kind
 * shakes a single TextView sideways.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class BounceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    /**
     * Peak offset in pixels: vertical lift for the dots, horizontal swing for the shake.
     */
    public final float distance;

    public BounceAnimatorListener(Object target, float distance, int kind) {
        this.kind = kind;
        this.target = target;
        this.distance = distance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int kind = this.kind;
        float distance = this.distance;
        Object target = this.target;
        switch (kind) {
            case 0 -> {
                // Kind 0 needs an array of at least three TextViews; a shorter array fails on the
                // index.
                TextView[] dots = (TextView[]) target;
                var fraction = animation.getAnimatedFraction();
                for (int i = 0; i < 3; i++) {
                    // Each dot lags 0.2 of a cycle behind the one before. At fraction 0.9, dot 2
                    // gets phase (0.9 + 0.4) % 1 = 0.3, so bounce = sin(0.3π) ≈ 0.81.
                    var phase = (fraction + i * 0.2f) % 1f;
                    var bounce = (float) Math.sin(phase * Math.PI);
                    if (bounce < 0f) {
                        bounce = 0f;
                    }
                    dots[i].setTranslationY(distance * bounce);
                    // Alpha runs from 0.4 at rest to 1.0 at the top of the bounce.
                    dots[i].setAlpha(0.4f + 0.6f * bounce);
                }
            }

            default -> {
                // The animated value must be a Float here, or the cast fails.
                var elapsed = ((Float) ShapeFactory.animatedValue(animation)).floatValue();
                // One unit of elapsed gives 1.25 full sine swings between -distance and +distance.
                var shake = (float) (Math.sin(elapsed * 2.5 * Math.PI) * distance);
                ((TextView) target).setTranslationX(shake);
            }
        }
    }
}
