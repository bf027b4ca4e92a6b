/*
 * Posts an AdminPanelLoader for the invoked FeedBaseEntity to the panel's mainHandler and returns
 * UnitValue.INSTANCE; the action code fixed at construction only chooses the loader's mode.
 */
package app.core;

import me.velrator.friendstime.AdminPanelActivity;

public final class AdminPanelCallback implements VgModel {
    public final int action;
    public final AdminPanelActivity panel;

    public AdminPanelCallback(AdminPanelActivity panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object item) {
        int action = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        AdminPanelActivity parent = this.panel;
        FeedBaseEntity it = (FeedBaseEntity) item;
        // Action 0 maps to loader mode 1 and every other action value maps to mode 0; the cast
        // above throws ClassCastException for any item that is not a FeedBaseEntity.
        switch (action) {
            case 0:
                parent.mainHandler.post(new AdminPanelLoader(parent, it, 1));
                break;
            default:
                parent.mainHandler.post(new AdminPanelLoader(parent, it, 0));
                break;
        }
        return unit;
    }
}
