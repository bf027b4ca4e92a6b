package app.core;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.material.animation.AnimationUtils;

/** Material's animation interpolation helpers ({@link AnimationUtils}) under the names the callers use. */
public final class MathUtils2 {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /** Fallback when the theme defines no easing: linear, as Material's card helper uses. */
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = AnimationUtils.LINEAR_INTERPOLATOR;

    private MathUtils2() {
    }

    /** start + fraction * (end - start). */
    public static float lerp(float start, float end, float fraction) {
        return AnimationUtils.lerp(start, end, fraction);
    }

    /** start + round(fraction * (end - start)). */
    public static int lerpInt(float fraction, int start, int end) {
        return AnimationUtils.lerp(start, end, fraction);
    }

    /** start while fraction is below startFraction, end above endFraction, linear in between. */
    public static float mapRange(float start, float end, float startFraction, float endFraction, float fraction) {
        return AnimationUtils.lerp(start, end, startFraction, endFraction, fraction);
    }

    /** start + round(fraction * (end - start)). */
    public static int interpolate(float fraction, int start, int end) {
        return AnimationUtils.lerp(start, end, fraction);
    }
}
