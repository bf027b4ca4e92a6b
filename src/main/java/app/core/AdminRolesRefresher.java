/*
 * A no-argument callback that makes AdminRolesActivity reload its roles when invoked. The kind
 * value picks a switch branch, and every branch, default included, calls loadRoles. The shared
 * UnitValue.INSTANCE is then returned as the callback's result.
 */
package app.core;

import me.velrator.friendstime.AdminRolesActivity;

public final class AdminRolesRefresher implements Thunk {

    public final int kind;

    public final AdminRolesActivity activity;

    public AdminRolesRefresher(AdminRolesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        AdminRolesActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.loadRoles();
                break;
            }
            case 1: {
                activity.loadRoles();
                break;
            }
            default: {
                activity.loadRoles();
            }
        }

        return unit;
    }
}
