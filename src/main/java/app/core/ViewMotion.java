package app.core;

import android.view.View;

/**
 * Press feedback on a view, handing on to MotionUtils (which respects reduced motion).
 */
public final class ViewMotion {
    private ViewMotion() {
    }

    public static void animatePress(View view) {
        MotionUtils.animatePress(view);
    }
}
