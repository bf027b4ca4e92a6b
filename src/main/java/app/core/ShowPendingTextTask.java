package app.core;

import me.velrator.friendstime.EventCreateActivity;
import app.ui.Checks;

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
                    // text means reload instead of applying text.
                    if (!activity.isFinishing() && !activity.isDestroyed() && activity.resumed) {
                        if (text == null) {
                            activity.reload();
                        } else {
                            activity.applyText(text);
                        }
                    }
                    return;
                }
            default:
                {
                    String text = this.text;
                    EventCreateActivity activity = this.activity;
                    // Clears expectedText only when it equals this text, so a newer expected value
                    // survives.
                    if (Checks.areEqual(EventCreateActivity.expectedText, text)) {
                        EventCreateActivity.expectedText = null;
                    }
                    EventCreateActivity target = EventCreateActivity.findActive(text, activity);
                    // A screen that is found but not resumed counts as none.
                    if (target == null || !target.resumed) {
                        target = null;
                    }
                    if (target != null) {
                        target.reload();
                    } else {
                        // No visible screen right now: keep the text for later
                        EventCreateActivity.pendingText = text;
                        // Clearing the extra keeps a stale value from being paired with the new
                        // pending text.
                        EventCreateActivity.pendingExtra = null;
                    }
                    return;
                }
        }
    }

    public ShowPendingTextTask(final EventCreateActivity activity, final String text) {
        this.kind = 0;
        this.activity = activity;
        this.text = text;
    }
}
