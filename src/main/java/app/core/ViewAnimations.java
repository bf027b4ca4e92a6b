/*
 * Gives views short motion effects, all handed on to MotionUtils. The three fade names run the
 * same fade-and-slide, and animatePress and pressBounce run the same press, so a change in
 * MotionUtils changes every alias.
 */
package app.core;

import android.view.View;

/**
 * Short view animations, handing on to MotionUtils (which respects reduced motion).
 */
public final class ViewAnimations {
    /**
     * Private, so the class is used only through its static methods.
     */
    private ViewAnimations() {
    }

    public static void animateIn(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void fadeInSlide(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void slideIn(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    public static void animatePress(View view) {
        MotionUtils.animatePress(view);
    }

    public static void pressBounce(View view) {
        MotionUtils.animatePress(view);
    }

    public static void animatePop(View view) {
        MotionUtils.animatePop(view);
    }

    public static void pulse(View view) {
        MotionUtils.animatePulse(view);
    }
}
