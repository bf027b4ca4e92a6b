/*
 * A Runnable that repeats itself until a stop condition holds, with kind choosing the job. Kind 0
 * steps an app bar fling from an OverScroller once per animation frame. Kind 1 pulses a view every
 * 30 seconds until a shared-preferences flag is set. The three Object fields hold different types
 * for each kind, and each constructor fixes the kind that run uses to cast them.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

public final /* synthetic */ class DelayedViewTask implements Runnable {
    /**
     * host is the header view for kind 0 and the Context for kind 1. anchor is the
     * CoordinatorLayout or a WeakReference to the pulsed view. payload is the fling behavior or
     * the Handler that reschedules the pulse.
     */
    public final /* synthetic */ Object host;
    public final /* synthetic */ Object anchor;
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object payload;

    public DelayedViewTask(AppBarFlingBehavior appBarFlingBehavior, CoordinatorLayout coordinatorLayout, View view) {
        this.kind = 0;
        this.payload = appBarFlingBehavior;
        this.anchor = coordinatorLayout;
        this.host = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.anchor;
                AppBarFlingBehavior behavior = (AppBarFlingBehavior) this.payload;
                View view = (View) this.host;
                if (view != null) {
                    OverScroller overScroller = behavior.scroller;
                    if (overScroller != null) {
                        // While the scroller still has offset to compute, it applies the current Y
                        // and posts this same task for the next animation frame. A null view or a
                        // null scroller ends the loop.
                        if (overScroller.computeScrollOffset()) {
                            behavior.setHeaderOffset(coordinatorLayout, view, behavior.scroller.getCurrY());
                            view.postOnAnimation(this);
                            return;
                        }
                        // After the fling ends, the behavior and the view are cast to
                        // AppBarLayout.BaseBehavior and AppBarLayout. Any other types would throw
                        // ClassCastException here.
                        AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                        AppBarLayout appBarLayout = (AppBarLayout) view;
                        baseBehavior.o(coordinatorLayout, appBarLayout);
                        if (appBarLayout.l) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.l(coordinatorLayout)));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // The view is held weakly so that the repeating task does not keep it alive. A
                // collected or detached view stops the repeat.
                View view2 = (View) ((WeakReference) this.anchor).get();
                if (view2 != null) {
                    if (view2.isAttachedToWindow()) {
                        HandlerHolder handlerHolder = ViewEffects.handlerHolder;
                        SharedPreferences sharedPreferences = ((Context) this.host).getSharedPreferences("ft_micro_polish", 0);
                        sharedPreferences.getClass();
                        // It pulses and reposts itself 30000 ms later only while
                        // "lp_done:post_like" is false or absent. Once the flag is true, the chain
                        // ends on the next run.
                        if (!sharedPreferences.getBoolean("lp_done:post_like", false)) {
                            PulseEffects.animatePulse(view2);
                            ((Handler) this.payload).postDelayed(this, 30000L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public DelayedViewTask(WeakReference weakReference, Context context, Handler handler) {
        this.kind = 1;
        this.anchor = weakReference;
        this.host = context;
        this.payload = handler;
    }
}
