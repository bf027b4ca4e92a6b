/*
 * Handles clicks for several buttons of the Linktree design screen through one listener class,
 * with the action fixed at construction choosing the branch. Actions 0 and 3, and any value
 * outside 0 to 4, start a background request through the activity's API client; each first sets
 * the activity's loading flag, and these branches do nothing while that flag stays true. Action 1
 * opens a text input dialog for the current design. Actions 2 and 4 open the image picker with
 * different flags.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LinktreeDesignActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LinktreeClickListener2 implements View.OnClickListener {
    /**
     * Chooses the onClick branch: 0 to 4 have their own cases, and any other value takes the
     * default request branch.
     */
    public final int action;
    public final LinktreeDesignActivity activity;

    public LinktreeClickListener2(LinktreeDesignActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final int action = this.action;
        final LinktreeDesignActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Nothing happens when no design is loaded yet or a request is already running, so
                // a double tap sends only one request.
                Design design = activity.currentFields;
                if (design != null && !activity.loading) {
                    activity.setLoading(true);
                    LinkTreeApi linktreeApiClient = activity.client;
                    if (linktreeApiClient == null) {
                        // An unset client throws UninitializedPropertyAccessException naming
                        // "client", and by then loading has already been set to true.
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    ActivityCallback2 callback = new ActivityCallback2(activity, design, 26);
                    LinkTreeApi.runInBackground(new ClientRequestTask(callback, linktreeApiClient, design, 23));
                    return;
                }
                return;
            }
            case 1: {
                Design design = activity.currentFields;
                // Without a loaded design no dialog opens; otherwise the design's bioRotating
                // value is passed to the dialog with the title, subtitle and button strings.
                if (design != null) {
                    String title = activity.getString(2131959048);
                    title.getClass();
                    String subtitle = activity.getString(2131959049);
                    String bioText = design.bioRotating;
                    String buttonText = activity.getString(2131951821);
                    buttonText.getClass();
                    FileTransferUtils.showInputDialog(activity, title, subtitle, null, bioText, buttonText, activity.getString(2131959128), null, false, true, true, 2000, false, null, new LinktreeDesignCallback(activity, 4), 29064);
                    return;
                }
                return;
            }
            case 2: {
                RegexPattern pattern = LinktreeDesignActivity.hexColorPattern;
                // Cases 2 and 4 differ only in the flag passed to launchImagePicker.
                activity.launchImagePicker(true);
                return;
            }
            case 3: {
                if (!activity.loading) {
                    activity.setLoading(true);
                    LinkTreeApi linktreeApiClient = activity.client;
                    if (linktreeApiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    LinktreeDesignCallback callback = new LinktreeDesignCallback(activity, 6);
                    LinkTreeApi.runInBackground(new ActionCallbackHolder(callback, linktreeApiClient, 21));
                    return;
                }
                return;
            }
            case 4: {
                RegexPattern pattern = LinktreeDesignActivity.hexColorPattern;
                activity.launchImagePicker(false);
                return;
            }
            default: {
                // This branch matches case 3 except for the callback kind and task kind passed to
                // the background task.
                if (!activity.loading) {
                    activity.setLoading(true);
                    LinkTreeApi linktreeApiClient = activity.client;
                    if (linktreeApiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    LinktreeDesignCallback callback = new LinktreeDesignCallback(activity, 5);
                    LinkTreeApi.runInBackground(new ActionCallbackHolder(callback, linktreeApiClient, 22));
                    return;
                }
                return;
            }
        }
    }
}
