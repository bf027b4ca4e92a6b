package app.core;

import android.animation.TimeInterpolator;
import android.view.animation.BaseInterpolator;

/**
 * One keyframe of ViewTagStore's attention animations: where in the animation it sits (fraction,
 * 0 to 1), the property's value there, and the interpolator of the interval that ends at it
 * (null for none).
 */
public final class AnimationParams {
    public final float fraction;
    public final float value;
    public final TimeInterpolator interpolator;

    public AnimationParams(float fraction, float value, BaseInterpolator baseInterpolator) {
        this.fraction = fraction;
        this.value = value;
        this.interpolator = baseInterpolator;
    }
}
