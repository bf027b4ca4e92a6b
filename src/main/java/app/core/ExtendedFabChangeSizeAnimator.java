/*
 * Animates an extended floating action button between two sizes, with the direction fixed at
 * construction by shrinking. createAnimator fills the motion spec's width, height, padding and
 * label-opacity holders with the button's current values as start points and values from sizes as
 * end points. onAnimationStart cancels any animator the shared delegate still tracks and records
 * the new one. onAnimationEnd clears that reference and writes the target layout size.
 * restoreState applies the end state at once, and canSkipAnimation reports when no change is
 * needed.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.util.Preconditions;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabChangeSizeAnimator extends FabMotionStrategy {
    public final ExtendedFloatingActionButton fab;
    public final boolean shrinking;
    public final Measurable sizes;

    public ExtendedFabChangeSizeAnimator(ExtendedFloatingActionButton fab, CallbackDispatcher13 delegate, Measurable sizes, boolean shrinking) {
        super(fab, delegate);
        this.fab = fab;
        this.sizes = sizes;
        this.shrinking = shrinking;
    }

    /**
     * Only one size change runs per delegate, so the animator it still holds is cancelled before
     * this one is recorded. Because createAnimator reads the button's live size, a shrink started
     * during an expand continues from the current size. Horizontal scrolling keeps the label on
     * one line while the width changes.
     */
    @Override // app.core.FabMotionStrategy
    public void onAnimationStart(Animator animation) {
        Animator currentAnimator = (Animator) this.delegate.currentAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        this.delegate.currentAnimator = animation;
        this.fab.b0 = this.shrinking;
        this.fab.c0 = true;
        this.fab.setHorizontallyScrolling(true);
        this.fab.A();
    }

    /**
     * The change is skipped when b0 already equals shrinking, or when the button has no icon or an
     * empty label. For example, a shrink requested while b0 is already true is skipped.
     */
    @Override // app.core.FabMotionStrategy
    public boolean canSkipAnimation() {
        return this.shrinking == this.fab.b0 || this.fab.getIcon() == null || TextUtils.isEmpty(this.fab.getText());
    }

    /**
     * Sets the target size and padding from sizes at once, with no animation. When expanding, the
     * current layout width and height are first saved into f0 and g0, before the targets overwrite
     * them. With no layout params, only b0 is updated.
     */
    @Override // app.core.FabMotionStrategy
    public void restoreState() {
        this.fab.b0 = this.shrinking;
        ViewGroup.LayoutParams layoutParams = this.fab.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (!this.shrinking) {
            this.fab.f0 = layoutParams.width;
            this.fab.g0 = layoutParams.height;
        }
        layoutParams.width = this.sizes.getLayoutParams().width;
        layoutParams.height = this.sizes.getLayoutParams().height;
        if (this.shrinking) {
            this.fab.z(this.fab.e0);
        } else if (this.fab.getText() != null && this.fab.getText() != "") {
            this.fab.z(ColorStateList.valueOf(0));
        }
        // Padding start comes from sizes.getTopMargin and padding end from sizes.getLeftMargin;
        // top and bottom padding are kept as they are.
        this.fab.setPaddingRelative(this.sizes.getTopMargin(), this.fab.getPaddingTop(), this.sizes.getLeftMargin(), this.fab.getPaddingBottom());
        this.fab.requestLayout();
        this.fab.A();
    }

    /**
     * Only holders present in the spec are changed. For each one, the first holder's float values
     * run from the button's current value to the target, so an interrupted change picks up where
     * the button is now rather than from a fixed start.
     */
    @Override // app.core.FabMotionStrategy
    public AnimatorSet createAnimator() {
        FabMotionSpec spec = this.motionSpec;
        // Without an explicit spec, the default one for this direction is loaded once.
        if (spec == null) {
            if (this.defaultMotionSpec == null) {
                this.defaultMotionSpec = FabMotionSpec.fromResource(getIconResource(), this.context);
            }
            spec = Preconditions.checkNotNull(this.defaultMotionSpec);
        }
        if (spec.hasValues("width")) {
            PropertyValuesHolder[] holders = spec.getValues("width");
            holders[0].setFloatValues(this.fab.getWidth(), this.sizes.getWidth());
            spec.setValues("width", holders);
        }
        if (spec.hasValues("height")) {
            PropertyValuesHolder[] holders = spec.getValues("height");
            holders[0].setFloatValues(this.fab.getHeight(), this.sizes.getHeight());
            spec.setValues("height", holders);
        }
        if (spec.hasValues("paddingStart")) {
            PropertyValuesHolder[] holders = spec.getValues("paddingStart");
            holders[0].setFloatValues(this.fab.getPaddingStart(), this.sizes.getTopMargin());
            spec.setValues("paddingStart", holders);
        }
        if (spec.hasValues("paddingEnd")) {
            PropertyValuesHolder[] holders = spec.getValues("paddingEnd");
            holders[0].setFloatValues(this.fab.getPaddingEnd(), this.sizes.getLeftMargin());
            spec.setValues("paddingEnd", holders);
        }
        if (spec.hasValues("labelOpacity")) {
            PropertyValuesHolder[] holders = spec.getValues("labelOpacity");
            int originalAlpha = Color.alpha(this.fab.getCurrentOriginalTextColor());
            int currentAlpha = Color.alpha(this.fab.getCurrentTextColor());
            // Start opacity is the current label alpha over the original alpha, so 128 over 255
            // gives about 0.5. An original alpha of 0 yields 0 instead of dividing by zero.
            float startOpacity = originalAlpha != 0 ? (float) currentAlpha / originalAlpha : 0.0f;
            float endOpacity = this.shrinking ? 1.0f : 0.0f;
            holders[0].setFloatValues(startOpacity, endOpacity);
            spec.setValues("labelOpacity", holders);
        }
        return createAnimatorSet(spec);
    }

    @Override // app.core.FabMotionStrategy
    public int getIconResource() {
        return this.shrinking ? 2130837541 : 2130837540;
    }

    /**
     * Clearing the delegate's animator means the next start finds nothing to cancel. The layout
     * params are set to the targets again, but requestLayout is not called here.
     */
    @Override // app.core.FabMotionStrategy
    public void onAnimationEnd() {
        this.delegate.currentAnimator = null;
        this.fab.c0 = false;
        this.fab.setHorizontallyScrolling(false);
        ViewGroup.LayoutParams layoutParams = this.fab.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = this.sizes.getLayoutParams().width;
        layoutParams.height = this.sizes.getLayoutParams().height;
    }
}
