package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * A dialog (form, editor or confirmation) while its request runs. Before sending, its controls are
 * locked with one of the boolean setters and false (setEnabled, setActive, setActionsEnabled,
 * setBusy, setLoading). On success the dialog is closed (dismiss, dismissDialog, close, hide, cancel, stop, start,
 * markDone, complete, done, invoke). On failure the controls are unlocked again so the user can
 * retry (a setter with true, or stopLoading, release, reset, showFailure, showError, stop,
 * complete or show with true). messageView shows the dialog's status line.
 */
public class LoadingIndicator {
    public final Dialog dialog;
    /** Status line of the dialog; may be null. */
    public final TextView messageView;
    /** Inputs and buttons that are locked while the request runs. */
    public final View[] controls;

    public LoadingIndicator(Dialog dialog, TextView messageView, View... controls) {
        this.dialog = dialog;
        this.messageView = messageView;
        this.controls = controls;
    }

    /** Enables or disables every control of the dialog and whether it can be cancelled. */
    public void setEnabled(boolean enabled) {
        for (View control : controls) {
            if (control != null) {
                control.setEnabled(enabled);
            }
        }
        // A running request must not be cancelled by a tap outside or the back key.
        dialog.setCancelable(enabled);
    }

    public void setActive(boolean active) {
        setEnabled(active);
    }

    public void setActionsEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setBusy(boolean enabled) {
        setEnabled(enabled);
    }

    public void setLoading(boolean enabled) {
        setEnabled(enabled);
    }

    /** Request failed: unlock the controls when unlock is true, keep the dialog open. */
    public void stopLoading(boolean unlock) {
        if (unlock) {
            setEnabled(true);
        }
    }

    public void release(boolean unlock) {
        stopLoading(unlock);
    }

    public void reset(boolean unlock) {
        stopLoading(unlock);
    }

    public void showFailure(boolean unlock) {
        stopLoading(unlock);
    }

    public void showError(boolean unlock) {
        stopLoading(unlock);
    }

    public void stop(boolean unlock) {
        stopLoading(unlock);
    }

    public void complete(boolean unlock) {
        stopLoading(unlock);
    }

    public void show(boolean unlock) {
        stopLoading(unlock);
    }

    /** Request done: close the dialog. Closing a dialog that is not showing does nothing. */
    public void dismiss() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable ignored) {
            // The window may already be gone with its activity.
        }
    }

    public void hide() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    public void cancel() {
        dismiss();
    }

    public void stop() {
        dismiss();
    }

    public void start() {
        dismiss();
    }

    public void markDone() {
        dismiss();
    }

    public void complete() {
        dismiss();
    }

    public void done() {
        dismiss();
    }

    public Object invoke() {
        dismiss();
        return UnitValue.INSTANCE;
    }
}
