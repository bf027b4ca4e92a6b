/*
 * Runs one profile screen task chosen by kind. Kind 0 stops the preview, kind 1 syncs the
 * adapter's empty-state row, kind 2 finishes the activity unless it is already finishing, and any
 * other kind shows a load error banner. Kind 1 and the default do nothing once the activity is
 * finishing or destroyed.
 */
package app.core;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

public final class ProfileRunnable implements Runnable {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileRunnable(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileActivity profile = this.activity;
        switch (this.kind) {
            case 0: {
                int state = ProfileActivity.DEFAULT_STATE;
                profile.stopPreview();
                return;
            }
            case 1: {
                int state = ProfileActivity.DEFAULT_STATE;
                if (!profile.isFinishing() && !profile.isDestroyed()) {
                    ProfileHeaderAdapter adapter = profile.adapter;
                    if (adapter != null) {
                        // The empty-state row at position 1 is shown only once the profile is loaded without items.
                        boolean showEmpty;
                        // Worked case: the user is loaded, items are empty and showEmptyState is
                        // false, so showEmpty becomes true, the flag is set and row 1 is inserted;
                        // once items arrive, a later run flips the flag back and removes row 1.
                        if (adapter.user != null && adapter.items.isEmpty()) {
                            showEmpty = true;
                        } else {
                            showEmpty = false;
                        }
                        // The adapter is notified only when the flag changes, so running this task
                        // twice in a row inserts or removes the row once, and the adapter's row
                        // count stays in step with its notifications.
                        if (showEmpty != adapter.showEmptyState) {
                            adapter.showEmptyState = showEmpty;
                            if (showEmpty) {
                                adapter.notifyItemInserted(1);
                            } else {
                                adapter.notifyItemRemoved(1);
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                int state = ProfileActivity.DEFAULT_STATE;
                if (!profile.isFinishing()) {
                    profile.finish();
                    return;
                }
                return;
            }
            default: {
                if (!profile.isFinishing() && !profile.isDestroyed()) {
                    String message = profile.getString(R.string.error_loading_profile);
                    message.getClass();
                    MessageBanner.showError(profile, message);
                }
                return;
            }
        }
    }
}
