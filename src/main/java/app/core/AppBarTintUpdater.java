/*
 * Animates the tint of an AppBarLayout. It is registered as an update listener on a ValueAnimator
 * whose animated value is a Float. On each frame it blends the layout's w color with the default
 * color of the given ColorStateList, using the animated value as the weight. The blended color
 * becomes the fill of the SheetController2 target. It also tints the layout's x drawable when the
 * layout's y id matches targetId.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public final class AppBarTintUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList colors;
    public final SheetController2 tintTarget;
    public final Integer targetId;

    public AppBarTintUpdater(
            AppBarLayout appBarLayout,
            ColorStateList colors,
            SheetController2 tintTarget,
            Integer targetId
    ) {
        this.appBarLayout = appBarLayout;
        this.colors = colors;
        this.tintTarget = tintTarget;
        this.targetId = targetId;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object next;
        AppBarLayout appBarLayout = this.appBarLayout;
        AbstractCollection mLifts = appBarLayout.s;
        ArrayList mListeners = appBarLayout.r;
        // The cast requires the animator to produce Float values. That value goes to
        // ColorBlender.blend as the weight between the layout's w color and colors' default color.
        int colorForState = ColorBlender.blend((Float) valueAnimator.getAnimatedValue(), appBarLayout.w, this.colors.getDefaultColor());
        // The fill gets a single-color list, so every state of the target shows the same blended
        // color.
        ColorStateList valueOf = ColorStateList.valueOf(colorForState);
        SheetController2 target = tintTarget;
        target.setFillColor(valueOf);
        Drawable drawable = appBarLayout.x;
        if (drawable != null) {
            Integer num = appBarLayout.y;
            // Integer.equals compares values, not boxed identity. A null y skips the drawable tint
            // even when a drawable exists.
            if (num != null && num.equals(targetId)) {
                drawable.setTint(colorForState);
            }
        }
        if (!mListeners.isEmpty()) {
            int size = mListeners.size();
            int i = 0;
            while (i < size) {
                Object next2 = mListeners.get(i);
                i++;
                if (next2 == null) {
                    if (target.state.fillColor != null) {
                        throw null;
                    }
                    continue;
                }
                ThrowHelper.throwClassCast();
                return;
            }
        }
        if (!mLifts.isEmpty()) {
            Iterator iterator = mLifts.iterator();
            if (iterator.hasNext()) {
                next = iterator.next();
                next.getClass();
                ThrowHelper.throwClassCast();
            }
        }
    }
}
