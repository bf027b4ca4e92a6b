package app.core;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.slider.Slider;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * Global layout listener that runs one of several layout reactions, chosen by {@code type}.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final Object target;

    /**
     * target must be the class its type expects, or onGlobalLayout throws ClassCastException.
     */
    public LayoutListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        // 0 updates the slider, 1 nested scrolling, 2 orientation layout, 3 font scale; any other
        // type debounces.
        switch (type) {
            case 0:
                // The slider's value labels are placed by Material's own (private) layout
                // handling; this only asks the slider to redraw after the layout pass.
                ((Slider) target).invalidate();
                return;
            case 1:
                View view = (View) target;
                try {
                    NestedScrollUtils.applyNestedScrolling(view);
                } catch (Throwable th) {}
                return;
            case 2:
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) target;
                activity.applyOrientationLayout();
                return;
            case 3:
                ((FontScaleAction) target).invoke();
                return;
            default:
                ViewVisibilityObserver ob = (ViewVisibilityObserver) target;
                Handler ha = ob.handler;
                // Clears everything pending on this handler, not just this listener's posts, then
                // restarts the 2-second delay, so the runnable fires only once layout has settled.
                ha.removeCallbacksAndMessages(null);
                ha.postDelayed(new SwitchRunnable(15, ob), 2000L);
                return;
        }
    }
}
