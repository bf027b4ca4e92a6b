/*
 * Acts as a three-mode callback for the admin roles screen. Mode 0 receives typed search text and,
 * when it is usable and a session token exists, starts an admin user search request whose reply
 * goes to a new instance of this class in mode 2. Modes 1 and 2 receive an Admin and post an
 * AdminResultRunnable onto the activity's handler, passing flag 1 or 0 together with the same
 * result callback.
 */
package app.ui;

import java.net.URLEncoder;

import me.velrator.friendstime.AdminRolesActivity;
import app.core.ApiClient3;
import app.core.StringUtils;
import app.core.ValueTransform;

public final class AdminRoleCallback implements ValueTransform {
    public final int mode;
    public final AdminRolesActivity activity;
    public final kf resultCallback;

    public AdminRoleCallback(AdminRolesActivity adminRolesActivity, kf resultCallback, int i) {
        this.mode = i;
        this.activity = adminRolesActivity;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String token;
            switch (this.mode) {
                case 0: {
                    String str = (String) obj;
                    int i = AdminRolesActivity.instanceCount;
                    // Leading '@' characters are stripped, so "@@abc" searches for "abc"; a blank
                    // result or a missing token skips the request silently.
                    String query = StringUtils.trimStart(Greybeard6.normalize(str, str), '@');
                    if (!StringUtils.isBlank(query) && (token = this.activity.session.getToken()) != null) {
                        AdminRolesActivity adminRolesActivity = this.activity;
                        // The query is URL-encoded as UTF-8 before it is appended to the path, and
                        // the reply is routed to mode 2, so every search result is posted with
                        // flag 0.
                        ApiClient3.request(adminRolesActivity, new AdminRoleCallback(adminRolesActivity, this.resultCallback, 2), token, BooleanHashUtils.concat("/ajax/admin_user_search.php?limit=15&q=", URLEncoder.encode(query, "UTF-8")), null, false);
                    }
                    return VoidValue.INSTANCE;
                }
                case 1: {
                    Admin admin = (Admin) obj;
                    int i2 = AdminRolesActivity.instanceCount;
                    AdminRolesActivity adminRolesActivity2 = this.activity;
                    adminRolesActivity2.handler.post(new AdminResultRunnable(adminRolesActivity2, admin, this.resultCallback, 1));
                    return VoidValue.INSTANCE;
                }
                default: {
                    Admin admin2 = (Admin) obj;
                    int i3 = AdminRolesActivity.instanceCount;
                    AdminRolesActivity adminRolesActivity3 = this.activity;
                    adminRolesActivity3.handler.post(new AdminResultRunnable(adminRolesActivity3, admin2, this.resultCallback, 0));
                    return VoidValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // URLEncoder.encode declares a checked exception that invoke cannot declare, so
            // anything thrown is passed on unchanged through rethrow instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
