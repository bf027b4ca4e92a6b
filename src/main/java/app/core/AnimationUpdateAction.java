/*
 * A single update listener whose action code picks one of four per-frame behaviours for a
 * ValueAnimator. The target and extra are cast to types that depend on that code. Code 0 pushes
 * the animated float to a SheetController2 and, when it is one, to the app bar's drawable. Code 1
 * invalidates an AnimatedDrawable when its AnimationState allows. Code 2 writes a prefixed integer
 * into a TextView, and any other code forwards to ViewPropertyAnimatorCompat. Callers must pair
 * each code with matching target and extra types, or the casts throw.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class AnimationUpdateAction implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public AnimationUpdateAction(Object target, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int action = this.action;
        Object extra = this.extra;
        Object target = this.target;
        switch (action) {
            case 0: {
                AppBarLayout appBarLayout = (AppBarLayout) target;
                SheetController2 controller = (SheetController2) extra;
                int i = AppBarLayout.B;
                // The animator must produce Float values here. The same value drives both the
                // controller and a matching background drawable, so the two stay in step.
                float value = (Float) animation.getAnimatedValue();
                controller.setProgress(value);
                Drawable bg = appBarLayout.x;
                if (bg instanceof SheetController2) {
                    ((SheetController2) bg).setProgress(value);
                }
                Iterator iterator = appBarLayout.r.iterator();
                if (!iterator.hasNext()) {
                    Iterator it2 = appBarLayout.s.iterator();
                    if (it2.hasNext()) {
                        it2.next().getClass();
                        ThrowHelper.throwClassCast();
                    }
                } else {
                    iterator.next().getClass();
                    ThrowHelper.throwClassCast();
                }
                break;
            }
            case 1: {
                Drawable drawable = (AnimatedDrawable) target;
                AnimationState animState = (AnimationState) extra;
                // checkAndProcess(true) is always called first. The drawable is redrawn only when
                // it returns true, the counter is nonzero and the drawable is visible; otherwise
                // the frame is dropped.
                if (animState.checkAndProcess(true) && animState.counter != 0 && drawable.isVisible()) {
                    drawable.invalidateSelf();
                }
                break;
            }
            // The animated value is unwrapped to an Integer and turned into a string. For a value
            // of 42, the text becomes applyPrefix(extra, "", "42").
            case 2: {
                ((TextView) target).setText(StringPrefixUtils.applyPrefix((String) extra, "", String.valueOf(((Integer) DrawableFactory.unwrap(animation)).intValue())));
                break;
            }
            default: {
                // Target and extra are passed on together with the animator, and no other work is
                // done here.
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) target, (View) extra, animation);
                break;
            }
        }
    }
}
