/*
 * Deferred action whose behaviour is fixed by a mode chosen at construction. Modes 0 and 1 pass a
 * ReminderRequest the stored time plus one hour or plus three hours. Any other mode starts a
 * CacheClearTask for a StoragePoolActivity on a new thread.
 */
package app.core;

import me.velrator.friendstime.StoragePoolActivity;

public final class DelayedAction implements Action {
    public final int cycle;
    public final long mapper;
    public final Object member;

    public DelayedAction(Object obj, long time, int i) {
        this.cycle = i;
        this.member = obj;
        this.mapper = time;
    }

    @Override
    public final Object invoke() {
        int i = this.cycle;
        UnitValue unitValue = UnitValue.INSTANCE;
        long time = this.mapper;
        Object obj = this.member;
        switch (i) {
            case 0:
                ((ReminderRequest) obj).invoke(Long.valueOf(time + 3600000));
                return unitValue;
            case 1:
                ((ReminderRequest) obj).invoke(Long.valueOf(time + 10800000));
                return unitValue;
            default:
                StoragePoolActivity storagePoolActivity = (StoragePoolActivity) obj;
                i = StoragePoolActivity.ZERO_INT;
                // The task runs on its own new thread, so invoke returns at once without waiting
                // for it.
                new Thread(new CacheClearTask(storagePoolActivity, time, 0)).start();
                return unitValue;
        }
    }
}
