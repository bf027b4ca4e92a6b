package app.ui;

import me.velrator.friendstime.ContentFragment;

/**
 * Reloads or refreshes the fragment later, when the runnable is run.
 */
public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final ContentFragment fragment;

    public FragmentRunnable(ContentFragment contentFragment, int i) {
        this.kind = i;
        this.fragment = contentFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 2 call reload(true); every other kind calls refresh(). Nothing runs once the
        // fragment is no longer added.
        switch (this.kind) {
            case 0:
                if (this.fragment.isAdded()) {
                    this.fragment.reload(true);
                }
                return;
            case 1:
                if (this.fragment.isAdded()) {
                    this.fragment.refresh();
                }
                return;
            case 2:
                if (this.fragment.isAdded()) {
                    this.fragment.reload(true);
                }
                return;
            case 3:
                if (this.fragment.isAdded()) {
                    this.fragment.refresh();
                }
                return;
            default:
                if (this.fragment.isAdded()) {
                    this.fragment.refresh();
                }
                return;
        }
    }
}
