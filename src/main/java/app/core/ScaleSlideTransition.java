/*
 * Scales a view and counter-scales its children for a side-anchored gesture driven by a progress
 * fraction. The three offsets are read once as pixel sizes. Each call divides them by the current
 * view size, so at full progress the width changes by about one of the horizontal offsets and the
 * height shrinks by about verticalOffset. The view pivots on the gravity's horizontal edge, and
 * each child gets pivots and scales that make its combined scale equal on both axes.
 */
package app.core;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * ScaleSlide-Transition.
 *
 * <p>Skaliert eine View und ihre Kinder abhängig vom
 * Fortschritt, ausgehend von der Seite, die die
 * Gravity vorgibt.
 */
public final class ScaleSlideTransition
        extends ViewMotionHelper {

    public final float horizontalOffset;

    public final float horizontalStep;

    public final float verticalOffset;

    /** Beim Erstellen Dimens einmalig auflösen. */
    public ScaleSlideTransition(View view) {
        super(view);
        Resources res = view.getResources();
        this.horizontalOffset =
                res.getDimension(2131165501);
        this.horizontalStep =
                res.getDimension(2131165500);
        this.verticalOffset =
                res.getDimension(2131165502);
    }

    public final void applyTransition(
            int gravity,
            float velocityFraction,
            boolean isPredictiveBack) {
        // Progress is eased by the inherited interpolator before use.
        float f = interpolator.getInterpolation(velocityFraction);
        View view = this.view;

        int resolvedGravity = Gravity.getAbsoluteGravity(
                gravity,
                view.getLayoutDirection()
        );
        boolean isStart = (resolvedGravity & Gravity.LEFT) == Gravity.LEFT;
        // Growing happens for predictive back on a left-anchored view, or for other input on a
        // right-anchored one; every other case shrinks the width.
        boolean isGrowing = isPredictiveBack == isStart;

        int containerWidth = view.getWidth();
        int containerHeight = view.getHeight();

        // A view with no size yet would divide by zero below, so nothing is applied.
        if (containerWidth <= 0 || containerHeight <= 0) {
            return;
        }

        // Auf View-Größe normieren.
        float fractionWidth =
                horizontalOffset / (float) containerWidth;
        float stepWidth =
                horizontalStep / (float) containerWidth;
        // E.g. width 1000, horizontalStep 20, height 2000 and verticalOffset 40 give stepWidth
        // 0.02 and fractionHeight 0.02; growing at f = 1 gives scaleX 1.02 and scaleY 0.98.
        float fractionHeight = verticalOffset
                / (float) containerHeight;

        // Anchoring on the start edge keeps that side in place while the other side moves.
        view.setPivotX(
                isStart ? 0 : containerWidth);

        float xStepScaleValue =
                MathUtils2.lerp(
                        0.0f,
                        isGrowing ? stepWidth
                                : -fractionWidth,
                        f);
        float scaleX = 1f + xStepScaleValue;
        float scaleY = 1f - MathUtils2.lerp(
                0.0f, fractionHeight, f);

        // Guards against NaN reaching the view, e.g. from a NaN progress value.
        if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
            return;
        }
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);

        if (!(view
                instanceof ViewGroup viewGroup)) {
            return;
        }

        for (int i = 0;
             i < viewGroup.getChildCount(); i++) {
            View child =
                    viewGroup.getChildAt(i);
            // Pivot Y is the parent's top edge in the child's coordinates; in the non-start case
            // pivot X is the parent's left edge, e.g. a child at left 16 gets pivot X -16.
            float targetPivotX =
                    isStart ? containerWidth
                            - child.getRight()
                            + child.getWidth()
                            : -child.getLeft();
            child.setPivotX(targetPivotX);
            child.setPivotY(-child.getTop());

            float childScaleX = isGrowing
                    ? (1f - xStepScaleValue) : 1f;
            // The child's combined scale is childScaleX times scaleX on both axes, so children
            // keep their aspect ratio. With the numbers above: child scales 0.98 and 1.02, both
            // combined to 0.9996.
            float childScaleY = (scaleY != 0f)
                    ? childScaleX
                    * (scaleX / scaleY)
                    : 1f;
            if (Float.isNaN(childScaleX)
                    || Float.isNaN(childScaleY)) {
                continue;
            }
            child.setScaleX(childScaleX);
            child.setScaleY(childScaleY);
        }
    }
}
