/*
 * Runs one of four preset animations or state changes on a LinearLayout, chosen by the mode fixed
 * at construction, so one Runnable type can be posted for each effect. Mode 0 pulses the scale
 * twice over 3.5 seconds. Mode 1 eases the scale back to 1. Mode 2 hides the layout and restores
 * full alpha. Any other mode plays one 0.8-second bounce.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.LinearLayout;
import android.view.View;

public final class AnimationRunnable implements Runnable {
    public final int mode;
    public final LinearLayout layout;

    public AnimationRunnable(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Values other than 0, 1 and 2, negatives included, all fall to the bounce branch.
        switch (this.mode) {
            case 0:
                AnimatorSet pulseSet = new AnimatorSet();
                // Five keyframes spread over 3500 ms give two 4% swells, so each rise or fall
                // lasts about 875 ms.
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(layout, "scaleX", 1f, 1.04f, 1f, 1.04f, 1f).setDuration(3500);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(layout, "scaleY", 1f, 1.04f, 1f, 1.04f, 1f).setDuration(3500);
                pulseSet.playTogether(new Animator[]{scaleXAnim, scaleYAnim});
                pulseSet.start();
                return;
            case 1:
                // A failure while starting the view-property animation is swallowed, and the run
                // simply ends.
                try {
                    layout.animate().scaleX(1f).scaleY(1f).setDuration(180).start();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 2:
                layout.setVisibility(View.GONE);
                // Alpha is reset after hiding so the layout is fully opaque the next time it is
                // shown.
                layout.setAlpha(1f);
                return;
            default:
                AnimatorSet bounceSet = new AnimatorSet();
                ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(layout, "scaleX", 1f, 1.05f, 1f).setDuration(800);
                ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(layout, "scaleY", 1f, 1.05f, 1f).setDuration(800);
                bounceSet.playTogether(new Animator[]{scaleXAnim2, scaleYAnim2});
                bounceSet.start();
                return;
        }
    }
}
