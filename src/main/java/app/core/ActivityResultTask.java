/*
 * Runnable that applies the outcome of a linktree request to LinktreeActivity. It first clears the
 * activity's busy flag, then stops if the activity is finishing or destroyed. On success it
 * dismisses the loading indicator, shows the given message and reloads the linktree. On failure it
 * calls setBusy(true) on the indicator and shows the error text for result.errorCode.
 */
package app.core;



import me.velrator.friendstime.LinktreeActivity;

public final class ActivityResultTask implements Runnable {
    public final int mode;
    public final LinktreeActivity activity;
    public final Outcome3 result;
    public final LoadingIndicator callback;
    public final String message;

    public ActivityResultTask(LinktreeActivity activity, Outcome3 result, LoadingIndicator callback, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.result = result;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        int mode = this.mode;
        String message = this.message;
        LoadingIndicator callback = this.callback;
        Outcome3 result = this.result;
        LinktreeActivity activity = this.activity;

        switch (mode) {
            case 0:
                // busy is reset before the lifecycle check, so it is cleared even when the result
                // is then dropped.
                activity.busy = false;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (result.ok) {
                    callback.dismiss();
                    MessageBanner.showSuccess(activity, message);
                    activity.loadLinktree(false, null);
                    return;
                }

                // On failure the indicator is not dismissed; setBusy(true) is called on it
                // instead.
                callback.setBusy(true);
                MessageBanner.showError(activity, activity.errorText(result.errorCode));
                return;
            default:
                activity.busy = false;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (result.ok) {
                    callback.dismiss();
                    MessageBanner.showSuccess(activity, message);
                    activity.loadLinktree(false, null);
                    return;
                }

                callback.setBusy(true);
                MessageBanner.showError(activity, activity.errorText(result.errorCode));
        }
    }
}
