package app.core;

import java.io.IOException;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.R;

/**
 * Main-thread report of a passkey request that failed in transport: mode 0 a passkey request
 * (PasskeyRequestCallback), mode 1 loading the list, mode 2 a list action (PasskeyListCallback).
 * The screen leaves its busy state and shows the network error with the failure's message.
 */
public final class ShowNetworkErrorTask implements Runnable {
    public final PasskeyManagerActivity activity;
    public final IOException error;
    public final int mode;

    public ShowNetworkErrorTask(PasskeyManagerActivity activity, IOException error, int mode) {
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
        String message = detail == null || StringsKt.isBlank(detail)
                ? activity.getString(R.string.error_network)
                : activity.getString(R.string.network_error, detail);
        MessageBanner.showError(activity, message);
    }
}
