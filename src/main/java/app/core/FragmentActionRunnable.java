/*
 * Deferred action on a MessagesFragment, where the kind chosen at construction picks between
 * reloading its threads and refreshing its list.
 */
package app.core;

import me.velrator.friendstime.MessagesFragment;

public final class FragmentActionRunnable implements Runnable {
    public final int kind;
    public final MessagesFragment messagesFragment;

    public FragmentActionRunnable(MessagesFragment messagesFragment, int i) {
        this.kind = i;
        this.messagesFragment = messagesFragment;
    }

    @Override
    public final void run() {
        // Kinds 0 and 2 call loadThreads(true); 1, 3 and any other value call refreshList. Each
        // branch checks isAdded first, so a run after the fragment has been detached does nothing.
        switch (this.kind) {
            case 0:
                if (this.messagesFragment.isAdded()) {
                    this.messagesFragment.loadThreads(true);
                    return;
                }
                return;
            case 1:
                if (this.messagesFragment.isAdded()) {
                    this.messagesFragment.refreshList();
                    return;
                }
                return;
            case 2:
                if (this.messagesFragment.isAdded()) {
                    this.messagesFragment.loadThreads(true);
                    return;
                }
                return;
            case 3:
                if (this.messagesFragment.isAdded()) {
                    this.messagesFragment.refreshList();
                    return;
                }
                return;
            default:
                if (this.messagesFragment.isAdded()) {
                    this.messagesFragment.refreshList();
                    return;
                }
                return;
        }
    }
}
