/*
 * Runnable that hands a fixed fallback or empty result to a ResultCallback2, picked by kind. Most
 * kinds pass null; the others pass false, NoResult.INSTANCE, a TypedPair with a reason string, an
 * empty AttachmentResult or an ApiResponse, so each kind has to match what its callback expects.
 * Kind 2 is the only one that touches shared state, and kind 17 is the only one that accepts a
 * null callback.
 */
package app.core;

import android.os.Handler;

import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.SubscriptionsActivity;

public final class DeliverResultRunnable implements Runnable {

    public final int kind;
    public final ResultCallback2 callback;

    public DeliverResultRunnable(int kind, ResultCallback2 valueTransform) {
        this.kind = kind;
        this.callback = valueTransform;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ResultCallback2 valueTransform = this.callback;
        switch (i) {
            case 0:
                valueTransform.invoke(null);
                return;
            case 1:
                valueTransform.invoke(null);
                return;
            case 2:
                Handler handler = RequestState.handler;
                // The shared RequestState.inProgress flag is cleared before the callback runs, so
                // the callback already sees no request in progress.
                RequestState.inProgress = false;
                valueTransform.invoke(false);
                return;
            case 3:
                int studioState = CreatorStudioActivity.ZERO;
                valueTransform.invoke(null);
                return;
            case 4:
                valueTransform.invoke(null);
                return;
            case 5:
                valueTransform.invoke(null);
                return;
            case 6:
                valueTransform.invoke(null);
                return;
            case 7:
                valueTransform.invoke(null);
                return;
            case 8:
                valueTransform.invoke(null);
                return;
            case 9:
                // Kinds 9 to 11 pass the NoResult singleton instead of null.
                valueTransform.invoke(NoResult.INSTANCE);
                return;
            case 10:
                valueTransform.invoke(NoResult.INSTANCE);
                return;
            case 11:
                valueTransform.invoke(NoResult.INSTANCE);
                return;
            case 12:
                valueTransform.invoke(null);
                return;
            case 13:
                valueTransform.invoke(null);
                return;
            case 14:
                valueTransform.invoke(null);
                return;
            case 15:
                valueTransform.invoke(null);
                return;
            case 16:
                valueTransform.invoke(null);
                return;
            case 17:
                // Kind 17 is the only branch that checks for a null callback; every other branch
                // throws NullPointerException when callback is null.
                if (valueTransform != null) {
                    valueTransform.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 18:
                valueTransform.invoke(null);
                return;
            case 19:
                valueTransform.invoke(null);
                return;
            case 20:
                // Kinds 20 to 22 pass a TypedPair with null first and a reason string second:
                // "auth" for 20, "unavailable" for 21 and 22.
                valueTransform.invoke(new TypedPair(null, "auth"));
                return;
            case 21:
                valueTransform.invoke(new TypedPair(null, "unavailable"));
                return;
            case 22:
                valueTransform.invoke(new TypedPair(null, "unavailable"));
                return;
            case 23:
                valueTransform.invoke(false);
                return;
            case 24:
                // Kinds 24 and 25 pass an AttachmentResult built from false, null, 0, null, null.
                valueTransform.invoke(new AttachmentResult(false, null, 0, null, null));
                return;
            case 25:
                valueTransform.invoke(new AttachmentResult(false, null, 0, null, null));
                return;
            case 26: {
                int subscriptionState = SubscriptionsActivity.INITIAL_STATE;
                valueTransform.invoke(null);
                return;
            }
            case 27: {
                int subscriptionState = SubscriptionsActivity.INITIAL_STATE;
                valueTransform.invoke(null);
                return;
            }
            case 28:
                valueTransform.invoke(null);
                return;
            default:
                // Any kind not listed, including negative values and values above 28, gets an
                // ApiResponse built from -1 and null.
                valueTransform.invoke(new ApiResponse(-1, null));
                return;
        }
    }
}
