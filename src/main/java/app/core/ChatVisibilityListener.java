/*
 * Switches a live camera screen's visibility setting: mode 0 stores "public" and any other mode
 * stores "friends". Both branches then call updateVisibilityButtons with the two stored views, so
 * the buttons redraw to match the new value.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveCameraActivity;

public final class ChatVisibilityListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each button gets its own instance: 0 for public, anything else for
     * friends.
     */
    public final int mode;
    public final LiveCameraActivity activity;
    public final View firstView;
    public final View secondView;
    public ChatVisibilityListener(LiveCameraActivity liveCameraActivity, View view, View view2, int i10) {
        this.mode = i10;
        this.activity = liveCameraActivity;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final void onClick(View view) {
        View btnFriends = this.secondView;
        int i10 = this.mode;
        View btnOne = this.firstView;
        LiveCameraActivity activity = this.activity;
        switch (i10) {
            case 0:
                activity.visibility = "public";
                // The field is written before the buttons refresh, so updateVisibilityButtons sees
                // the new choice.
                LiveCameraActivity.updateVisibilityButtons(btnOne, activity, btnFriends);
                return;
            default:
                activity.visibility = "friends";
                LiveCameraActivity.updateVisibilityButtons(btnOne, activity, btnFriends);
                return;
        }
    }
}
