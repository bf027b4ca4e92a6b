/*
 * Click listener for a status view that first plays a press animation on the clicked view. It then
 * acts by kind: kind 0 closes the hosting activity, kind 1 opens a web page, and any other kind
 * runs the view's optional callback.
 */
package app.core;

import android.view.View;

public final class ClickHandler3 implements View.OnClickListener {
    public final int kind;
    public final StatusView host;

    public ClickHandler3(StatusView pageScaffold, int kind) {
        this.kind = kind;
        this.host = pageScaffold;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int kind = this.kind;
        StatusView pageScaffold = this.host;
        switch (kind) {
            case 0: {
                // getClass() is called only so that a null view throws here, before the animation
                // starts.
                v.getClass();
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(v);
                pageScaffold.activity.finish();
                break;
            }
            case 1: {
                v.getClass();
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(v);
                pageScaffold.openWebPage();
                break;
            }
            default: {
                v.getClass();
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(v);
                Action action = pageScaffold.callback;
                // The callback may be unset, and in that case the click only animates.
                if (action != null) {
                    action.invoke();
                }
                break;
            }
        }
    }
}
