/*
 * Defers a refresh of a messages fragment as a Runnable: kinds 0 and 2 reload threads with
 * loadThreads(true), while kinds 1 and 3 and any other value call refreshList.
 */
package app.ui;

import me.velrator.friendstime.MessagesFragment;

public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final MessagesFragment fragment;

    public FragmentRunnable(MessagesFragment contentFragment, int i) {
        this.kind = i;
        this.fragment = contentFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every branch first checks isAdded, so a run that fires after the fragment was detached
        // does nothing instead of working on a fragment with no host.
        switch (this.kind) {
            case 0:
                if (this.fragment.isAdded()) {
                    this.fragment.loadThreads(true);
                }
                return;
            case 1:
                if (this.fragment.isAdded()) {
                    this.fragment.refreshList();
                }
                return;
            case 2:
                if (this.fragment.isAdded()) {
                    this.fragment.loadThreads(true);
                }
                return;
            case 3:
                if (this.fragment.isAdded()) {
                    this.fragment.refreshList();
                }
                return;
            default:
                if (this.fragment.isAdded()) {
                    this.fragment.refreshList();
                }
                return;
        }
    }
}
