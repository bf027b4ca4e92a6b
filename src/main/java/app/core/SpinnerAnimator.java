/*
 * Drives a circular indicator with one ObjectAnimator that animates the animationFraction property
 * from 0 to 1. It runs linearly, repeats forever and lasts spec.durationScale*333 ms per cycle.
 * ensureAnimator creates the animator lazily and only once, so start and applySpec call it before
 * use. updateDrawables then sets restarting, resets state to 1 and writes spec values into every
 * indicator. Callback registration, unregistration and stopAfterCycle do nothing in this animator.
 */
package app.core;

import android.animation.ObjectAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Iterator;

public final class SpinnerAnimator extends IndicatorAnimator {
    /**
     * Property binding that lets the ObjectAnimator drive this object's fraction by name.
     */
    public static final ViewProperty ANIMATION_FRACTION = new ViewProperty("animationFraction", 6, Float.class);
    public final FastOutSlowInInterpolator interpolator;
    public ObjectAnimator animator;
    public final CircularSpec spec;
    public boolean restarting;
    public float fraction;
    public int state;

    public SpinnerAnimator(CircularSpec spec) {
        super(3);
        this.state = 1;
        this.spec = spec;
        this.interpolator = new FastOutSlowInInterpolator();
    }

    @Override
    public final void cancel() {
        // Before the first start there is no animator, so cancel does nothing.
        if (animator != null) {
            this.animator.cancel();
        }

    }

    @Override
    public final void applySpec() {
        this.ensureAnimator();
        // The duration is re-read from the spec, and the product is truncated to whole
        // milliseconds. A scale of 1.5 gives 499 ms.
        this.animator.setDuration((long)(this.spec.durationScale * 333.0F));
        this.updateDrawables();
    }

    @Override
    public final void registerCallback(ProgressAnimationCallback callback) {
    }

    @Override
    public final void stopAfterCycle() {
    }

    @Override
    public final void start() {
        this.ensureAnimator();
        this.updateDrawables();
        this.animator.start();
    }

    @Override
    public final void unregisterCallback() {
    }

    public final void ensureAnimator() {
        if (this.animator == null) {
            this.animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, new float[]{0.0F, 1.0F});
            this.animator.setDuration((long)(this.spec.durationScale * 333.0F));
            // A null interpolator makes the animator run linearly. -1 is ValueAnimator.INFINITE.
            this.animator.setInterpolator(null);
            this.animator.setRepeatCount(-1);
            ObjectAnimator created = this.animator;
            created.addListener(new AnimatorCallbacks(8, this));
        }

    }

    public final void updateDrawables() {
        // Marks a restart and returns state to 1, the same value the constructor sets.
        this.restarting = true;
        this.state = 1;
        Iterator iterator = this.indicators.iterator();

        while(iterator.hasNext()) {
            LayoutTransform indicator = (LayoutTransform)iterator.next();
            BaseSpec baseSpec = this.spec;
            // Each indicator's width gets the first spec colour and its height gets half the
            // thickness. Integer division makes thickness 9 give 4.
            indicator.width = baseSpec.colors[0];
            indicator.height = baseSpec.thickness / 2;
        }

    }

}
