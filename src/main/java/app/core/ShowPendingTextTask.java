package app.core;

import androidx.lifecycle.Lifecycle;

import me.velrator.friendstime.EventCreateActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Constructor argument order picks the behaviour: (text, activity) sets kind 1 and (activity,
 * text) sets kind 0.
 */
public final class ShowPendingTextTask implements Runnable {
    public final int kind;
    public final String text;
    public final EventCreateActivity activity;

    public ShowPendingTextTask(final String text, final EventCreateActivity activity) {
        this.kind = 1;
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    EventCreateActivity activity = this.activity;
                    String text = this.text;
                    // Does nothing on a screen that is finishing, destroyed or not resumed. A null
                    // text (no answer kept) shows the submit failure; otherwise the kept answer is
                    // handled as the submit response.
                    if (!activity.isFinishing() && !activity.isDestroyed() && isResumed(activity)) {
                        if (text == null) {
                            activity.showSubmitFailure();
                        } else {
                            activity.handleSubmitResponse(text);
                        }
                    }
                    return;
                }
            default:
                {
                    String text = this.text;
                    EventCreateActivity activity = this.activity;
                    // text is the form id. The in-flight id is cleared only when it equals this
                    // form, so a newer submit survives.
                    if (Intrinsics.areEqual(EventCreateActivity.submittingFormId, text)) {
                        EventCreateActivity.submittingFormId = null;
                    }
                    EventCreateActivity target = EventCreateActivity.findForForm(text, activity);
                    // A screen that is found but not resumed counts as none.
                    if (target == null || !isResumed(target)) {
                        target = null;
                    }
                    if (target != null) {
                        target.showSubmitFailure();
                    } else {
                        // No visible screen right now: queue the form for the next instance, whose
                        // onCreate then shows the failure (no answer kept).
                        EventCreateActivity.queuedFormId = text;
                        // Clearing the answer keeps a stale one from being paired with this form.
                        EventCreateActivity.pendingResult = null;
                    }
                    return;
                }
        }
    }

    private static boolean isResumed(EventCreateActivity activity) {
        return activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public ShowPendingTextTask(final EventCreateActivity activity, final String text) {
        this.kind = 0;
        this.activity = activity;
        this.text = text;
    }
}
