/*
 * Runs one of two deferred loading steps on a NotificationsFragment, chosen by the id given at
 * construction. Id 0 loads another page when the list is laid out but still too short to scroll,
 * and only while the fragment is attached, resumed, not already loading and not at the end. Any
 * other id reloads the first page with loadPage(true) once the view is ready. The fragment's flags
 * and page counter are shared state, so the task must run on the UI thread.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.NotificationsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerFragmentTask implements Runnable {
    public final int id;
    public final NotificationsFragment fragment;

    public RecyclerFragmentTask(NotificationsFragment notificationsFragment, int id) {
        this.id = id;
        this.fragment = notificationsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                NotificationsFragment notificationsFragment = this.fragment;
                // Every guard must hold: the view exists and is visible, no load is running, the
                // end has not been reached, and page is below 4. That cap stops automatic loading
                // after a few pages, even if the screen still is not full.
                if (notificationsFragment.viewReady && notificationsFragment.isAdded() && notificationsFragment.getView() != null && notificationsFragment.isResumed() && !notificationsFragment.endReached && !notificationsFragment.loadingMore && notificationsFragment.page < 4) {
                    View view = notificationsFragment.recycler;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    // Before layout the list cannot scroll at all, which would look like an
                    // unfilled screen and start a needless load.
                    if (view.isLaidOut()) {
                        View view2 = notificationsFragment.recycler;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        // The list does not fill the screen yet, so load more right away
                        if (!view2.canScrollVertically(1)) {
                            // page is raised before loadMore runs, so loadMore sees the new page
                            // number. Raising it first also counts toward the cap of 4.
                            notificationsFragment.page++;
                            notificationsFragment.loadMore();
                            break;
                        }
                    }
                }
                break;
            default:
                NotificationsFragment notificationsFragment2 = this.fragment;
                // If the view is not ready yet, the reload is skipped rather than queued.
                if (notificationsFragment2.viewReady) {
                    notificationsFragment2.loadPage(true);
                    break;
                }
                break;
        }
    }
}
