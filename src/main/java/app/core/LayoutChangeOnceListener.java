package app.core;

import android.view.View;

import java.util.WeakHashMap;

public final class LayoutChangeOnceListener implements View.OnLayoutChangeListener {
    public final AnimationType target;
    public final int slot;

    public LayoutChangeOnceListener(AnimationType type, int i) {
        this.target = type;
        this.slot = i;
    }

    // Starts the animation once the view has a non-empty size, then unregisters itself.
    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        view.getClass();
        // Width is right minus left and height is bottom minus top. A pass with zero size keeps
        // the listener attached.
        if (i3 - i > 0 && i4 - i2 > 0) {
            view.removeOnLayoutChangeListener(this);
            WeakHashMap weakHashMap = ViewTagStore.listeners;
            // A listener that was replaced in ViewTagStore.listeners only detaches and never
            // starts an animation.
            if (weakHashMap.get(view) == this) {
                weakHashMap.remove(view);
                WeakHashMap weakHashMap2 = ViewTagStore.animators;
                ViewTagStore.startAnimation(view, this.target, this.slot);
            }
        }
    }
}
