/*
 * When an animation ends, puts the view back to scale 1 and the stored vertical offset. The
 * controller's bounceAnimator is cleared only if it is this animation, so one started since is
 * kept.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewResetAnimatorListener extends AnimatorListenerAdapter {

    public final View view;
    public final float translationY;
    public final NavIndicatorController owner;

    public ViewResetAnimatorListener(View view, float y, NavIndicatorController host) {
        this.view = view;
        this.translationY = y;
        this.owner = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = this.view;

        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationY(this.translationY);

        NavIndicatorController navCtrl = this.owner;
        if (navCtrl.bounceAnimator == animation) {
            navCtrl.bounceAnimator = null;
        }
    }
}
