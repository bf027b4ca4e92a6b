package app.core;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

/**
 * Results that change what the profile screen shows, by mode:
 * 1, the host of the mood picker (MoodPickerSheet.Host): a saved mood reloads the profile;
 * 2, the status picker's choice (a UserStatus, null when cleared): kept as the header status and
 *    the profile reloads;
 * 3, the reply to clearing the mood, and 5, the reply to removing the friend (Boolean success):
 *    success reloads the profile, a failure shows the generic error.
 * Everything that touches the screen runs on its UI thread.
 */
public final class ProfileActionHandler implements ValueTransform, kotlin.jvm.functions.Function1, MoodPickerSheet.Host {
    public final ProfileActivity activity;
    public final int mode;

    public ProfileActionHandler(ProfileActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        ProfileActivity activity = this.activity;
        switch (this.mode) {
            case 2: {
                UserStatus status = (UserStatus) value;
                activity.runOnUiThread(() -> {
                    activity.header = status;
                    reloadIfAlive();
                });
                break;
            }
            default: {
                boolean ok = Boolean.TRUE.equals(value);
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (ok) {
                        activity.reload();
                    } else {
                        MessageBanner.showError(activity, activity.getString(R.string.error_generic));
                    }
                });
                break;
            }
        }
        return UnitValue.INSTANCE;
    }

    /** The mood itself comes back with the reloaded profile (refresh follows right after). */
    @Override
    public final void setCurrentMood(String mood) {
    }

    @Override
    public final void refresh() {
        this.activity.runOnUiThread(this::reloadIfAlive);
    }

    private void reloadIfAlive() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.reload();
        }
    }
}
