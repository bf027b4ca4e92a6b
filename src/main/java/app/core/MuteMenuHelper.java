package app.core;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

/**
 * The mute row of a profile's menu. The menu does not know whether the user is muted; the row's
 * action (ProfileActivity.toggleMute behind ProfileActionHandler2 kind 17) asks the server and
 * flips the state.
 */
public final class MuteMenuHelper {
    private MuteMenuHelper() {
    }

    /** Adds the mute/unmute row for profile to dialog; tapping it runs onToggle. */
    public static void showMuteButton(ProfileActivity activity, TaggedHolder dialog, UserProfile profile, Object onToggle) {
        // Nothing is offered on one's own profile.
        if (profile.isSelf()) {
            return;
        }
        String label = activity.getString(R.string.profile_menu_mute_toggle);
        String detail = activity.getString(R.string.profile_menu_mute_toggle_desc, profile.username);
        TaggedHolder.addOption(dialog, R.drawable.ic_notifications_off, label, false, null, detail, onToggle, 12);
    }
}
