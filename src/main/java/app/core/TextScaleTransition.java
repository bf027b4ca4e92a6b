/*
 * A transition that records a TextView's horizontal scale at the start and end of a scene change.
 * It builds a ValueAnimator between the two values and registers an AnimatorUpdateAdapter bound to
 * the end view. Views that are not TextViews record nothing and get no animator. Only scaleX is
 * read; scaleY is never captured.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public final class TextScaleTransition extends Transition {

    @Override // androidx.transition.Transition
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            // Both capture methods use the same key, so createAnimator compares like with like.
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override // androidx.transition.Transition
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override // androidx.transition.Transition
    public final Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        float f;
        // Returns no animator when either state is missing, as for a view that appears or
        // disappears, or when either view is not a TextView.
        if (transitionValues == null || transitionValues2 == null || !(transitionValues.view instanceof TextView) || !(transitionValues2.view instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) transitionValues2.view;
        Map map = transitionValues.values;
        Map map2 = transitionValues2.values;
        // A missing value is treated as scale 1.0.
        if (map.get("android:textscale:scale") != null) {
            f = ((Float) map.get("android:textscale:scale")).floatValue();
        } else {
            f = 1.0f;
        }
        final float floatValue = map2.get("android:textscale:scale") != null ? ((Float) map2.get("android:textscale:scale")).floatValue() : 1.0f;
        // The floats are compared exactly. Example: a start of 1.0 and an end of 1.5 give an
        // animator from 1.0 to 1.5, while 1.2 and 1.2 give null and no animation.
        if (f == floatValue) {
            return null;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(f, floatValue);
        // The listener is bound to the end-state view, not the start one.
        ofFloat.addUpdateListener(new app.core.AnimatorUpdateAdapter(3, textView));
        return ofFloat;
    }
}
