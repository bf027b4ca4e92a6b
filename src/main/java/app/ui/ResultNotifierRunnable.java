/*
 * Reports the outcome of a live-stream action with a toast, choosing between two actions by mode.
 * Mode 0 covers removing a pinned message: on success it also resets the activity's pinned version
 * and message id and clears the pinned overlay. The other mode only shows its own success or
 * failure strings. On failure, both modes show the text held by the MenuAnchor, or a fixed
 * resource string when that text is null. The flag and the text are read when run executes, not
 * when the runnable is constructed.
 */
package app.ui;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import app.core.BooleanHolder;
import app.core.OverlayController;
import kotlin.jvm.internal.Intrinsics;

public final class ResultNotifierRunnable implements Runnable {
        public final int mode;
        /**
         * A shared holder rather than a snapshot: value is read only when run executes.
         */
        public final BooleanHolder result;
        public final LiveStreamPlayerActivity activity;
        public final MenuAnchor message;

        public ResultNotifierRunnable(BooleanHolder result, LiveStreamPlayerActivity activity, MenuAnchor message, int mode) {
            this.mode = mode;
            this.result = result;
            this.activity = activity;
            this.message = message;
        }

        public final void run() {
        switch (mode) {
            case 0: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = activity;
                BooleanHolder boolHolder = result;
                MenuAnchor menuAnchor = message;
                // On success, the pinned state goes back to empty: version 0 and message id -1.
                // The overlay is emptied and hidden, and a tap has nothing to open any more.
                if (boolHolder.value) {
                    String string = liveStreamPlayerActivity.getString(R.string.live_pinned_removed);
                    ToastHelper.showSuccess(liveStreamPlayerActivity, string);
                    liveStreamPlayerActivity.pinnedVersion = 0;
                    liveStreamPlayerActivity.pinnedMessageId = -1;
                    OverlayController pinnedView = liveStreamPlayerActivity.pinnedView;
                    // An uninitialized pinnedView throws, but only after the toast and the
                    // activity fields have already been reset.
                    if (pinnedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pinnedView");
                        throw null;
                    }
                    pinnedView.state = 0;
                    pinnedView.pinnedView = null;
                    pinnedView.currentMessage = -1;
                    pinnedView.onTap = null;
                    // update is called last, so it sees all four overlay fields already cleared.
                    pinnedView.update();
                } else {
                    String text = (String) menuAnchor.value;
                    // A null message falls back to a fixed resource string; any non-null text is
                    // shown as is.
                    if (text == null) {
                        text = liveStreamPlayerActivity.getString(R.string.live_pinned_add_failed);
                    }
                    ToastHelper.showError(liveStreamPlayerActivity, text);
                }
                return;
            }
            default: {
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = activity;
                BooleanHolder boolHolder2 = result;
                MenuAnchor menuAnchor2 = message;
                // Same success and failure pattern as mode 0, but no state changes.
                if (boolHolder2.value) {
                    String string2 = liveStreamPlayerActivity2.getString(R.string.live_mod_success);
                    ToastHelper.showSuccess(liveStreamPlayerActivity2, string2);
                } else {
                    String text2 = (String) menuAnchor2.value;
                    if (text2 == null) {
                        text2 = liveStreamPlayerActivity2.getString(R.string.live_mod_failed);
                    }
                    ToastHelper.showError(liveStreamPlayerActivity2, text2);
                }
                return;
            }
        }
        }
    }
