/*
 * Runnable that performs one of several actions on a BlogDetailActivity, chosen by caseIndex. Case
 * 0 reloads the comments if the activity is still alive. Case 1, case 2 and every other value each
 * show an empty state built from their own pair of string resources.
 */
package app.core;

import me.velrator.friendstime.BlogDetailActivity;

public final class BlogDetailTask implements Runnable {
    /**
     * Any value other than 0, 1 or 2 falls through to the default branch.
     */
    public final int caseIndex;
    public final BlogDetailActivity activity;
    public BlogDetailTask(BlogDetailActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }
    @Override public void run() {
        switch (caseIndex) {
            case 0: {
                final BlogDetailActivity activity = this.activity;
                // Stops the reload from touching an activity that is already finishing or
                // destroyed by the time the task runs.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.loadComments();
                break;
            }
            case 1: {
                final BlogDetailActivity activity2 = this.activity;
                final String string = activity2.getString(2131955511);
                final String string2 = activity2.getString(2131955510);
                // The first string is shown as the title and the second as the message. The third
                // argument is true in every empty-state branch.
                activity2.showEmptyState(string, string2, true);
                break;
            }
            case 2: {
                final BlogDetailActivity activity3 = this.activity;
                final String string3 = activity3.getString(2131955503);
                final String string4 = activity3.getString(2131955502);
                activity3.showEmptyState(string3, string4, true);
                break;
            }
            default: {
                final BlogDetailActivity activity4 = this.activity;
                final String string5 = activity4.getString(2131955513);
                final String string6 = activity4.getString(2131955512);
                activity4.showEmptyState(string5, string6, true);
                break;
            }
        }
    }
}
