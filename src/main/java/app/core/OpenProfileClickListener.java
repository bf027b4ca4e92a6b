/*
 * Starts ProfileActivity for userId and then dismisses the sheet dialog. The two mode branches do
 * exactly the same thing.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.ProfileActivity;

public final class OpenProfileClickListener implements View.OnClickListener {

    public final int mode;
    public final Activity activity;
    public final int userId;
    public final SheetDialog dialog;

    public OpenProfileClickListener(Activity activity, int userId, SheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Any failure to start the activity is swallowed, so the dialog is still dismissed
                // below.
                try {
                    this.activity.startActivity(new Intent(this.activity, ProfileActivity.class)
                            .putExtra("user_id", this.userId));
                } catch (Throwable _Ignored) {
                }
                this.dialog.dismiss();
                return;
            default:
                try {
                    this.activity.startActivity(new Intent(this.activity, ProfileActivity.class)
                            .putExtra("user_id", this.userId));
                } catch (Throwable ignored2) {
                }
                this.dialog.dismiss();
                return;
        }
    }
}
