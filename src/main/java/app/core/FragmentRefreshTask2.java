/*
 * Reports the outcome of a background operation to a NotificationsFragment, with the constructor
 * used choosing one of two behaviours. With kind 0, number is an id that is released from the
 * fragment's deletingIds and hiddenIds before the result is shown. With kind 1, number is a count
 * that is shown in a success toast. Both kinds skip all UI work once the fragment is no longer
 * added.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.NotificationsFragment;

public final class FragmentRefreshTask2 implements Runnable {
    public final int kind;
    public final NotificationsFragment fragment;
    public final int number;
    public final boolean success;

    /**
     * Argument order selects the kind: number before success gives kind 0, success before number
     * gives kind 1.
     */
    public FragmentRefreshTask2(final NotificationsFragment fragment, final int number, final boolean success) {
        this.kind = 0;
        this.fragment = fragment;
        this.number = number;
        this.success = success;
    }

    @Override
    public final void run() {
        int number = this.number;
        boolean success = this.success;
        NotificationsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                {
                    // The id is released before the isAdded check, so it is cleared even when the
                    // fragment has gone.
                    fragment.deletingIds.remove(number);
                    fragment.hiddenIds.remove(number);
                    if (fragment.isAdded()) {
                        // A failure shows an error toast and reloads the page with loadPage(true);
                        // success only refreshes the list.
                        if (!success) {
                            Context context = fragment.requireContext();
                            String string = fragment.getString(2131960229);
                            Toasts.showError(context, string);
                            fragment.loadPage(true);
                        } else {
                            fragment.refreshList();
                        }
                    }
                    return;
                }
            default:
                {
                    if (fragment.isAdded()) {
                        if (success) {
                            // A positive count is formatted into the success text, while zero or a
                            // negative count shows an info toast instead; either way the fragment
                            // reloads.
                            if (number > 0) {
                                Context context = fragment.requireContext();
                                String string = fragment.getString(2131962116, Integer.valueOf(number));
                                Toasts.showSuccess(context, string);
                            } else {
                                Context context = fragment.requireContext();
                                String string = fragment.getString(2131962119);
                                Toasts.showInfo(context, string, null, 0L, 12);
                            }
                            fragment.reload();
                        } else {
                            // A failure shows an error toast and does not reload.
                            Context context = fragment.requireContext();
                            String string = fragment.getString(2131962117);
                            Toasts.showError(context, string);
                        }
                    }
                    return;
                }
        }
    }

    public FragmentRefreshTask2(final NotificationsFragment fragment, final boolean success, final int number) {
        this.kind = 1;
        this.fragment = fragment;
        this.success = success;
        this.number = number;
    }
}
