package app.core;

import me.velrator.friendstime.ComposerActivity;

/** Runs a composer action only while no other picker of the composer is busy. */
public final class ActionGate {
    private ActionGate() {
    }

    public static void run(ComposerActivity activity, Action action) {
        // Nothing is launched while a submit or a preview load is still running.
        if (activity.isPickerBusy()) return;
        action.invoke();
    }
}
