package app.core;

import android.view.View;

/**
 * Starts ViewTagStore's attention animation on a view that had no size yet: at the first layout
 * that gives the view a width and a height it unregisters itself and starts the animation.
 * ViewTagStore.cancelAnimation removes it before it fires.
 */
public final class DeferredAnimationStarter implements View.OnLayoutChangeListener {
    public final AnimationType animationType;
    public final int repeatCount;

    public DeferredAnimationStarter(AnimationType animationType, int repeatCount) {
        this.animationType = animationType;
        this.repeatCount = repeatCount;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        view.removeOnLayoutChangeListener(this);
        if (ViewTagStore.listeners.get(view) == this) {
            ViewTagStore.listeners.remove(view);
        }
        ViewTagStore.startAnimation(view, this.animationType, this.repeatCount);
    }
}
