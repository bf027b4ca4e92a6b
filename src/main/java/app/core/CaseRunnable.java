package app.core;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.R;

/**
 * A loaded result handed to a screen on its main thread (posted by DispatchLambda). Kind 18:
 * GroupExpensesActivity with a FeedBaseEntity; kind 20: GroupInvitesActivity with the invite list
 * (null on failure); any other kind: GroupPostComposerActivity with its group list (null on
 * failure). A screen that is finishing or destroyed is left alone.
 */
public final class CaseRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public CaseRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 18: {
                GroupExpensesActivity activity = (GroupExpensesActivity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.ui.setRefreshing(false);
                if (this.value instanceof JsonOkResult) {
                    activity.bindExpenses(((JsonOkResult) this.value).json);
                } else {
                    String message = this.value instanceof FailureResult ? ((FailureResult) this.value).message : null;
                    // The error view offers a retry that loads the list again.
                    activity.ui.showError(message != null && !message.isEmpty() ? message : activity.getString(R.string.app_network_error), () -> {
                        activity.loadExpenses();
                        return kotlin.Unit.INSTANCE;
                    });
                }
                return;
            }
            case 20: {
                GroupInvitesActivity activity = (GroupInvitesActivity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.applyInvites((List) this.value);
                return;
            }
            default: {
                GroupPostComposerActivity activity = (GroupPostComposerActivity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.groupsLoading = false;
                if (this.value != null) {
                    activity.groupList = new ArrayList((List) this.value);
                    activity.showGroupPicker();
                }
                return;
            }
        }
    }
}
