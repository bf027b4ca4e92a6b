package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.ProfileActivity;

/**
 * Button of the live player's user sheet when that user has sent a friend request: closes the
 * sheet and opens the user's profile (user_id extra), where the request is answered.
 */
public final class ProfileRequestClickListener implements View.OnClickListener {
    public final LiveStreamPlayerActivity activity;
    public final int userId;
    public final SheetDialog dialog;

    public ProfileRequestClickListener(LiveStreamPlayerActivity activity, int userId, SheetDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.dialog.dismiss();
        } catch (Throwable ignored) {
        }
        if (this.userId <= 0) {
            return;
        }
        try {
            this.activity.startActivity(new Intent(this.activity, ProfileActivity.class).putExtra("user_id", this.userId));
        } catch (Throwable ignored) {
        }
    }
}
