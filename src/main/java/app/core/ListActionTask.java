/*
 * Reports the result of a list update and, on success, passes the new items on to
 * ActivityLaunchTask.showWordFilters. A null items list means failure: an error banner shows
 * message, or a fallback string when message is null. On success, a success banner appears,
 * onSuccess runs, and showWordFilters then receives the list together with the same onSuccess.
 */
package app.core;

import android.app.Activity;

import java.util.List;

public final class ListActionTask implements Action {
    public final int kind;
    public final List items;
    public final Activity activity;
    public final String message;
    public final GroupDetailAction2 onSuccess;
    public final GroupApi result;
    public final int code;
    public final String label;

    public ListActionTask(List items, Activity activity, String message,
                          GroupDetailAction2 onSuccess, GroupApi result, int code, String label, int kind) {
        this.kind = kind;
        this.items = items;
        this.activity = activity;
        this.message = message;
        this.onSuccess = onSuccess;
        this.result = result;
        this.code = code;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        // The two kinds differ only in the success text: kind 0 always uses a fixed string and
        // ignores message, while every other kind shows message when it is non-null.
        switch (kind) {
            case 0:
                if (items == null) {
                    MessageBanner.showError(activity,
                        message != null ? message : activity.getString(2131962245));
                } else {
                    MessageBanner.showSuccess(activity, activity.getString(2131965496));
                    // onSuccess runs before showWordFilters is called with the new items.
                    onSuccess.invoke();
                    ActivityLaunchTask.showWordFilters(activity, result, code, label, items, onSuccess);
                }
                return UnitValue.INSTANCE;
            default:
                if (items == null) {
                    MessageBanner.showError(activity,
                        message != null ? message : activity.getString(2131962245));
                } else {
                    MessageBanner.showSuccess(activity,
                        message != null ? message : activity.getString(2131965482));
                    onSuccess.invoke();
                    ActivityLaunchTask.showWordFilters(activity, result, code, label, items, onSuccess);
                }
                return UnitValue.INSTANCE;
        }
    }
}
