/*
 * Runs one of two UI updates on a SoundLibraryActivity, chosen by mode. Mode 0 shows a notice, and
 * any other mode stops the pull-to-refresh indicator and rebinds the list. Because it touches
 * views, it must run on the main thread, for example through runOnUiThread or a main-looper
 * Handler.
 */
package app.core;

import me.velrator.friendstime.SoundLibraryActivity;

public final class SoundLibraryRefresher implements Runnable {
    public final int mode;
    public final SoundLibraryActivity activity;

    public SoundLibraryRefresher(SoundLibraryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The message text comes from a string resource on the activity.
                String message = this.activity.getString(2131957096);
                Notices.show(this.activity, message);
                break;
            case 1:
                // Stops the refresh indicator before the rows are rebound.
                this.activity.swipe.setRefreshing(false);
                // Shows the slot rows as they stand.
                this.activity.adapter.notifyDataSetChanged();
                break;
            default:
                this.activity.swipe.setRefreshing(false);
                // Shows the slot rows as they stand.
                this.activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
