/*
 * Finishes a form operation when run, after a liveness check on the activity. It clears the busy
 * state through DialogFactory.setBusy, then either dismisses the dialog through worker, or keeps
 * it open, clears loadingState and shows failure texts.
 */
package app.core;

import android.app.Activity;
import android.widget.TextView;

import me.velrator.friendstime.R;

public final class UiResultRunnable implements Runnable {
    public final Activity activity;
    public final boolean dismissOnSuccess;
    public final TaggedHolder worker;
    public final BooleanHolder loadingState;
    public final TextView statusView;
    public final BooleanHolder busyState;
    public final TextView messageView;
    public final ResultHolder2 stateHolder;
    public final boolean showError;
    public final ChipCallbacks resultHandler;
    public final TextView errorView;

    public UiResultRunnable(Activity activity, boolean dismissOnSuccess, TaggedHolder worker, BooleanHolder loadingState, TextView statusView, BooleanHolder busyState, TextView messageView, ResultHolder2 stateHolder, boolean showError, ChipCallbacks resultHandler, TextView errorView) {
        this.activity = activity;
        this.dismissOnSuccess = dismissOnSuccess;
        this.worker = worker;
        this.loadingState = loadingState;
        this.statusView = statusView;
        this.busyState = busyState;
        this.messageView = messageView;
        this.stateHolder = stateHolder;
        this.showError = showError;
        this.resultHandler = resultHandler;
        this.errorView = errorView;
    }

    @Override
    public final void run() {
        Activity activityInstance = this.activity;
        // A late run against a finishing or destroyed activity returns before touching any view or
        // holder.
        if (activityInstance.isFinishing() || activityInstance.isDestroyed()) {
                return;
            }

        // The form leaves its busy state before the branch below, whether or not the dialog is
        // dismissed.
        DialogFactory.setBusy(this.busyState, this.messageView, activityInstance, this.stateHolder, this.showError, this.resultHandler, false);

        // With dismissOnSuccess true the dialog closes and nothing else changes; loadingState
        // keeps its value.
        if (dismissOnSuccess) {
            worker.dismissDialog();
            return;
        }

        // Otherwise the dialog stays and loadingState drops to false. statusView shows
        // http_operation_failed, and errorView gets http_error_success_but_no_response through
        // DialogFactory.setErrorText.
        loadingState.value = false;
        statusView.setText(activityInstance.getString(R.string.http_operation_failed));
        DialogFactory.setErrorText(errorView, activityInstance.getString(R.string.http_error_success_but_no_response));
    }
}
