package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * View tree helpers: collecting text views, the tap effect, padding with a fresh background.
 */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    /** Adds every TextView under view to out, depth first in child order. */
    public static void collectTextViews(View view, List out) {
        if (view instanceof TextView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), out);
            }
        }
    }

    /** The press effect of a tapped row (MotionUtils, which respects reduced motion). */
    public static void afterTap(View view) {
        MotionUtils.animatePress(view);
    }

    public static GradientDrawable padWithBackground(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }
}
