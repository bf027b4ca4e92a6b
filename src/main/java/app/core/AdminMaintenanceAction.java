/*
 * Bundles four maintenance operations on a module behind the Action interface, with the branch
 * fixed by the action code given at construction. invoke works on the held activity and module.
 * Code 0 ends maintenance through setMaintenance. Codes 1 and any unlisted code open the module
 * dialog with true or false. Code 2 shows a confirmation dialog whose confirm callback is a new
 * instance with code 0. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.AdminModulWartungActivity;
import ft.DialogHelper;

public final class AdminMaintenanceAction implements Action {
    public final int action;
    public final AdminModulWartungActivity activity;
    public final ModuleItem module;

    public AdminMaintenanceAction(AdminModulWartungActivity adminModulWartungActivity, ModuleItem module, int i) {
        this.action = i;
        this.activity = adminModulWartungActivity;
        this.module = module;
    }

    @Override // app.core.Action
    public final Object invoke() {
        AdminModulWartungActivity activity = this.activity;
        ModuleItem module = this.module;
        switch (this.action) {
            case 0:
                activity.setMaintenance(module, false, null, null);
                return UnitValue.INSTANCE;
            case 1:
                AdminModulWartungActivity.openModuleDialog(activity, module, true);
                return UnitValue.INSTANCE;
            case 2: {
                // Confirmation dialog; confirming runs action 0
                String title = activity.getString(2131966818);
                // The message text depends on whether the module is not AUS and has a start or end
                // timestamp above 0. For example, state AUS with startTs 5 still gets the last
                // listed text. The module name fills the string's format argument.
                String message = activity.getString(
                        module.state != ModuleState.AUS && (module.startTs > 0L || module.endTs > 0L)
                                ? 2131966817 : 2131966816,
                        module.name);
                String confirm = activity.getString(2131966815);
                app.ui.FtUtils.showOptionsDialog(activity, title, message, confirm, activity.getString(2131952033), null,
                        false, false, null, new AdminMaintenanceAction(activity, module, 0), 480);
                return UnitValue.INSTANCE;
            }
            default:
                AdminModulWartungActivity.openModuleDialog(activity, module, false);
                return UnitValue.INSTANCE;
        }
    }
}
