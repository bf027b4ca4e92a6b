/*
 * Closes the dialog held in session, then tells the activity whether the guest in target was
 * selected: true for kind 0 and false for any other kind. Both branches return UnitValue.INSTANCE
 * as the Action result.
 */
package app.core;

import androidx.annotation.NonNull;

import me.velrator.friendstime.LiveCameraActivity;

/**
 * Dismisses the dialog and passes the chosen answer (kind 0 = true,
 * otherwise false) for the entry to LiveCameraActivity.
 */
public final class LiveCameraDialogAction implements Action {

    /**
     * Only 0 is singled out; every other value, negatives included, takes the false branch.
     */
    public final int kind;
    public final TaggedHolder session;
    public final LiveCameraActivity activity;
    public final StageRequest target;

    public LiveCameraDialogAction(@NonNull TaggedHolder dialog, @NonNull LiveCameraActivity activity, @NonNull StageRequest target, int kind) {
        this.kind = kind;
        this.session = dialog;
        this.activity = activity;
        this.target = target;
    }

    @NonNull
    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                UnitValue unit = UnitValue.INSTANCE;
                TaggedHolder session = this.session;
                LiveCameraActivity activity = this.activity;
                StageRequest target = this.target;
                int i = LiveCameraActivity.NONE;
                // The dialog is dismissed before setGuestSelected runs, so the selection change
                // happens with the dialog already closed.
                session.dismissDialog();
                activity.setGuestSelected(target, true);
                return unit;
            }
            default: {
                UnitValue unit = UnitValue.INSTANCE;
                TaggedHolder session = this.session;
                LiveCameraActivity activity = this.activity;
                StageRequest target = this.target;
                int i = LiveCameraActivity.NONE;
                session.dismissDialog();
                activity.setGuestSelected(target, false);
                return unit;
            }
        }
    }
}
