package app.core;

import android.app.Activity;

import java.util.List;

public final class ShowMessageAction implements Action {
    public final Activity activity;
    public final List items;
    public final int kind;
    public final AdminClient listener;
    public final String message;
    public final String permission;
    public final int requestCode;

    public ShowMessageAction(List items, Activity activity, String message, AdminClient listener, int requestCode, String permission, int kind) {
        this.kind = kind;
        this.items = items;
        this.activity = activity;
        this.message = message;
        this.listener = listener;
        this.requestCode = requestCode;
        this.permission = permission;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        String permission = this.permission;
        int requestCode = this.requestCode;
        AdminClient listener = this.listener;
        String message = this.message;
        Activity activity = this.activity;
        List items = this.items;

        // Kind 0 and every other kind differ only in the fallback string and the extra toast shown
        // before the report dialog.
        switch (i) {
            case 0:
                // Null items means failure: show the given message, or a fallback string resource
                // when message is null.
                if (items == null) {
                    if (message == null) {
                        message = activity.getString(2131962245);
                    }
                    MessageBanner.showError(activity, message);
                } else {
                    // The toast is shown before the dialog opens.
                    AppHelpers2.showToast(activity, 2131965662, activity);
                    BaseOptions.showReportDialog(activity, listener, requestCode, permission, items);
                }
                break;
            default:
                if (items == null) {
                    if (message == null) {
                        message = activity.getString(2131965679);
                    }
                    MessageBanner.showError(activity, message);
                } else {
                    BaseOptions.showReportDialog(activity, listener, requestCode, permission, items);
                }
                break;
        }

        return unit;
    }
}
