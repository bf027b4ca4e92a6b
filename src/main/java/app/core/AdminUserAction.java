/*
 * Runs one entry of the admin user menu for a single user when invoked. The action code picks one
 * of three paths: a role picker dialog, the user's edit page in AdminWebActivity, or a call into
 * AdminUsersActivity for the expert and confirmation actions. All state is fixed at construction,
 * and invoke always returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.R;

/**
 * Aktion aus dem Admin-Nutzermenü: {@code action} wählt Rollendialog (0), Bearbeiten im
 * Web-Panel (1) oder eine der Aktionen der Activity für den Nutzer {@code userId}.
 */
public final class AdminUserAction implements Action {

    public final int action;
    public final AdminUsersActivity activity;
    public final int userId;

    public AdminUserAction(AdminUsersActivity activity, int userId, int action) {
        this.action = action;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final Object invoke() {
        final int action = this.action;
        final UnitValue unit = UnitValue.INSTANCE;
        final int uid = this.userId;
        AdminUsersActivity act = this.activity;
        // Code 2 clears the expert setting with an empty string and false. Codes 3 and 4 open
        // confirmation modes 1 and 0. Any other code, negative ones included, falls through to
        // confirmation mode 2.
        switch (action) {
            case 0:
                // Skipped while the activity is finishing or destroyed, since a dialog cannot be
                // shown on a window that is going away.
                if (!act.isFinishing() && !act.isDestroyed()) {
                    String[] roles = {"user","admin","support1","support2","support3","support4","support5","support6","marketing"};
                    TaggedHolder db = DialogFactory.create(act, "👤 Rolle für User #" + uid, null, true);
                    Window dw = ((SheetDialog) db.second).getWindow();
                    if (dw != null) {
                        // FLAG_SECURE keeps the dialog out of screenshots and non-secure displays.
                        // If setting it fails, the error is ignored and the dialog is still shown.
                        try { dw.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); } catch (Throwable ignored) {}
                    }
                    // One option per role, in array order, each carrying an AdminRoleAction bound
                    // to this user and that role.
                    for (final String r : roles) {
                        // 28 = Bitmaske der weggelassenen Standardparameter
                        TaggedHolder.addOption(db, R.drawable.ic_person, r, false, null, null, new AdminRoleAction(act, uid, r, 0), 28);
                    }
                    db.showDialog();
                }
                break;
            case 1:
                String pg = AppUtils3.prefixed(uid, "edit_user.php?id=");
                String ti = act.getString(R.string.panel_edit_user_prompt);
                Intent intent = new Intent(act, AdminWebActivity.class);
                intent.putExtra("page", pg);
                intent.putExtra("title", ti);
                act.startActivity(intent);
                break;
            case 2:
                act.setExpert(uid, "", false);
                break;
            case 3:
                act.showConfirmDialog(uid, 1);
                break;
            case 4:
                act.showConfirmDialog(uid, 0);
                break;
            default:
                act.showConfirmDialog(uid, 2);
                break;
        }
        return unit;
    }

}
