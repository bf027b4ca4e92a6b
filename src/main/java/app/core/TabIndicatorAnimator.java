/*
 * Positions a TabLayout selection indicator between two tabs as selectionFraction moves from 0 to
 * 1, in a style chosen by variant. Variant 0 slides the indicator with its left and right edges on
 * different easing curves. Any other variant jumps it to the nearer tab and changes its alpha. In
 * both styles only the horizontal bounds change, and top and bottom are kept.
 */
package app.core;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends MultiTypeHelper {
    public final int variant;

    public TabIndicatorAnimator(int i) {
        super(17);
        this.variant = i;
    }

    @Override
    public final void applyIndicatorBounds(TabLayout tabLayout, View startTab, View endTab, float selectionFraction, Drawable drawable) {
        switch (this.variant) {
            case 0:
                RectF startTabBounds = MultiTypeHelper.tabBounds(tabLayout, startTab);
                RectF endTabBounds = MultiTypeHelper.tabBounds(tabLayout, endTab);
                // When moving right, the left edge is weighted by 1 − cos and the right edge by
                // sin, so the indicator stretches mid-move. At fraction 0.5 the weights are about
                // 0.29 and 0.71. When moving left, the two curves swap.
                float t1 = (float) (1.0d - Math.cos((selectionFraction * 3.141592653589793d) / 2.0d));
                float t2 = (float) Math.sin((selectionFraction * 3.141592653589793d) / 2.0d);
                if (!(startTabBounds.left < endTabBounds.left)) {
                    t1 = (float) Math.sin((selectionFraction * 3.141592653589793d) / 2.0d);
                    t2 = (float) (1.0d - Math.cos((selectionFraction * 3.141592653589793d) / 2.0d));
                }
                drawable.setBounds(MathUtils2.lerpInt(t1, (int) startTabBounds.left, (int) endTabBounds.left), drawable.getBounds().top, MathUtils2.lerpInt(t2, (int) startTabBounds.right, (int) endTabBounds.right), drawable.getBounds().bottom);
                return;
            default:
                // Below 0.5 the bounds stay on the start tab and the range 0–0.5 is mapped with
                // endpoints 1 to 0. From 0.5 on they sit on the end tab, with the range 0.5–1
                // mapped 0 to 1, and the result is scaled to a 0–255 alpha.
                RectF roundedTabBounds = MultiTypeHelper.tabBounds(tabLayout, selectionFraction < 0.5f ? startTab : endTab);
                float alphaFraction = selectionFraction < 0.5f ? MathUtils2.mapRange(1.0f, 0.0f, 0.0f, 0.5f, selectionFraction) : MathUtils2.mapRange(0.0f, 1.0f, 0.5f, 1.0f, selectionFraction);
                drawable.setBounds((int) roundedTabBounds.left, drawable.getBounds().top, (int) roundedTabBounds.right, drawable.getBounds().bottom);
                drawable.setAlpha((int) (alphaFraction * 255.0f));
                return;
        }
    }
}
