/*
 * Main-thread follow-up to a team change on a page, and it does nothing once the activity is no
 * longer alive. On failure it re-enables the button and shows the error. On success it shows a
 * confirmation toast and may refresh the team list inside the open dialog.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogUpdateTask implements Runnable {
    public final Activity activity;
    /**
     * Chooses the branch in run; errorText is read only when this is false.
     */
    public final boolean success;
    public final TaggedHolder holder;
    public final TextView button;
    public final String errorText;
    public final PagesClient pagesClient;
    public final int pageId;
    public final LinearLayout container;

    public DialogUpdateTask(Activity activity, boolean z, TaggedHolder holder, TextView textView, String str, PagesClient pagesClient, int i, LinearLayout linearLayout) {
        this.activity = activity;
        this.success = z;
        this.holder = holder;
        this.button = textView;
        this.errorText = str;
        this.pagesClient = pagesClient;
        this.pageId = i;
        this.container = linearLayout;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        if (ViewBuilders.isActivityAlive(activity)) {
            if (!this.success) {
                // The button becomes usable again so the action can be retried after a failure.
                this.button.setEnabled(true);
                MessageBanner.showError(activity, ViewBuilders.textOrDefault(activity, this.errorText));
                return;
            }
            AppHelpers2.showToast(activity, 2131965785, activity);
            TaggedHolder holder = this.holder;
            // holder.second (the sheet) must be an AppCompatDialog; the team list is reloaded only while that dialog
            // is still showing.
            if (((androidx.appcompat.app.AppCompatDialog) holder.second).isShowing()) {
                ViewBuilders.loadTeamList(activity, this.pagesClient, this.pageId, holder, this.container);
            }
        }
    }
}
