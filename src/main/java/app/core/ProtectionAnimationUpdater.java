/*
 * Routes animator frames to one of two static Protection callbacks, chosen once by the variant
 * given at construction. This lets one listener class serve two different animations of the same
 * Protection object.
 */
package app.core;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

public final class ProtectionAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final Protection protection;

    public ProtectionAnimationUpdater(Protection protection, int i) {
        this.variant = i;
        this.protection = protection;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.variant) {
            case 0:
                Protection.b(this.protection, animation);
                return;
            default:
                Protection.a(this.protection, animation);
                return;
        }
    }
}
