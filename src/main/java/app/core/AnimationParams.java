package app.core;

import android.animation.TimeInterpolator;
import android.view.animation.BaseInterpolator;

public final class AnimationParams {
    public final float endValue;
    public final TimeInterpolator interpolator;
    public final float startValue;

    public AnimationParams(float startValue, float endValue, BaseInterpolator baseInterpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = baseInterpolator;
    }
}
