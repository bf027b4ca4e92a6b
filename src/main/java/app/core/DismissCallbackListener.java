/*
 * When a dialog is dismissed, cancels the runnable currently stored in a shared holder, if any, on
 * the given handler, and counts the dismissal in a shared counter. Both holders are shared with
 * the code that created this listener, so it always sees their latest values.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Handler;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final StringHolder pendingRunnable;
    public final SerializableInt dismissCount;
    public final Handler handler;

    public DismissCallbackListener(StringHolder pendingRunnable, SerializableInt dismissCount, Handler handler) {
        this.pendingRunnable = pendingRunnable;
        this.dismissCount = dismissCount;
        this.handler = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        StringHolder runCacheRef = this.pendingRunnable;
        Runnable curRunnable = (Runnable) runCacheRef.value;
        if (curRunnable != null) {
            this.handler.removeCallbacks(curRunnable);
        }
        SerializableInt countRef = this.dismissCount;
        // The count rises on every dismissal, even when no runnable was pending.
        countRef.value++;
    }
}
