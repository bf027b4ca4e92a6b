/*
 * Turns an admin result into work on the activity's handler. invoke casts its argument to Admin
 * and posts an AdminSysCheckRunnable built from the stored mode, the verbose and forced flags, the
 * activity and that admin. The runnable runs later on the handler's thread, while invoke returns
 * VoidValue.INSTANCE at once.
 */
package app.ui;

import me.velrator.friendstime.AdminSysCheckActivity;
import app.core.ValueTransform;

public final class AdminSysCheckCallback implements ValueTransform {
    public final AdminSysCheckActivity activity;
    public final int mode;
    public final boolean verbose;
    public final boolean forced;

    public AdminSysCheckCallback(AdminSysCheckActivity activity, int mode, boolean verbose, boolean forced) {
        this.activity = activity;
        this.mode = mode;
        this.verbose = verbose;
        this.forced = forced;
    }

    @Override
    public final Object invoke(Object obj) {
        Admin admin = (Admin) obj;
        int stability = AdminSysCheckActivity.stability;
        AdminSysCheckActivity activity = this.activity;
        activity.handler.post(new AdminSysCheckRunnable(this.mode, activity, admin, verbose, forced));
        return VoidValue.INSTANCE;
    }
}
