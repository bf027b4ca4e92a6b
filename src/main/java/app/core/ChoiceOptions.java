package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;

/**
 * The second step of the new invite link of a group (DispatchTask6 kind 1, after the validity
 * chosen in UiActionTask kind 10): how many may join by the link. Each choice goes on to
 * ShareDialogAction kind 0.
 */
final class ChoiceOptions {
    private ChoiceOptions() {
    }

    /** The joins offered, at most this many; 0 is unlimited. */
    static final int[] VALUES = {0, 1, 10, 100};

    /** The validity chosen in the first step: hours, or no expiry for 0 and less. */
    static String summary(int hours, Activity activity) {
        return hours > 0 ? activity.getString(R.string.group_invite_link_hours, hours) : activity.getString(R.string.group_invite_link_no_expiry);
    }

    /** How many may join by the link: a number, or unlimited for 0 and less. */
    static String label(int maxUses, Activity activity) {
        return maxUses > 0 ? activity.getString(R.string.group_invite_link_max_uses, maxUses) : activity.getString(R.string.group_invite_link_unlimited);
    }
}
