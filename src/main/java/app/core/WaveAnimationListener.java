/*
 * Animates text views from a ValueAnimator, and mode decides what target holds: a nonzero mode
 * shakes one TextView sideways, while mode 0 bobs and fades three TextViews in a staggered wave.
 */
package app.core;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class WaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final float amplitude;
    public WaveAnimationListener(Object target, float amplitude, int mode) {
        this.mode = mode;
        this.target = target;
        this.amplitude = amplitude;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator a) {
        if (this.mode != 0) {
            // Needs a Float animated value; going from 0 to 1 spans 1.25 sine periods, reaching
            // full amplitude when the value is 0.2.
            float v = (float)(Math.sin((double)((Float) a.getAnimatedValue()).floatValue() * 2.5 * 3.141592653589793) * (double)this.amplitude);
            ((TextView)this.target).setTranslationX(v);
            return;
        }
        float groupProgress = a.getAnimatedFraction();
        int i = 0;
        while (i < 3) {
            int i2 = i + 1;
            // Each view lags 0.2 of a cycle, so fraction 0.3 gives phases 0.3, 0.5 and 0.7, and
            // waves 0.81, 1.0 and 0.81.
            float wave = (float)Math.sin((double)((groupProgress + ((float)i) * 0.2f) % 1.0f) * 3.141592653589793);
            if (wave < 0.0f) wave = 0.0f;
            ((TextView[])this.target)[i].setTranslationY(this.amplitude * wave);
            ((TextView[])this.target)[i].setAlpha(0.4f + 0.6f * wave);
            i = i2;
        }
    }
    public final int mode;
}
