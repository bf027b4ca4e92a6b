package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import app.core.Action;
import me.velrator.friendstime.R;

/**
 * The dialog the call screen (LiveKitCallActivity) shows while it prepares the turn of a call into
 * a group call. Created on first use and kept in the activity's callDialog field, so later presses
 * reuse it. {@link #prepare} shows the progress dialog, then hands on to the given step on the main
 * thread and closes the dialog once that step has run.
 */
public final class CallDialog {
    public final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public AlertDialog dialog;

    public CallDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows "preparing group call" and runs onReady; the dialog closes after it. */
    public void prepare(Action onReady) {
        handler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            show();
            try {
                if (onReady != null) onReady.invoke();
            } finally {
                dismiss();
            }
        });
    }

    private void show() {
        if (dialog != null && dialog.isShowing()) return;
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(activity.getString(R.string.hint_preparing_group_call));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        dialog = progress;
        progress.show();
    }

    /** Closes the dialog if it is shown. */
    public void dismiss() {
        AlertDialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (RuntimeException ignored) {
                // The window may already be gone with the activity.
            }
        }
    }
}
