/*
 * A Runnable that runs after an operation ends and does nothing once the activity is no longer
 * alive. Without finishOnDone it re-enables the status text and toasts the text that
 * ViewBuilders.textOrDefault gives for the message. With finishOnDone it shows a fixed message and
 * reloads the team list into the container while the dialog held in the TaggedHolder is still
 * open.
 */
package app.ui;
import app.core.AppHelpers2;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import ft.DialogHelper;
import app.core.TaggedHolder;
import app.core.PagesClient;
import app.core.ViewBuilders;

public final class ProgressUpdateTask implements Runnable {
    public final Activity activity;
    public final boolean finishOnDone;
    public final TaggedHolder dialog;
    public final TextView statusText;
    public final String message;
    public final PagesClient target;
    public final int resId;
    public final LinearLayout container;

    public ProgressUpdateTask(Activity activity, boolean finishOnDone, TaggedHolder dialog, TextView statusText, String message, PagesClient target, int resId, LinearLayout container) {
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
        // Checked first because the task may run after the activity has gone, and every later step
        // touches its views.
        if (!ViewBuilders.isActivityAlive(activity)) {
            return;
        }
        if (!this.finishOnDone) {
            this.statusText.setEnabled(true);
            ToastHelper.showText(activity, ViewBuilders.textOrDefault(activity, this.message));
            return;
        }
        AppHelpers2.showMessage(activity, 2131965673, activity);
        TaggedHolder dialogBuilder = this.dialog;
        // The list is reloaded only while the sheet (second, an AppCompatDialog) is still showing;
        // a dismissed sheet ends the flow.
        if (((androidx.appcompat.app.AppCompatDialog) dialogBuilder.second).isShowing()) {
            ViewBuilders.loadTeamList(activity, this.target, this.resId, dialogBuilder, this.container);
        }
    }
}
