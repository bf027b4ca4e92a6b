/*
 * Back-gesture animation helper that shrinks a view toward fixed collapsed dimensions as progress
 * grows, and builds an animator that restores it. Collapse anchors the view at its bottom edge and
 * counter-scales each direct child vertically. The expand animator returns the view's X and Y
 * scale and each child's Y scale to 1, the only scales collapse changes.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.motion.MaterialBackAnimationHelper;

public final class ViewScaleEffect extends MaterialBackAnimationHelper<View> {
    public final float collapsedWidth, collapsedHeight;

    public ViewScaleEffect(View view) {
        super(view);
        Resources res = view.getResources();
        // The collapsed width and height come from two dimension resources and stay fixed for the
        // helper's lifetime.
        collapsedWidth = res.getDimension(2131165496);
        collapsedHeight = res.getDimension(2131165497);
    }

    public final AnimatorSet createExpandAnimator() {
        AnimatorSet expandSet = new AnimatorSet();
        View targetView = this.view;
        Property scaleXProp = View.SCALE_X;
        float[] toScaleX = {1.0F};
        expandSet.playTogether(ObjectAnimator.ofFloat(targetView, scaleXProp, toScaleX),
                ObjectAnimator.ofFloat(targetView, View.SCALE_Y, new float[]{1.0F}));
        // Only the scales are animated; the pivots set during collapse are left as they are.
        if (targetView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) targetView;
            int index = 0;
            while (index < group.getChildCount()) {
                View child = group.getChildAt(index);
                expandSet.playTogether(ObjectAnimator.ofFloat(child, View.SCALE_Y, new float[]{1.0F}));
                index++;
            }
        }
        expandSet.setInterpolator(new FastOutSlowInInterpolator());
        return expandSet;
    }

    public final void applyCollapseProgress(float rawProgress) {
        float interp = interpolateProgress(rawProgress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // A zero or negative size, such as before the first layout, skips the update so the
        // divisions below never divide by zero.
        if (!(width <= 0.0F) && !(height <= 0.0F)) {
            // Target scales are the collapsed size over the current size; a 40px collapsed width
            // on a 400px wide view gives 0.1, and the new scale is 1 minus the interpolated share
            // of that.
            float targetScaleX = this.collapsedWidth / width;
            float targetScaleY = this.collapsedHeight / height;
            float scaleXFraction = MathUtils2.lerp(0.0F, targetScaleX, interp);
            float scaleYFraction = MathUtils2.lerp(0.0F, targetScaleY, interp);
            float newScaleX = 1.0F - scaleXFraction;
            float newScaleY = 1.0F - scaleYFraction;
            if (!Float.isNaN(newScaleX) && !Float.isNaN(newScaleY)) {
                view.setScaleX(newScaleX);
                // A pivot at the full height keeps the bottom edge fixed while the view shrinks
                // upward.
                view.setPivotY(height);
                view.setScaleY(newScaleY);
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    int index = 0;
                    while (index < group.getChildCount()) {
                        View child = group.getChildAt(index);
                        // A pivot of minus the child's top puts each child's pivot at the parent's
                        // top edge.
                        child.setPivotY(-child.getTop());
                        // Counter-scale children so their content keeps its aspect ratio
                        float childScaleY = newScaleY != 0.0F ? newScaleX / newScaleY : 1.0F;
                        child.setScaleY(childScaleY);
                        index++;
                    }
                }
            }
        }
    }
}
