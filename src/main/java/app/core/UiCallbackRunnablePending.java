package app.core;

/**
 * Case 0 of UiCallbackRunnable.run() (made by the one-argument constructor), moved out unchanged
 * (the key read from the runnable). It was written for another version of a registry of pending
 * tasks by key with a pending count (PendingTasks exists nowhere, and nothing in the tree keeps
 * such a registry); nothing in the tree creates that kind. Left out of the build.
 */
final class UiCallbackRunnablePending {
    private UiCallbackRunnablePending() {
    }

    /** The one-argument constructor that made case 0. */
    static UiCallbackRunnable create(String string) {
        return new UiCallbackRunnable(string, null, 0);
    }

    static void run(UiCallbackRunnable self) {
        String key = self.key;
                PendingTasks.pendingCount--;
                PendingTasks tasks = PendingTasks.INSTANCE;
                PendingTasks.setEntry(key, null);
                tasks.refresh();
                return;
    }
}
