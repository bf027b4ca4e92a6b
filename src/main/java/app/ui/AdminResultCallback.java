/*
 * Turns results for the admin company-request screen into UI work, with the constructor's argument
 * order fixing the mode. Mode 0 takes an Admin and posts an ActivityTask to the activity's
 * handler. Mode 1 takes a Boolean: true shows the overlays and refreshes the screen, false
 * dismisses the overlay.
 */
package app.ui;

import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import app.core.ActivityTask;
import app.core.UnitValue;

public final class AdminResultCallback implements ValueCallback {

    public final AdminFirmenAntraegeActivity activity;
    public final ProgressOverlay callback;

    public final int mode;

    public AdminResultCallback(AdminFirmenAntraegeActivity activity, ProgressOverlay callback) {
        mode = 0;
        this.activity = activity;
        this.callback = callback;
    }

    public AdminResultCallback(ProgressOverlay callback, AdminFirmenAntraegeActivity activity) {
        mode = 1;
        this.callback = callback;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object object) {
        switch (mode) {
            case 0:
            {
                // A null or non-Admin value throws here, before anything is posted.
                Admin admin = (Admin) object;
                int i = AdminFirmenAntraegeActivity.flag;
                admin.getClass();
                // Posting defers the work to the handler's thread instead of running it inside
                // invoke.
                activity.handler.post(new ActivityTask(activity, admin, callback, 9));
                return UnitValue.INSTANCE;
            }
            default:
            {
                boolean done = (boolean) (Boolean) object;
                int i = AdminFirmenAntraegeActivity.flag;
                // On false only the overlay is dismissed, and the activity is not refreshed.
                if (done) {
                    Object progress = callback;
                    if (progress != null) {
                        ((ProgressOverlay) progress).show();
                    }
                    final ProgressOverlay p = activity.pendingDialog;
                    if (p != null) p.show();
                    activity.refresh();
                } else {
                    if (callback != null) callback.dismiss(true);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
