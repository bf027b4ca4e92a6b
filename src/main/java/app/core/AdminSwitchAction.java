/*
 * Carries out an admin switch change as a no-argument action whose behaviour depends on which
 * constructor built it. The constructor taking the switch first (kind 0) sends the change. It
 * builds key, value, reason and confirm=1 parameters, then either posts them as "switch_set" at
 * once or shows a dialog when the switch asks for extra confirmation of this value. The
 * constructor taking the value first (kind 1) only asks the activity to confirm a change.
 */
package app.core;

import java.util.Map;

import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class AdminSwitchAction implements Action {
    public final int kind;
    public final AdminPanelActivity activity;
    public final SettingSwitch item;
    public final String reason;
    public final String value;

    public AdminSwitchAction(SettingSwitch settingSwitch, String str, String str2, AdminPanelActivity adminPanelActivity) {
        this.kind = 0;
        this.item = settingSwitch;
        this.value = str;
        this.reason = str2;
        this.activity = adminPanelActivity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Map params = MapUtils.mapOf(new ParamPair[]{new ParamPair("key", item.key), new ParamPair("value", value), new ParamPair("reason", reason), new ParamPair("confirm", "1")});
                // Extra confirmation applies only when confirmExtra is non-blank and the new value
                // equals confirmExtraOn. In that case the prepared params go to the dialog's
                // action instead of being posted here.
                if (!StringUtils.isBlank(item.confirmExtra) && Intrinsics.areEqual(value, item.confirmExtraOn)) {
                    String string = activity.getString(R.string.admin_dialog_title);
                    string.getClass();
                    String string2 = activity.getString(R.string.admin_confirm_disable, item.label);
                    string2.getClass();
                    String string3 = activity.getString(R.string.admin_confirm_disable_action);
                    string3.getClass();
                    activity.showAlertDialog(string, string2, string3, true, new AdminTopicsAction(activity, params, item, 6));
                    return UnitValue.INSTANCE;
                }
                activity.postAdminAction("switch_set", params);
                return UnitValue.INSTANCE;
            default:
                // Picking the value the switch already holds asks for nothing.
                if (!Intrinsics.areEqual(value, item.value)) {
                    activity.confirmSwitchChange(item, value, reason);
                }
                return UnitValue.INSTANCE;
        }
    }

    public AdminSwitchAction(String str, SettingSwitch settingSwitch, AdminPanelActivity adminPanelActivity, String str2) {
        this.kind = 1;
        this.value = str;
        this.item = settingSwitch;
        this.activity = adminPanelActivity;
        this.reason = str2;
    }
}
