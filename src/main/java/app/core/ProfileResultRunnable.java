/*
 * Shows the result of a profile action on the profile screen once it finishes: on success, a
 * success message and a profile refresh; on failure, an error and, when a header row is known,
 * re-enabled buttons on that row. The two kinds differ only in the text and style of the success
 * message.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.ProfileActivity;

public final class ProfileResultRunnable implements Runnable {
    public final int kind;
    /**
     * The outcome of the action, which decides both the message shown and whether refreshProfile
     * runs.
     */
    public final boolean success;
    public final ProfileHeaderAdapter holder;
    /**
     * May be null, in which case no buttons are re-enabled on failure.
     */
    public final RecyclerView.ViewHolder viewHolder;

    /** The screen that shows the result (the adapter's activity, or the one given directly). */
    public final ProfileActivity activity;

    /**
     * The activity is read from the adapter at construction time.
     */
    public ProfileResultRunnable(boolean success, ProfileHeaderAdapter profileHeaderAdapter, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.success = success;
        this.holder = profileHeaderAdapter;
        this.viewHolder = viewHolder;
        this.activity = profileHeaderAdapter.activity;
    }

    /** A result for the profile screen itself, with no header row whose buttons wait for it. */
    public ProfileResultRunnable(ProfileActivity activity, boolean success, int kind) {
        this.kind = kind;
        this.success = success;
        this.holder = activity.adapter;
        this.viewHolder = null;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        ProfileHeaderAdapter adapter = this.holder;
        boolean succeeded = this.success;
        switch (i) {
            case 0:
                ProfileActivity profileActivity = this.activity;
                // Kind 0 uses the success banner, while the default branch below shows a plain
                // message instead.
                if (succeeded) {
                    String string = profileActivity.getString(2131960913);
                    MessageBanner.showSuccess(profileActivity, string);
                } else {
                    // Buttons are re-enabled only on failure; on success they are left as the
                    // caller set them.
                    HighlightViewHolder highlightHolder = (HighlightViewHolder) viewHolder;
                    if (highlightHolder != null) {
                        highlightHolder.getFriendButton().setEnabled(true);
                        highlightHolder.getSecondaryButton().setEnabled(true);
                    }
                    String string = profileActivity.getString(2131960846);
                    MessageBanner.showError(profileActivity, string);
                }
                // The refresh runs only after success, once the banner has been shown.
                if (succeeded) {
                    profileActivity.refreshProfile();
                    return;
                }
                return;
            default:
                // Same flow as kind 0, with a different success text shown as a plain message.
                ProfileActivity activity = this.activity;
                if (succeeded) {
                    String string = activity.getString(2131960995);
                    MessageBanner.showMessage(activity, string, null, 0L, 12);
                } else {
                    HighlightViewHolder highlightHolder = (HighlightViewHolder) viewHolder;
                    if (highlightHolder != null) {
                        highlightHolder.getFriendButton().setEnabled(true);
                        highlightHolder.getSecondaryButton().setEnabled(true);
                    }
                    String string = activity.getString(2131960846);
                    MessageBanner.showError(activity, string);
                }
                if (succeeded) {
                    activity.refreshProfile();
                    return;
                }
                return;
        }
    }
}
