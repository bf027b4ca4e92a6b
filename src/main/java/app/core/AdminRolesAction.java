/*
 * Runs one of two admin actions for a single role, chosen by kind. Kind 0 fetches the role's
 * member list from the server using the session token. Any other kind shows a confirmation dialog
 * built from string resources. Both paths hand a fresh RoleSearchState for the role to an
 * AdminRolesCallback2, in mode 1 for the member list and mode 0 for the dialog. invoke returns the
 * unit value either way.
 */
package app.core;

import app.core.Action;

import me.velrator.friendstime.AdminRolesActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminRolesAction implements Action {
    public final int kind; // 0 = load the role's members, otherwise show the confirmation dialog
    public final AdminRolesActivity activity;
    public final Role roleData;

    public AdminRolesAction(AdminRolesActivity activity, Role data, int kind) {
        this.kind = kind;
        this.activity = activity;
        roleData = data;
    }

    @Override public final Object invoke() {
        Object result = UnitValue.INSTANCE;
        Role data = roleData;
        switch (kind) {
            case 0: {
                AdminRolesActivity host = activity;
                SessionStore session = host.session;
                // The session must be set on the activity before invoke is called; otherwise an
                // uninitialized-property exception is thrown.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // Without a token no request is sent and no error is shown.
                if (token != null) {
                    // The URL carries the role id and limits the list to 100 members.
                    String url = StringBuilders.buildString3(data.id, "/ajax/role_admin_actions.php?action=list_users_in_role&role_id=", "&limit=100");
                    ApiRequests.enqueueRequest(host, new AdminRolesCallback2(host, new RoleSearchState(data), 1), token, url, null, false);
                }
                return result;
            }
            default: {
                Object[] fmt = new Object[]{data.label};
                AdminRolesActivity host = activity;
                String msg = host.getString(2131952066, fmt);
                msg.getClass();
                String positiveButton = host.getString(2131952063);
                String common = host.getString(2131952062);
                common.getClass();
                String extraLabel = host.getString(2131952061);
                extraLabel.getClass();
                // The entered user name is searched (AdminRolesCallback2 mode 0), while the member
                // list uses mode 1.
                FileTransferUtils.showDialog(host, msg, positiveButton, common, null, extraLabel, host.getString(2131952033), null, false, false, false, 0, false, null,
                        new AdminRolesCallback2(host, new RoleSearchState(data), 0), 32656);
                return result;
            }
        }
    }
}
