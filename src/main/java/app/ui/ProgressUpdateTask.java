package app.ui;
import app.core.AppHelpers2;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import ft.DialogHelper;
import app.core.TaggedHolder;

public final class ProgressUpdateTask implements Runnable {
    public final Activity activity;
    public final boolean finishOnDone;
    public final TaggedHolder dialog;
    public final TextView statusText;
    public final String message;
    public final ChatUser target;
    public final int resId;
    public final LinearLayout container;

    public ProgressUpdateTask(Activity activity, boolean finishOnDone, TaggedHolder dialog, TextView statusText, String message, ChatUser target, int resId, LinearLayout container) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
        this.dialog = dialog;
        this.statusText = statusText;
        this.message = message;
        this.target = target;
        this.resId = resId;
        this.container = container;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        // Everything is skipped once the activity is no longer valid, so no view of a dead screen
        // is touched.
        if (!ChatHandler.isValid(activity)) {
            return;
        }
        // Without finishOnDone, the status view is re-enabled and the message is shown as text.
        if (!this.finishOnDone) {
            this.statusText.setEnabled(true);
            ToastHelper.showText(activity, ChatHandler.formatMessage(activity, this.message));
            return;
        }
        AppHelpers2.showMessage(activity, 2131965673, activity);
        TaggedHolder dialogBuilder = this.dialog;
        // Retry only while the dialog is still showing; a dismissed dialog ends the flow.
        if (((AlertDialogHost) dialogBuilder.dialog).isShowing()) {
            ChatHandler.retryAction(activity, this.target, this.resId, dialogBuilder, this.container);
        }
    }
}
