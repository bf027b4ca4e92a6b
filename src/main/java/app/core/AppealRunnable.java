/*
 * Runs one of two error reactions on an AppealActivity, chosen by kind, once posted or invoked as
 * a Runnable. Both branches first check that the activity is neither finishing nor destroyed, so a
 * late callback does nothing to a dead screen. Kind 0 stops the swipe-refresh spinner and reports
 * a load error through AppealActivity.showLoadError. Any other kind shows the same message string
 * through MessageBanner.showError.
 */
package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.AppealActivity;

public final class AppealRunnable implements Runnable {
    public final int kind;
    public final AppealActivity activity;

    public AppealRunnable(AppealActivity appealActivity, int kind) {
        this.kind = kind;
        this.activity = appealActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 has its own case; every other value, not just 1, falls through to the banner
        // branch.
        switch (this.kind) {
            case 0:
                AppealActivity appealActivity = this.activity;
                if (!appealActivity.isFinishing() && !appealActivity.isDestroyed()) {
                    SwipeRefreshLayout swipeRefreshLayout = appealActivity.swipeLayout;
                    if (swipeRefreshLayout != null) {
                        // Refreshing is cleared before the error is shown, so the spinner never
                        // stays on behind the message.
                        swipeRefreshLayout.setRefreshing(false);
                        String string = appealActivity.getString(2131964118);
                        AppealActivity.showLoadError(appealActivity, string);
                        break;
                    } else {
                        // An unset swipe layout fails with an exception here instead of silently
                        // skipping the error; the throw null below is reached only if that call
                        // returns.
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                }
                break;
            default:
                AppealActivity appealActivity2 = this.activity;
                if (!appealActivity2.isFinishing() && !appealActivity2.isDestroyed()) {
                    String string2 = appealActivity2.getString(2131964118);
                    MessageBanner.showError(appealActivity2, string2);
                    break;
                }
                break;
        }
    }
}
