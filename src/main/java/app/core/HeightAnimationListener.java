package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.view.View;

/**
 * End of ExpandableViewHelper's height animation: a hidden view goes GONE, and the view gets its
 * wrap-content height and full opacity back. A cancelled animation (a newer one took over) leaves
 * the view to that newer one.
 */
public final class HeightAnimationListener extends AnimatorListenerAdapter {
    public final boolean hidden;
    public final ExpandableViewHelper helper;
    public final ViewGroup.LayoutParams layoutParams;
    private boolean cancelled;

    public HeightAnimationListener(boolean hidden, ExpandableViewHelper helper, ViewGroup.LayoutParams layoutParams) {
        this.hidden = hidden;
        this.helper = helper;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.cancelled) {
            return;
        }
        if (this.hidden) {
            this.helper.view.setVisibility(View.GONE);
        }
        this.layoutParams.height = -2;
        this.helper.view.setLayoutParams(this.layoutParams);
        this.helper.view.setAlpha(1.0f);
        if (this.helper.animator == animation) {
            this.helper.animator = null;
        }
    }
}
