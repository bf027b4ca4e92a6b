/*
 * Forwards an admin result entity to the activity's main handler as an AdminResultHandler. Kind 0
 * creates handler mode 0, and any other kind creates mode 1.
 */
package app.core;

import me.velrator.friendstime.AdminBetriebActivity;

public final class AdminBetriebCallback implements ValueTransform {
    public final int kind;
    public final AdminBetriebActivity activity;

    public AdminBetriebCallback(AdminBetriebActivity adminBetriebActivity, int i) {
        this.kind = i;
        this.activity = adminBetriebActivity;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminBetriebActivity adminBetriebActivity = this.activity;
        // A null entity is allowed by the cast but throws at getClass, so nothing is posted.
        FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
        switch (this.kind) {
            case 0:
                feedBaseEntity.getClass();
                adminBetriebActivity.mainHandler.post(new AdminResultHandler(adminBetriebActivity, feedBaseEntity, 0));
                return unitValue;
            default:
                feedBaseEntity.getClass();
                adminBetriebActivity.mainHandler.post(new AdminResultHandler(adminBetriebActivity, feedBaseEntity, 1));
                return unitValue;
        }
    }
}
