/*
 * Reports the outcome of a profile action in a banner on the ProfileActivity and passes
 * Boolean.TRUE to the callback on success. Which message set is used depends on the constructor:
 * the activity-first constructor sets cohort 0, and the flag-first constructor sets cohort 1.
 */
package app.core;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

/** Zeigt je nach Kohorte eine Rückmeldung im Profil an und meldet Erfolg an den Callback. */
public final class ProfileActionRunnable implements Runnable {

    public final int cohort;
    public final ProfileActivity activity;
    public final boolean flag;
    public final ChatHandlerFunction callback;

    public ProfileActionRunnable(
            final ProfileActivity activity, final boolean flag, final ChatHandlerFunction callback) {
        cohort = 0;
        this.activity = activity;
        this.flag = flag;
        this.callback = callback;
    }

    public ProfileActionRunnable(
            final boolean flag, final ProfileActivity activity, final ChatHandlerFunction callback) {
        cohort = 1;
        this.flag = flag;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (cohort) {
            case 0: {
                ProfileActivity c = activity;
                // A banner appears for both flag values, but the callback is only invoked when
                // flag is true.
                MessageBanner.showWithDefaults(c, c.getString(flag ? R.string.mehrfach_gefolgt : R.string.nicht_gefolgt), null, 0L, 12);
                if (flag) callback.invoke(Boolean.TRUE);
                break;
            }
            default: {
                final ProfileActivity c = activity;
                // A false flag shows the load error and never reaches the callback, so the
                // callback only ever receives TRUE.
                if (flag) {
                    MessageBanner.showSuccess(c, c.getString(R.string.users_zum_synchronisieren_hinzugefuegt));
                    callback.invoke(Boolean.TRUE);
                } else {
                    MessageBanner.showError(c, c.getString(R.string.load_error));
                }
                break;
            }
        }
    }
}
