/*
 * Reports the outcome of one of four page actions and starts the matching follow-up. Kind 0 shows
 * a banner and closes the page on success. Kind 1 reloads the list via loadQaList without a
 * banner. Kind 2 shows a banner and reloads reviews, and any other kind shows a banner and loads
 * the first page. On failure every kind shows an error banner, and kinds 1 and 2 share one message
 * resource.
 */
package app.core;

import me.velrator.friendstime.PageDetailActivity;

/**
 * Main-thread result handler for {@link PageDetailActivity} actions. Each
 * instance carries the activity, a success flag, and a {@code kind}
 * discriminator that picks the messages and the follow-up call; nothing
 * happens once the activity is finishing or destroyed.
 */
public final class PageDetailNotifier implements Runnable {

    public final int kind;
    public final PageDetailActivity activity;
    /**
     * Chooses the success or failure branch of whichever kind runs.
     */
    public final boolean success;

    public PageDetailNotifier(PageDetailActivity activity, boolean success, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                boolean success = this.success;
                PageDetailActivity activity = this.activity;
                // Checked first in every case, so a result that arrives after the screen has
                // closed shows no banner and starts no reload.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                if (success) {
                    MessageBanner.showSuccess(activity,
                            activity.getString(2131960705));
                    // The banner is shown before finish, then the activity leaves this screen.
                    activity.finish();
                } else {
                    MessageBanner.showError(activity,
                            activity.getString(2131962245));
                }
                break;
            }
            case 1: {
                boolean success = this.success;
                PageDetailActivity activity = this.activity;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                if (success) {
                    // Success only reloads the list, with no banner.
                    activity.loadQaList();
                } else {
                    MessageBanner.showError(activity,
                            activity.getString(2131960846));
                }
                break;
            }
            case 2: {
                boolean success = this.success;
                PageDetailActivity activity = this.activity;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                if (success) {
                    MessageBanner.showSuccess(activity,
                            activity.getString(2131961665));
                    activity.loadReviews();
                } else {
                    MessageBanner.showError(activity,
                            activity.getString(2131960846));
                }
                break;
            }
            // Kinds other than 0, 1 and 2 all land here.
            default: {
                boolean success = this.success;
                PageDetailActivity activity = this.activity;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                if (success) {
                    MessageBanner.showSuccess(activity,
                            activity.getString(2131953639));
                    activity.loadFirstPage();
                } else {
                    MessageBanner.showError(activity,
                            activity.getString(2131953636));
                }
                break;
            }
        }
    }
}
