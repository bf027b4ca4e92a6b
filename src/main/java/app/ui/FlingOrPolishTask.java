/*
 * Runs one of two repeating jobs, chosen by the constructor that built it. Mode 0 steps a scroll
 * on a coordinator layout child once per animation frame and, when the scroll ends, hands the
 * final layout to the AppBarLayout behavior. Mode 1 pulses a view every 30 seconds until a saved
 * preference marks the hint as done or the view is detached.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

public final class FlingOrPolishTask implements Runnable {
    /**
     * The three fields hold different types per mode: layout, view and behavior in mode 0, and a
     * weak view reference, context and handler in mode 1.
     */
    public final Object container;
    public final Object target;
    public final Object owner;
    public final int mode;

    public FlingOrPolishTask(kb2 behavior, CoordinatorLayout coordinatorLayout, View view) {
        this.mode = 0;
        this.owner = behavior;
        this.container = coordinatorLayout;
        this.target = view;
    }

    public FlingOrPolishTask(WeakReference weakReference, Context context, Handler handler) {
        this.mode = 1;
        this.container = weakReference;
        this.target = context;
        this.owner = handler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.container;
                kb2 behavior = (kb2) this.owner;
                View view = (View) this.target;
                // While computeScrollOffset reports more movement, i gets the current Y and the
                // task reposts itself for the next frame; a null d or view ends the run at once.
                if (view != null && (behavior.d != null)) {
                    if (behavior.d.computeScrollOffset()) {
                        behavior.i(coordinatorLayout, view, behavior.d.getCurrY());
                        view.postOnAnimation(this);
                        return;
                    } else {
                        // Once the scroll ends, these casts require an AppBarLayout.BaseBehavior
                        // and an AppBarLayout, or a ClassCastException is thrown.
                        AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                        AppBarLayout appBarLayout = (AppBarLayout) view;
                        baseBehavior.o(coordinatorLayout, appBarLayout);
                        if (appBarLayout.l) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.l(coordinatorLayout)));
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                // The view is held weakly, so a pending repeat does not keep it alive; a cleared
                // or detached view ends the cycle.
                View attachedView = (View) ((WeakReference) this.container).get();
                if (attachedView == null || !attachedView.isAttachedToWindow()) {
                    return;
                }
                d46 lazy = ClickFeedback.lazyState;
                Context context = (Context) this.target;
                SharedPreferences sharedPreferences = context.getSharedPreferences("ft_micro_polish", 0);
                sharedPreferences.getClass();
                if (sharedPreferences.getBoolean("lp_done:post_like", false)) {
                    return;
                }
                ViewAnimator.pulse(attachedView);
                // Repeat until the hint has been marked as done.
                ((Handler) this.owner).postDelayed(this, 30000L);
                return;
        }
    }
}
