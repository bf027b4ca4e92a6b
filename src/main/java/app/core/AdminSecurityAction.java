/*
 * Defers one of two admin security operations for an id behind a no-argument invoke. The
 * constructor chosen fixes the kind: (activity, int, String) gives kind 0, which posts a status
 * change to the admin security endpoint, and (activity, String, int) gives kind 1, which opens the
 * disclosures admin screen. Both paths return UnitValue.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminSicherheitActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminSecurityAction implements Action {
    public final int kind;
    public final AdminSicherheitActivity activity;
    public final int id;
    public final String value;

    public AdminSecurityAction(AdminSicherheitActivity activity, int id, String value) {
        this.kind = 0;
        this.activity = activity;
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int mode = AdminSicherheitActivity.DEFAULT_MODE;
                AdminSicherheitActivity activity = this.activity;
                Pair2[] params = new Pair2[3];
                params[0] = new Pair2<>("action", "meldung_status");
                params[1] = new Pair2<>("id", String.valueOf(this.id));
                params[2] = new Pair2<>("status", this.value);
                Map paramMap = MapUtils.mapOf(params);
                SessionStore session = activity.session;
                // session is a late-initialized property of the activity; reading it before it has
                // been set throws rather than continuing with null.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                // With no auth token nothing is sent and invoke still returns UnitValue, so the
                // caller gets no sign that the request was skipped.
                if (authToken != null) {
                    // Sends action, id and status as three parameters; the reply goes to
                    // AdminSecurityCallback variant 0, bound to the same activity.
                    ApiRequests.postRequest(activity, authToken, "/ajax/api_admin_sicherheit.php", paramMap, new AdminSecurityCallback(activity, 0));
                }
                return UnitValue.INSTANCE;
            }
            // Any kind other than 0 lands here, though only the second constructor, which sets 1,
            // reaches it.
            default: {
                int mode = AdminSicherheitActivity.DEFAULT_MODE;
                AdminSicherheitActivity activity = this.activity;
                RegexPattern idPattern = AdminSchirmActivity.ID_PATTERN;
                String value = this.value;
                Map idParams = Collections.singletonMap("id", String.valueOf(this.id));
                // Opens the "security_disclosures" admin screen titled with value, with the id
                // passed as its only extra parameter.
                activity.startActivity(new android.content.Intent(activity, AdminSchirmActivity.class)
                        .putExtra("admin_schirm_id", "security_disclosures")
                        .putExtra("admin_schirm_title", value)
                        .putExtra("admin_schirm_params", new java.util.HashMap(idParams)));
                return UnitValue.INSTANCE;
            }
        }
    }

    public AdminSecurityAction(AdminSicherheitActivity activity, String value, int id) {
        this.kind = 1;
        this.activity = activity;
        this.value = value;
        this.id = id;
    }
}
