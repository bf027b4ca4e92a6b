/*
 * Applies the result of a follow or unfollow request to a profile header, and run always
 * re-enables the header button first. On success it updates the activity's follow flags, restyles
 * the button, animates the count and stores a profile copy with the new count. On failure it only
 * shows an error banner. Type 0 applies the followed state and every other type the unfollowed
 * state.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

public final class ProfileUpdateTask implements Runnable {

    /**
     * 0 sets both activity flags and the copy's flag to true, and any other value sets them to
     * false. Otherwise both branches run the same steps.
     */
    public final int type;
    public final RecyclerView.ViewHolder viewHolder;

    /**
     * null means the request succeeded. Any non-null text takes the failure path, where the banner
     * shows the fixed messages_error string, not this text.
     */
    public final String errorMessage;
    public final ProfileHeaderAdapter adapter;

    public final int count;

    public final UserProfile profile;

    public ProfileUpdateTask(RecyclerView.ViewHolder viewHolder, String errorMessage, ProfileHeaderAdapter profileHeaderAdapter, int count, UserProfile userProfile, int type) {
        this.type = type;
        this.viewHolder = viewHolder;
        this.errorMessage = errorMessage;
        this.adapter = profileHeaderAdapter;
        this.count = count;
        this.profile = userProfile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        UserProfile userProfile = this.profile;
        int count = this.count;
        ProfileHeaderAdapter profileHeaderAdapter = this.adapter;
        String errorMessage = this.errorMessage;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        switch (type) {
            case 0:
                HighlightViewHolder highlightViewHolder = (HighlightViewHolder) viewHolder;
                // The follow button of the header is its toolbar (FriendActionClickListener
                // disabled it while the request ran).
                View followButton = highlightViewHolder.toolbar;
                // Re-enabled before the error check, so the button works again after both success
                // and failure.
                followButton.setEnabled(true);
                ProfileActivity profileActivity = profileHeaderAdapter.activity;
                if (errorMessage == null) {
                    profileActivity.buttonActive = true;
                    profileActivity.isFollowing = true;
                    // Styling runs after both flags are set and also receives the activity's
                    // hasPendingLoad value.
                    profileActivity.styleFollowButton(followButton, profileActivity.hasPendingLoad);
                    AnimationModes animationModes = AnimationModes.INSTANCE;
                    AnimationModes.animateCount(animationModes, highlightViewHolder.footerText, count);
                    UserProfile userProfile2 = profileHeaderAdapter.user;
                    if (userProfile2 != null) {
                        // The adapter's current user is preferred, so the copy builds on the
                        // newest data. The profile captured at creation is used only while the
                        // adapter holds none.
                        userProfile = userProfile2;
                    }
                    // copyWithUpdate receives the new count and true, matching isFollowing, and
                    // the adapter keeps the returned copy.
                    profileHeaderAdapter.user = UserProfile.copyWithUpdate(userProfile, count, true);
                    return;
                }
                String string2 = profileActivity.getString(R.string.messages_error);
                string2.getClass();
                MessageBanner.showError(profileActivity, string2);
                return;
            default:
                HighlightViewHolder highlightViewHolder2 = (HighlightViewHolder) viewHolder;
                // The follow button of the header is its toolbar (FriendActionClickListener
                // disabled it while the request ran).
                View followButton2 = highlightViewHolder2.toolbar;
                followButton2.setEnabled(true);
                ProfileActivity profileActivity2 = profileHeaderAdapter.activity;
                if (errorMessage == null) {
                    // Mirrors type 0, with both flags false and false passed to copyWithUpdate.
                    profileActivity2.buttonActive = false;
                    profileActivity2.isFollowing = false;
                    profileActivity2.styleFollowButton(followButton2, profileActivity2.hasPendingLoad);
                    AnimationModes animationModes2 = AnimationModes.INSTANCE;
                    AnimationModes.animateCount(animationModes2, highlightViewHolder2.footerText, count);
                    UserProfile userProfile3 = profileHeaderAdapter.user;
                    if (userProfile3 != null) {
                        userProfile = userProfile3;
                    }
                    profileHeaderAdapter.user = UserProfile.copyWithUpdate(userProfile, count, false);
                    return;
                }
                String string4 = profileActivity2.getString(R.string.messages_error);
                string4.getClass();
                MessageBanner.showError(profileActivity2, string4);
                return;
        }
    }
}
