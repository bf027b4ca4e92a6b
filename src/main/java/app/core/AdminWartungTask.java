/*
 * Lets a reload of the maintenance list be passed around as an Action with a no-argument invoke.
 * The task keeps a strong reference to the activity for as long as the task itself is referenced.
 */
package app.core;

import me.velrator.friendstime.AdminModulWartungActivity;

/**
 * Deferred action for AdminModulWartungActivity. Both kinds reload the maintenance list and return
 * UnitValue.INSTANCE.
 */
public final /* synthetic */ class AdminWartungTask implements Action {
    public final /* synthetic */ AdminModulWartungActivity activity;
    /**
     * Only tags the call site: 0 and every other value run the same reload.
     */
    public final /* synthetic */ int kind;

    public AdminWartungTask(AdminModulWartungActivity adminModulWartungActivity, int i) {
        this.kind = i;
        this.activity = adminModulWartungActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminModulWartungActivity adminModulWartungActivity = this.activity;
        switch (this.kind) {
            case 0:
                adminModulWartungActivity.loadMaintenanceList();
                return unitValue;
            default:
                adminModulWartungActivity.loadMaintenanceList();
                return unitValue;
        }
    }
}
