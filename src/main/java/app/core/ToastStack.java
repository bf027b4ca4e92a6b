/*
 * Manages a vertical stack of toast views inside a container, keeping the live entries in toasts
 * in insertion order. dismissToast cancels an entry's pending auto-dismiss, fades the entry out
 * and drops it from the list. layoutToasts animates the entries still listed to stacked positions
 * computed from their heights. Delayed work is cancelled through a handler bound to the main
 * looper.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ToastStack {

    public final FrameLayout container;
    public final Context context;
    public final Handler handler;
    public final ArrayList toasts;
    public final int maxVisible;
    public final long durationMs;
    public final int toastWidthDp;
    public final int spacingDp;

    public ToastStack(FrameLayout container) {
        this.container = container;
        android.content.Context ctx = container.getContext();
        ctx.getClass();
        this.context = ctx;
        this.handler = new Handler(Looper.getMainLooper());
        this.toasts = new ArrayList();
        // Fixed settings: 3 entries, 3500 ms, 320 dp width and 12 dp spacing.
        this.maxVisible = 3;
        this.durationMs = 3500L;
        this.toastWidthDp = 320;
        this.spacingDp = 12;
    }

    public final void dismissToast(ToastEntry entry, boolean instant) {
        // Proceeds if the entry is still listed or its view is still attached, so an entry that
        // was already removed and detached is ignored.
        if (toasts.contains(entry) || entry.container.getParent() != null) {
            ViewRemovalRunnable runnable = entry.dismissRunnable;
            View view = entry.container;
            if (runnable != null) {
                // The scheduled auto-dismiss is cancelled first so it can't fire again for an
                // entry that is already leaving.
                handler.removeCallbacks(runnable);
            }

            toasts.remove(entry);
            android.view.ViewPropertyAnimator anim = view.animate();
            anim.alpha(0.0f);
            anim.translationY(view.getTranslationY() - dpToPx(8));
            // An instant dismissal still animates, but in 150 ms instead of 250 ms, sliding up 8
            // dp as it fades.
            long dur = instant ? 150L : 250L;
            anim.setDuration(dur);
            ViewRemovalRunnable endRunnable = new ViewRemovalRunnable(this, entry, 1);
            // The end action, a ViewRemovalRunnable in mode 1, runs once the fade has finished.
            anim.withEndAction(endRunnable);
            anim.start();
        }
    }

    public final int dpToPx(int dp) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates, so 12 dp at density 2.625 gives 31 px rather than 32.
        return (int) (dp * metrics.density);
    }

    public final void layoutToasts() {
        int cursorY = 0;
        int margin = dpToPx(spacingDp);
        Iterator it = toasts.iterator();
        while (it.hasNext()) {
            ToastEntry entry = (ToastEntry) it.next();
            View child = entry.container;
            android.view.ViewPropertyAnimator anim = child.animate();
            anim.translationY(cursorY);
            anim.setDuration(200L);
            anim.start();
            int measuredHeight = child.getHeight();
            // Views not yet measured fall back to a default height
            Integer height = measuredHeight > 0 ? measuredHeight : null;
            // Example at density 2, where the margin is 24 px: a 100 px toast sits at 0 and the
            // next one at 124. An unmeasured toast counts as 144 px, which puts the one after it
            // 168 px further down.
            cursorY += (height != null ? height.intValue() : dpToPx(72)) + margin;
        }
    }
}
