package app.ui;

import android.app.Activity;

import me.velrator.friendstime.R;

/**
 * Shows the result of a request on the UI thread (ResultNotifier posts it with runOnUiThread).
 * Mode 1 reports a sent report; mode 0 a saved change. On failure the server's message is shown,
 * or the generic error when there is none.
 */
public final class StateUpdateRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    public final String message;
    public final boolean success;

    public StateUpdateRunnable(int mode, Activity activity, String message, boolean success) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
        this.success = success;
    }

    public StateUpdateRunnable(Activity activity, String message, boolean success) {
        this(0, activity, message, success);
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.success) {
            ToastHelper.showSuccess(activity, activity.getString(this.mode == 1 ? R.string.report_sent : R.string.saved));
            return;
        }
        String text = this.message;
        if (text == null || text.isEmpty()) {
            text = activity.getString(R.string.error_generic);
        }
        ToastHelper.showError(activity, text);
    }
}
