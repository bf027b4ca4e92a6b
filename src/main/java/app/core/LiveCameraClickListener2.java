/*
 * Click listener for an entry in a LiveCameraActivity dialog. It gives haptic feedback, dismisses
 * the dialog through the TaggedHolder and passes the stored position and label to the activity.
 * Kind 0 sends a guest invite; any other kind opens guest actions.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraClickListener2 implements View.OnClickListener {
    public final int kind;
    public final TaggedHolder presenter;
    public final LiveCameraActivity activity;
    public final int position;
    public final String label;

    public LiveCameraClickListener2(TaggedHolder taggedHolder, LiveCameraActivity liveCameraActivity, int i, String str, int i2) {
        this.kind = i2;
        this.presenter = taggedHolder;
        this.activity = liveCameraActivity;
        this.position = i;
        this.label = str;
    }

    @Override
    public final void onClick(View v) {
        int cond = this.kind;
        String str = this.label;
        int i = this.position;
        LiveCameraActivity host = this.activity;
        TaggedHolder paramVH = this.presenter;
        switch (cond) {
            case 0:
                int i2 = LiveCameraActivity.DEFAULT_SLOT;
                // The null check lets onClick be called without a view, skipping only the haptic
                // feedback.
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                // The dialog is dismissed before the activity acts, so it is gone before the
                // invite or the actions run.
                paramVH.dismissDialog();
                host.sendGuestInvite(i, str);
                break;
            default:
                int i3 = LiveCameraActivity.DEFAULT_SLOT;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                paramVH.dismissDialog();
                host.showGuestActions(i, str);
                break;
        }
    }
}
