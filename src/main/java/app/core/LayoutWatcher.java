/*
 * Global-layout listener that does one of two jobs depending on mode. Mode 0 debounces
 * host.backgroundApplier so it runs once, 150 ms after the last layout pass; any other mode treats
 * host as a MainActivity and tracks whether the soft keyboard is showing, notifying it only when
 * that changes.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import me.velrator.friendstime.MainActivity;

public final class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;

    public final View view;

    public final ActionHost host;

    public LayoutWatcher(View view, ActionHost host, int mode) {
        this.mode = mode;
        this.view = view;
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                View view = this.view;
                DeferredTask4 deferredTask4 = this.host.backgroundApplier;
                // Removing the pending run first means layouts at 0, 50 and 100 ms leave a single
                // run at 250 ms.
                view.removeCallbacks(deferredTask4);
                view.postDelayed(deferredTask4, 150);
                return;
            default:
                View view2 = this.view;
                // In this mode host must be a MainActivity, or the cast throws ClassCastException.
                MainActivity mainActivity = (MainActivity) this.host;
                String str = MainActivity.TAG;
                boolean imeVisible = false;
                // Null insets, or any failure while reading them, count as keyboard hidden.
                try {
                    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view2);
                    imeVisible = insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
                } catch (Throwable ignored) {
                }
                // keyboardVisible is updated before the callback, so the callback reads the new
                // state; passes with unchanged visibility do nothing.
                if (imeVisible != mainActivity.keyboardVisible) {
                    mainActivity.keyboardVisible = imeVisible;
                    mainActivity.onKeyboardVisibilityChanged();
                    return;
                }
                return;
        }
    }
}
