package app.ui;

import android.content.Context;

import app.core.FriendsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ProfileActivity;

/**
 * State of a profile screen that its row callbacks share: the activity (also used as the context),
 * whether the shown profile is the user's own, and the friends list with its sort direction.
 * Callers flip {@link #ascending} and refill {@link #adapter} from {@link #entries} themselves.
 */
public final class ProfileHolder {
    public final ProfileActivity activity;
    public final Context context;
    public final boolean isOwnProfile;
    /** Friends shown in the list, in load order. */
    public final List entries = new ArrayList();
    /** Sort direction of the friends list; toggled by the sort label. */
    public boolean ascending = true;
    /** Set once the friends list is shown; null before that. */
    public FriendsAdapter adapter;

    public ProfileHolder(ProfileActivity activity, boolean isOwnProfile) {
        this.activity = activity;
        this.context = activity;
        this.isOwnProfile = isOwnProfile;
    }
}
