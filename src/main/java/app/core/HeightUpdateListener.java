package app.core;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * One frame of ExpandableViewHelper's height animation: the view gets the animated height, and
 * fades with it (growing towards targetHeight fades in, shrinking fades out).
 */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams layoutParams;
    public final ExpandableViewHelper helper;
    public final int targetHeight;
    public final int startHeight;

    public HeightUpdateListener(ViewGroup.LayoutParams layoutParams, ExpandableViewHelper helper, int targetHeight, int startHeight) {
        this.layoutParams = layoutParams;
        this.helper = helper;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int height = ((Integer) animation.getAnimatedValue()).intValue();
        this.layoutParams.height = height;
        this.helper.view.setLayoutParams(this.layoutParams);
        float fraction = animation.getAnimatedFraction();
        this.helper.view.setAlpha(this.targetHeight > this.startHeight ? fraction : 1.0f - fraction);
    }
}
