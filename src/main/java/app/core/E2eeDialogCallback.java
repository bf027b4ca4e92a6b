package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;

/**
 * The submit action of the E2EE password inputs of E2eePrompts; it gets the typed password.
 * Kind 0 (unlock prompt) unlocks with it. Kind 1 (setup prompt) asks for the same password once
 * more; ActionLambda4 kind 19 compares both entries and unlocks only when they match.
 */
public final class E2eeDialogCallback implements ValueTransform {
    public final int kind;
    public final Activity activity;
    public final ValueTransform callback;

    public E2eeDialogCallback(int kind, Activity activity, ValueTransform callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object input) {
        Activity activity = this.activity;
        ValueTransform callback = this.callback;
        String password = input == null ? "" : input.toString();
        switch (this.kind) {
            case 0:
                E2eePrompts.unlockWithPassword(activity, password, true, callback);
                return UnitValue.INSTANCE;
            default:
                // A closed screen ends the setup with false, as the prompts themselves do.
                if (!E2eePrompts.isActive(activity)) {
                    E2eePrompts.finish(false, callback);
                    return UnitValue.INSTANCE;
                }
                String positive = activity.getString(2131963384);
                FileTransferUtils.showInputDialog(
                        activity,
                        activity.getString(R.string.e2ee_setup_repeat_title),
                        activity.getString(R.string.e2ee_setup_repeat_message),
                        positive,
                        null,
                        AppHelpers2.getStringOrDefault(2131963375, activity, positive),
                        activity.getString(2131963386),
                        "🔐",
                        true,
                        false,
                        false,
                        0,
                        true,
                        new ReportOptionAction(2, callback),
                        new ActionLambda4(password, activity, callback, 19),
                        11792
                );
                return UnitValue.INSTANCE;
        }
    }
}
