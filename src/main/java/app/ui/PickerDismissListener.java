package app.ui;

import android.content.DialogInterface;
import android.os.Handler;

import app.core.ResultHolder2;
import app.core.SerializableInt;

/**
 * Closing the live-stream picker sheet drops its pending debounced search and moves the request
 * counter on, so a result that arrives after the sheet is gone is not drawn.
 */
public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final ResultHolder2 pendingSearch;
    public final SerializableInt requestCounter;
    public final Handler handler;

    public PickerDismissListener(ResultHolder2 pendingSearch, SerializableInt requestCounter, Handler handler) {
        this.pendingSearch = pendingSearch;
        this.requestCounter = requestCounter;
        this.handler = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Runnable pending = (Runnable) this.pendingSearch.value;
        if (pending != null) {
            this.handler.removeCallbacks(pending);
            this.pendingSearch.value = null;
        }
        this.requestCounter.value += 1;
    }
}
