/*
 * Animation callback that sets each animated integer as the height of the overlay's root view and
 * fades the view in step with it. The alpha is the height divided by maxHeight, clamped to 0..1.
 */
package app.core;

import ft.ImageLoader;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final StatsOverlay target;
    public final int maxHeight;

    public HeightAnimatorListener(StatsOverlay statsOverlay, int maxHeight) {
        this.target = statsOverlay;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) DrawableFactory.getAnimatedValue(valueAnimator);
        View view = this.target.root;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that has no layout params is left unchanged for this frame.
        if (lp == null) return;

        lp.height = intValue;
        view.setLayoutParams(lp);
        // For example, a height of 60 with a maxHeight of 120 gives alpha 0.5.
        view.setAlpha(ImageLoader.coerceFloat((float) intValue / this.maxHeight, 0.0f, 1.0f));
    }
}
