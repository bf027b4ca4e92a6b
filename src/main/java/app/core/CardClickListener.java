package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;

/**
 * The meetup dialog of FriendsUi.showScheduleDialog (CallbackDispatcher12 kind 10) while its
 * countdown moment is created. Kind 18 is the dismiss action of the unlock prompt (MultiLambda 24):
 * the dialog is unlocked again so the user can retry. Kind 4 is the result of the creation, as
 * (moment, error code, message) from the encrypted path or as (success, error) from the plain
 * one: on success the dialog closes with a banner naming the person, otherwise it is unlocked and
 * the error is shown. Results are handled on the main thread.
 */
public final class CardClickListener implements Action, TripleCallback, ResultCallback4 {
    public final int kind;
    public final Activity activity;
    public final LoadingIndicator dialog;
    public final PersonRef person;

    public CardClickListener(Activity activity, LoadingIndicator dialog, int kind) {
        this(activity, dialog, null, activity, kind);
    }

    public CardClickListener(Activity activity, LoadingIndicator dialog, PersonRef person, Activity host, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.person = person;
    }

    @Override
    public Object invoke() {
        dialog.setEnabled(true);
        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke(Object moment, Object code, Object message) {
        String error = moment != null ? null : message != null ? (String) message : (String) code;
        return invoke(moment != null, error);
    }

    @Override
    public Object invoke(Object success, Object error) {
        boolean ok = Boolean.TRUE.equals(success);
        String code = (String) error;
        FriendsUi.mainHandler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (ok) {
                dialog.dismiss();
                MessageBanner.showSuccess(activity, activity.getString(R.string.ft_meetup_scheduled, person != null ? person.name : ""));
            } else {
                dialog.setEnabled(true);
                MessageBanner.showError(activity, code == null ? activity.getString(R.string.ft_error_generic) : FriendsUi.describeError(activity, new LabelInfo(code, null, 0)));
            }
        });
        return UnitValue.INSTANCE;
    }
}
