/*
 * Shows the outcome of a live-stream action as a success or error banner on the player activity.
 * The kind picks which pair of strings is used, and only kind 0 also clears the pinned-message
 * state on success. The result and message holders are read when run executes, not at
 * construction. Values stored into them after construction but before the runnable runs are the
 * ones reported.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamRunnable implements Runnable {
    public final int kind;
    public final LiveStreamPlayerActivity activity;
    /**
     * Holds the error text of a failed action; a null value makes run fall back to a default error
     * string.
     */
    public final ResultHolder2 message;
    /**
     * Its value decides success or failure when run executes.
     */
    public final BooleanHolder result;

    public LiveStreamRunnable(BooleanHolder booleanHolder, LiveStreamPlayerActivity liveStreamPlayerActivity, ResultHolder2 messageHolder, int kind) {
        this.kind = kind;
        this.result = booleanHolder;
        this.activity = liveStreamPlayerActivity;
        this.message = messageHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ResultHolder2 messageHolder = this.message;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        BooleanHolder booleanHolder = this.result;
        switch (kind) {
            case 0:
                // Kind 0 uses its own success and default error strings.
                if (booleanHolder.value) {
                    String string = liveStreamPlayerActivity.getString(2131958848);
                    string.getClass();
                    MessageBanner.showSuccess(liveStreamPlayerActivity, string);
                    // Kind 0 success also resets the guest request count and pinned message id,
                    // then empties pinnedView and leaves a tap nothing to open.
                    liveStreamPlayerActivity.guestRequestCount = 0;
                    liveStreamPlayerActivity.pinnedMessageId = -1;
                    // A pinnedView that was never set throws here, as the session check does
                    // elsewhere.
                    OverlayController overlayController = liveStreamPlayerActivity.pinnedView;
                    if (overlayController != null) {
                        // Clears the overlay fields and then calls update so the overlay can
                        // reflect the cleared state.
                        overlayController.state = 0;
                        overlayController.pinnedView = null;
                        overlayController.currentMessage = -1;
                        overlayController.update();
                        OverlayController pinnedView = liveStreamPlayerActivity.pinnedView;
                        if (pinnedView != null) {
                            pinnedView.onTap = null;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("pinnedView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pinnedView");
                        throw null;
                    }
                } else {
                    // The holder's value is cast to String, so it must hold a string or null.
                    String str = (String) messageHolder.value;
                    if (str == null) {
                        str = liveStreamPlayerActivity.getString(2131958847);
                        str.getClass();
                    }
                    MessageBanner.showError(liveStreamPlayerActivity, str);
                }
                return;
            default:
                // Other kinds report the same way with different strings, but leave the pinned
                // state untouched.
                if (booleanHolder.value) {
                    String successText = liveStreamPlayerActivity.getString(2131958851);
                    successText.getClass();
                    MessageBanner.showSuccess(liveStreamPlayerActivity, successText);
                } else {
                    String errorText = (String) messageHolder.value;
                    if (errorText == null) {
                        errorText = liveStreamPlayerActivity.getString(2131958850);
                        errorText.getClass();
                    }
                    MessageBanner.showError(liveStreamPlayerActivity, errorText);
                }
                return;
        }
    }
}
