/*
 * Applies a running ValueAnimator's current float value to one view, and mode picks the effect:
 * plain alpha, a fade-out while the view grows, or plain scale on both axes.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import me.velrator.friendstime.ChatActivity;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View target;

    public AnimationUpdateListener(View view, int mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.target;
        switch (this.mode) {
            case 0: {
                int none = ChatActivity.NONE;
                view.setAlpha((Float) DrawableFactory.animatedValue(valueAnimator));
                return;
            }
            case 1: {
                float floatValue = (Float) DrawableFactory.animatedValue(valueAnimator);
                // Maps a value of 0..1 to a scale of 0.7..1.4 while alpha falls from 1 to 0; for
                // example, 0.5 gives scale 1.05 and alpha 0.5.
                float scale = floatValue * 0.7f + 0.7f;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(1.0f - floatValue);
                return;
            }
            default: {
                // Every mode other than 0 or 1 uses the animated value directly as the scale.
                float floatValue = (Float) DrawableFactory.animatedValue(valueAnimator);
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            }
        }
    }
}
