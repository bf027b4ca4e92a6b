/*
 * Forwards a FeedBaseEntity result to the activity by posting a SysCheckResultRunnable on its main
 * handler. The runnable carries the stored index and both flags.
 */
package app.core;

import me.velrator.friendstime.AdminSysCheckActivity;
import kotlin.Unit;

public final class AdminSysCheckCallback implements ValueTransform {
    public final AdminSysCheckActivity activity;
    public final int index;
    public final boolean flag;
    public final boolean flagExtra;

    public AdminSysCheckCallback(AdminSysCheckActivity activity, int index, boolean flag, boolean flagExtra) {
        this.activity = activity;
        this.index = index;
        this.flag = flag;
        this.flagExtra = flagExtra;
    }

    @Override
    public final Object invoke(Object value) {
        // Any other value type throws ClassCastException here, before anything is posted.
        FeedBaseEntity feedBaseEntity = (FeedBaseEntity) value;
        AdminSysCheckActivity target = activity;
        // The runnable runs later on the handler's thread, so invoke returns Unit at once without
        // waiting for it.
        target.mainHandler.post(new SysCheckResultRunnable(index, target, feedBaseEntity, flag, flagExtra));
        return Unit.INSTANCE;
    }
}
