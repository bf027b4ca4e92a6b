package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.R;

/**
 * Main-thread report of a passkey registration that failed with an exception: mode 0 while
 * creating the key (ActivityTask4 mode 29), mode 1 while reading the server's challenge reply
 * (PasskeyListCallback). The screen leaves its busy state and shows the failure.
 */
public final class PasskeyFailureTask implements Runnable {
    public final PasskeyManagerActivity activity;
    public final Throwable error;
    public final int mode;

    public PasskeyFailureTask(PasskeyManagerActivity activity, Throwable error, int mode) {
        this.activity = activity;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setBusy(false);
        String detail = error.getMessage();
        if (detail == null || StringsKt.isBlank(detail)) {
            detail = error.getClass().getSimpleName();
        }
        MessageBanner.showError(activity, activity.getString(R.string.passkey_setup_failed, detail));
    }
}
