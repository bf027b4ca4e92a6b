package app.core;

import android.content.DialogInterface;

import me.velrator.friendstime.LiveCameraActivity;

/**
 * Mode picks the dialog field to clear on dismiss: 0 is the alert dialog, 1 the overlay dialog,
 * and anything else the guest dialog. holder is the sheet holder of DialogFactory.createDialog,
 * whose second field is the dialog.
 */
public final class LiveCameraDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final LiveCameraActivity activity;
    public final TaggedHolder holder;

    public LiveCameraDismissListener(LiveCameraActivity liveCameraActivity, TaggedHolder taggedHolder, int mode) {
        this.mode = mode;
        this.activity = liveCameraActivity;
        this.holder = taggedHolder;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        LiveCameraActivity activity = this.activity;
        TaggedHolder tag = this.holder;
        switch (this.mode) {
            case 0:
                // The field is cleared only if it still refers to the dismissed dialog, so a newer
                // dialog shown in the meantime stays referenced.
                if (activity.alertDialog == tag.second) {
                    activity.alertDialog = null;
                }
                return;
            case 1:
                if (activity.overlayDialog == tag.second) {
                    activity.overlayDialog = null;
                }
                return;
            default:
                if (activity.guestDialog == tag.second) {
                    activity.guestDialog = null;
                }
                return;
        }
    }
}
