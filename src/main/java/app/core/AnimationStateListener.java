/*
 * Resets state when an animator ends, switching on kind. Only kind 12 acts: it treats target as
 * the season overlay, clears its text and progress, and redraws it. It then releases
 * SeasonProvider's animator slot.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator end listener, by kind. Kind 12: the season effect run is over (SeasonProvider
 * applyThemeAnimation), so its overlay stops drawing.
 */
public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimationStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 12: {
                ThemeOverlayDrawable overlay = (ThemeOverlayDrawable) target;
                overlay.text = null;
                overlay.progress = 0f;
                overlay.invalidateSelf();
                // The identity check keeps a newer animator, started after this one, from being
                // cleared when this older run ends.
                if (SeasonProvider.themeAnimator == animation) {
                    SeasonProvider.themeAnimator = null;
                }
                break;
            }
            default:
                break;
        }
    }
}
