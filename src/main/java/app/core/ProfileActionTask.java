/*
 * A Runnable that does one of two profile follow-ups on a ProfileActivity, the mode being set by
 * which constructor is used (the argument order differs). Mode 0 stores a note for the user and
 * opens the block dialog, unless the activity is finishing or destroyed. Mode 1 shows a banner
 * with the message or, when the message is null, with a string resource formatted with the user's
 * display name.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.ProfileActivity;

public final class ProfileActionTask implements Runnable {
    public final int mode;
    public final ProfileActivity activity;
    public final UserProfile profile;
    public final String message;

    public ProfileActionTask(ProfileActivity profileActivity, UserProfile userProfile, String str) {
        this.mode = 0;
        this.activity = profileActivity;
        this.profile = userProfile;
        this.message = str;
    }

    public ProfileActionTask(ProfileActivity profileActivity, String str, UserProfile userProfile) {
        this.mode = 1;
        this.activity = profileActivity;
        this.message = str;
        this.profile = userProfile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                UserProfile userProfile = this.profile;
                String str = this.message;
                ProfileActivity profileActivity = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                // Checked at run time, so a task that runs after the activity has closed neither
                // stores the note nor opens a dialog.
                if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                    ProfileLinkFactory.storeNote(profileActivity, userProfile.userId, str, userProfile.username);
                    profileActivity.showBlockDialog(userProfile, str);
                    return;
                }
                return;
            default:
                ProfileActivity profileActivity2 = this.activity;
                String str2 = this.message;
                UserProfile userProfile2 = this.profile;
                int i2 = ProfileActivity.FLAG_NONE;
                Context context = profileActivity2;
                // Only null falls back to the formatted resource; an empty message is shown as it
                // is.
                if (str2 == null) {
                    str2 = context.getString(2131960955, userProfile2.displayName);
                }
                MessageBanner.showWithDefaults(context, str2, null, 0L, 12);
                return;
        }
    }
}
