/*
 * Runnable that shows an error banner on a FragmentActivity, with kind choosing the message. Kind
 * 0 shows the generic something-went-wrong text. Any other kind first clears
 * FollowListLoader.loading and then shows the go-live retry text. On both paths the banner appears
 * only when FollowListLoader.isAlive reports the activity as alive.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;

import me.velrator.friendstime.R;

public final class ActivityTask2 implements Runnable {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityTask2(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        int cond = this.kind;
        FragmentActivity fragmentActivity = this.activity;
        switch (cond) {
            case 0:
                if (FollowListLoader.isAlive(fragmentActivity)) {
                    String message = fragmentActivity.getString(R.string.common_something_went_wrong);
                    MessageBanner.showError(fragmentActivity, message);
                }
                return;
            default:
                // The flag is cleared before the liveness check, so it is reset even when the
                // activity is gone and no banner is shown.
                FollowListLoader.loading = false;
                if (FollowListLoader.isAlive(fragmentActivity)) {
                    String message = fragmentActivity.getString(R.string.err_go_live_try_again);
                    MessageBanner.showError(fragmentActivity, message);
                    return;
                }
                return;
        }
    }
}
