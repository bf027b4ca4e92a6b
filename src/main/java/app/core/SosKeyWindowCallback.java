/*
 * Wraps an activity's Window.Callback so that every window event goes on to the original delegate,
 * with one addition in dispatchKeyEvent. There, volume-key presses feed a press tracker that can
 * raise a silent SOS alert. The check runs before the event is forwarded, and anything it throws
 * is swallowed, so the delegate still receives each key event. The tracker is the static
 * SosHelper.tracker, so all instances of this callback count presses together.
 */
package app.core;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class SosKeyWindowCallback implements Window.Callback {
    public final Activity activity;
    /**
     * The original callback. Every override ends by calling it, so the activity's normal handling
     * is kept.
     */
    public final Window.Callback delegate;

    public SosKeyWindowCallback(Window.Callback callback, Activity activity) {
        this.delegate = callback;
        this.activity = activity;
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Activity activity = this.activity;
        // getClass runs before the try, so a null event throws here instead of being swallowed.
        keyEvent.getClass();
        // Action 0 is ACTION_DOWN, and repeat count 0 leaves out the auto-repeats of a held key,
        // so each physical press counts once. Key codes 24 and 25 are KEYCODE_VOLUME_UP and
        // KEYCODE_VOLUME_DOWN.
        try {
            // Five volume-key presses within four seconds trigger the silent SOS, once armed and tested.
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0 && (keyEvent.getKeyCode() == 24 || keyEvent.getKeyCode() == 25)) {
                // Both flags in ft_silent_sos default to false, so nothing is tracked until on and
                // test_done are both set. The preferences are read again on every qualifying
                // press.
                if (activity.getApplicationContext().getSharedPreferences("ft_silent_sos", 0).getBoolean("on", false)
                        && activity.getApplicationContext().getSharedPreferences("ft_silent_sos", 0).getBoolean("test_done", false)) {
                    PressTracker tracker = SosHelper.tracker;
                    // elapsedRealtime is monotonic and keeps counting through sleep, so changing
                    // the wall clock cannot stretch or shrink the window.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    kotlin.collections.ArrayDeque<Long> presses = tracker.presses;
                    presses.addLast(elapsedRealtime);
                    // Drops presses more than 4000 ms older than this one; a press exactly 4000 ms
                    // old stays. Presses at 0, 1000, 2500, 3800 and 4000 keep all five and
                    // trigger. If the fifth came at 4100 instead, the press at 0 would be dropped
                    // and four would remain.
                    while (!presses.isEmpty() && elapsedRealtime - ((Number) presses.first()).longValue() > 4000L) {
                        presses.removeFirst();
                    }
                    // The deque is cleared before triggerAlert, so the next alert needs five new
                    // presses, not just one more.
                    if (presses.size() >= 5) {
                        presses.clear();
                        SosHelper.triggerAlert(activity);
                    }
                }
            }
        } catch (Throwable e) {
        }
        // The event is forwarded whether or not the alert fired, so the delegate still handles the
        // volume key.
        return this.delegate.dispatchKeyEvent(keyEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final void onActionModeFinished(ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    @Override // android.view.Window.Callback
    public final void onActionModeStarted(ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    @Override // android.view.Window.Callback
    public final void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override // android.view.Window.Callback
    public final void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override // android.view.Window.Callback
    public final boolean onCreatePanelMenu(int i, Menu menu) {
        // getClass throws on a null menu before forwarding. onMenuItemSelected, onMenuOpened,
        // onPanelClosed and onPreparePanel check their menu argument the same way.
        menu.getClass();
        return this.delegate.onCreatePanelMenu(i, menu);
    }

    @Override // android.view.Window.Callback
    public final View onCreatePanelView(int i) {
        return this.delegate.onCreatePanelView(i);
    }

    @Override // android.view.Window.Callback
    public final void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override // android.view.Window.Callback
    public final boolean onMenuItemSelected(int i, MenuItem menuItem) {
        menuItem.getClass();
        return this.delegate.onMenuItemSelected(i, menuItem);
    }

    @Override // android.view.Window.Callback
    public final boolean onMenuOpened(int i, Menu menu) {
        menu.getClass();
        return this.delegate.onMenuOpened(i, menu);
    }

    @Override // android.view.Window.Callback
    public final void onPanelClosed(int i, Menu menu) {
        menu.getClass();
        this.delegate.onPanelClosed(i, menu);
    }

    @Override // android.view.Window.Callback
    public final boolean onPreparePanel(int i, View view, Menu menu) {
        menu.getClass();
        return this.delegate.onPreparePanel(i, view, menu);
    }

    @Override // android.view.Window.Callback
    public final boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override // android.view.Window.Callback
    public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override // android.view.Window.Callback
    public final void onWindowFocusChanged(boolean z) {
        this.delegate.onWindowFocusChanged(z);
    }

    @Override // android.view.Window.Callback
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    @Override // android.view.Window.Callback
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override // android.view.Window.Callback
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return this.delegate.onWindowStartingActionMode(callback, i);
    }
}
