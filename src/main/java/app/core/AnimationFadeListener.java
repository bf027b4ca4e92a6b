/*
 * Animator listener with two modes chosen by the constructor. In mode 0 it swaps two views around
 * a fade. The boolean decides whether the start hook shows the first view and hides the second, or
 * the end hook hides the first and reveals the second at full alpha. In mode 1 it moves the
 * stories activity to the next story when the animator ends, unless the animator was cancelled or
 * is paused.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;

import me.velrator.friendstime.StoriesViewerActivity;

public final class AnimationFadeListener extends AnimatorListenerAdapter {
    public final KeyEvent.Callback companion;
    public final Object animated;
    /**
     * In mode 0 this is a fixed direction flag from the constructor. In mode 1 it starts false and
     * becomes true in onAnimationCancel.
     */
    public boolean cancelled;
    public final int kind;

    public AnimationFadeListener(boolean z, View view, View view2) {
        super();

        this.kind = 0;

        this.cancelled = z;

        this.animated = view;

        this.companion = view2;

    }


    @Override
    public final void onAnimationEnd(Animator animator2) {
        switch (this.kind) {
            case 0:
                View vtFading = (View) this.companion;
                if (!this.cancelled) {
                    ((View) this.animated).setVisibility(View.INVISIBLE);
                    vtFading.setAlpha(1.0f);
                    vtFading.setVisibility(View.VISIBLE);
                }
                break;

            default:
                // Android calls onAnimationEnd after onAnimationCancel as well, so the cancelled
                // flag stops a cancelled run from advancing to the next story.
                if (!this.cancelled && !((ValueAnimator) this.animated).isPaused()) {
                    int i = StoriesViewerActivity.NONE;
                    ((StoriesViewerActivity) this.companion).nextStory();
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                View vt2Fading = (View) this.companion;
                if (this.cancelled) {
                    ((View) this.animated).setVisibility(View.VISIBLE);
                    vt2Fading.setAlpha(0.0f);
                    vt2Fading.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationCancel(animator);
                break;

            default:
                this.cancelled = true;
                break;
        }
    }

    public AnimationFadeListener(ValueAnimator animator, StoriesViewerActivity activity) {
        super();

        this.kind = 1;

        this.animated = animator;

        this.companion = activity;

    }
}
