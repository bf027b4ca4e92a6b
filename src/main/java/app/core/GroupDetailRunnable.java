/*
 * Reports the result of a group operation on GroupDetailActivity, chosen by mode. Mode 0 shows a
 * neutral banner, mode 1 shows a toast and may reload the group, and other modes re-enable the
 * join button, show a success or error banner and reload. Each branch first skips a finishing or
 * destroyed activity.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GroupDetailRunnable implements Runnable {
    public final boolean flag;
    public final String text;
    public final GroupDetailActivity activity;
    public final int mode;

    /**
     * Fixes mode to 0, the neutral banner branch.
     */
    public GroupDetailRunnable(GroupDetailActivity activity, String text, boolean flag) {
        this.mode = 0;
        this.activity = activity;
        this.text = text;
        this.flag = flag;
    }

    public GroupDetailRunnable(GroupDetailActivity activity, boolean flag, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.flag = flag;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        GroupDetailActivity activity = this.activity;
        String text = this.text;
        boolean flag = this.flag;
        switch (mode) {
            case 0: {
                int noValue = GroupDetailActivity.NO_VALUE;
                GroupDetailActivity groupDetailActivity = this.activity;
                if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed()) {
                    return;
                }
                // A supplied text always wins; only when it is null does flag choose between two
                // fallback resources.
                String message = text;
                if (message == null) {
                    if (flag) {
                        message = groupDetailActivity.getString(2131954688);
                    } else {
                        message = groupDetailActivity.getString(2131962245);
                    }
                    message.getClass();
                }
                MessageBanner.showWithDefaults(groupDetailActivity, message, null, 0L, 12);
                return;
            }
            case 1: {
                int noValue = GroupDetailActivity.NO_VALUE;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // On success a fixed message is shown and the group reloaded; on failure only a
                // toast appears and the screen keeps its old data.
                if (flag) {
                    String deletedText = activity.getString(2131954636);
                    deletedText.getClass();
                    activity.showToast(deletedText);
                    activity.loadGroup();
                    return;
                }
                if (text == null) {
                    text = activity.getString(2131954637);
                    text.getClass();
                }
                activity.showToast(text);
                return;
            }
            default: {
                int noValue = GroupDetailActivity.NO_VALUE;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                View joinBtn = activity.joinBtn;
                // joinBtn is a late-initialized field; reaching here before it is set throws
                // UninitializedPropertyAccessException, and the following throw is never reached.
                if (joinBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("joinBtn");
                    throw null;
                }
                // The button is re-enabled before the outcome is checked, so it becomes usable
                // again after both success and failure.
                joinBtn.setEnabled(true);
                if (flag) {
                    if (text == null) {
                        text = activity.getString(2131953620);
                        text.getClass();
                    }
                    MessageBanner.showSuccess(activity, text);
                } else {
                    if (text == null) {
                        text = activity.getString(2131962245);
                        text.getClass();
                    }
                    MessageBanner.showError(activity, text);
                }
                // Reloads after either outcome, whereas mode 1 reloads only on success.
                activity.loadGroup();
                return;
            }
        }
    }
}
