/*
 * One ValueAnimator listener whose kind decides what each animation frame drives: a bottom sheet
 * member, a tab strip's horizontal scroll, a text input layout member, or a text view's scale. The
 * target object must match the kind, and the animator must produce the matching value type,
 * because every branch casts both without checking.
 */
package app.core;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;

    public final Object target;

    public AnimatorUpdateAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                float slideValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // When this field is null the frame is skipped; otherwise the animated float goes
                // to its onSlide.
                SheetController2 sheetController2 = ((BottomSheetBehavior) target).j;
                if (sheetController2 != null) {
                    sheetController2.onSlide(slideValue);
                    return;
                }
                return;
            case 1:
                ((TabLayout) target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 2:
                ((TextInputLayout) target).x0.m(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                TextView textView = (TextView) target;
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The same value is applied on both axes, so the text grows and shrinks uniformly
                // around its pivot.
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                return;
        }
    }
}
