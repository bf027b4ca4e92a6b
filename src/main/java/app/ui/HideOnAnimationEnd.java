/*
 * Animation listener that sets the target's view to GONE when the animation ends; start and repeat
 * events are ignored, so the view stays visible until the end.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.View;

public final class HideOnAnimationEnd implements Animation.AnimationListener {
    public final AnimatedView target;

    public HideOnAnimationEnd(AnimatedView animation) {
        this.target = animation;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.target.view.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
