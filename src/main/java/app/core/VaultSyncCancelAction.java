package app.core;

import me.velrator.friendstime.VaultActivity;

/**
 * The button of the vault's sync progress row: stops the running tone sync. The task checks its
 * cancelled flag between files and ends with the progress reached so far.
 */
public final class VaultSyncCancelAction implements Action {
    public final VaultSyncTask task;
    public final VaultActivity activity;

    public VaultSyncCancelAction(VaultSyncTask task, VaultActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        task.cancelled = true;
        return UnitValue.INSTANCE;
    }
}
