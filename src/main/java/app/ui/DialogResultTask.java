/*
 * Reports a fixed result to a ChatResult callback, chosen by kind. Each case passes a success
 * flag, then either null or the shared empty list, then a message loaded from the context's string
 * resources. Kinds 5 and 6 report success with the empty list, and kinds 2 to 4 report failure
 * with the empty list. Kinds 0 and 1, and every other value including negatives, report failure
 * with null.
 */
package app.ui;

import android.content.Context;
import app.core.EmptyItems;
import app.core.ValueTransform;

public final class DialogResultTask implements Runnable {
    public final int kind;
    public final ChatResult callback;
    public final Context context;

    /**
     * The constructor takes context, kind and callback in that order; the context must still be
     * able to resolve resources when run is called.
     */
    public DialogResultTask(Context context, int kind, ChatResult callback) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        EmptyItems empty = EmptyItems.INSTANCE;
        Context context = this.context;
        ChatResult callback = this.callback;
        // Kinds 0 and 1 are identical. Kinds 4 and 5 share one message and differ only in the
        // flag, as do kind 6 and the default case.
        switch (this.kind) {
            case 0:
                {
                    callback.invoke(Boolean.FALSE, null, context.getString(2131955853));
                    return;
                }
            case 1:
                {
                    callback.invoke(Boolean.FALSE, null, context.getString(2131955853));
                    return;
                }
            case 2:
                {
                    callback.invoke(Boolean.FALSE, empty, context.getString(2131955845));
                    return;
                }
            case 3:
                {
                    callback.invoke(Boolean.FALSE, empty, context.getString(2131955843));
                    return;
                }
            case 4:
                {
                    callback.invoke(Boolean.FALSE, empty, context.getString(2131955850));
                    return;
                }
            case 5:
                {
                    callback.invoke(Boolean.TRUE, empty, context.getString(2131955850));
                    return;
                }
            case 6:
                {
                    callback.invoke(Boolean.TRUE, empty, context.getString(2131955841));
                    return;
                }
            default:
                {
                    callback.invoke(Boolean.FALSE, null, context.getString(2131955841));
                    return;
                }
        }
    }
}
