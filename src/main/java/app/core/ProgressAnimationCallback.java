/*
 * When the drawable animation ends, switches the indicator to determinate mode and calls
 * updateProgress with the progress value and animate flag stored on the indicator.
 */
package app.core;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class ProgressAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final ProgressIndicatorBase drawable;

    public ProgressAnimationCallback(ProgressIndicatorBase progressIndicator) {
        this.drawable = progressIndicator;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        ProgressIndicatorBase progressIndicator = this.drawable;
        progressIndicator.setIndeterminate(false);
        progressIndicator.updateProgress(progressIndicator.storedProgress, progressIndicator.storedAnimate);
    }
}
