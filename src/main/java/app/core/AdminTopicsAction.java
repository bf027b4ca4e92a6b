package app.core;

import java.util.Map;

import me.velrator.friendstime.AdminPanelActivity;

/**
 * Confirmed admin panel action. Kind 6: the user confirmed turning a switch that needs an extra
 * confirmation (SettingSwitch.confirmExtra), so the held-back switch change is sent now.
 */
public final class AdminTopicsAction implements Action {
    public final AdminPanelActivity activity;
    public final Map params;
    public final SettingSwitch item;
    public final int kind;

    public AdminTopicsAction(AdminPanelActivity activity, Map params, SettingSwitch item, int kind) {
        this.activity = activity;
        this.params = params;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The same params (key, value, reason, confirm=1) that AdminSwitchAction would have
        // posted directly.
        this.activity.postAdminAction("switch_set", this.params);
        return UnitValue.INSTANCE;
    }
}
