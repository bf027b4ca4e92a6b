/*
 * Watches layout changes on a view on behalf of a BottomAppBar behavior. It detaches itself once
 * the behavior's reference in n yields null.
 */
package app.core;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar$Behavior;

public final class BottomAppBarLayoutListener implements View.OnLayoutChangeListener {
    public final BottomAppBar$Behavior behavior;

    public BottomAppBarLayoutListener(BottomAppBar$Behavior bottomAppBar$Behavior) {
        this.behavior = bottomAppBar$Behavior;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // This runs on every layout pass. Removing the listener from inside the callback stops all
        // later calls for this view.
        if (this.behavior.n.get() == null) {
            view.removeOnLayoutChangeListener(this);
        } else {
            ThrowHelper.throwClassCast();
        }
    }
}
