/*
 * Applies server results to the admin panel, with kind choosing between two flows. Kind 0 checks
 * access. HTTP 401 or 403, a reply without a true success or ok flag, or a staff_level under 50
 * each show the access-denied view. Otherwise it records super status, permissions and role, sets
 * the subtitle and loads the section. Any other kind reports the outcome of an admin action in a
 * banner and calls loadSection again after success. Both flows stop early if the activity is
 * finishing or destroyed.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.AdminPanelActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdminPanelLoader implements Runnable {
    /**
     * Set to 0 for the access check; any other value means an action result.
     */
    public final int kind;
    public final AdminPanelActivity activity;
    /**
     * Must be either a FailureResult or a JsonOkResult; any other type reaches
     * throwUnsupportedOperation.
     */
    public final FeedBaseEntity result;

    public AdminPanelLoader(AdminPanelActivity adminPanelActivity, FeedBaseEntity feedBaseEntity, int kind) {
        this.kind = kind;
        this.activity = adminPanelActivity;
        this.result = feedBaseEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        FeedBaseEntity feedBaseEntity = this.result;
        AdminPanelActivity adminPanelActivity = this.activity;
        switch (kind) {
            case 0:
                if (adminPanelActivity.isFinishing() || adminPanelActivity.isDestroyed()) {
                    return;
                }
                boolean isFailure = feedBaseEntity instanceof FailureResult;
                if (isFailure) {
                    FailureResult failureResult = (FailureResult) feedBaseEntity;
                    if (failureResult.httpCode == 401 || failureResult.httpCode == 403) {
                        PageScaffold pageScaffold = adminPanelActivity.ui;
                        // ui is required at this point. A null ui throws the
                        // uninitialized-property exception rather than being skipped.
                        if (pageScaffold == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String string = adminPanelActivity.getString(2131952189);
                        pageScaffold.showAccessDenied(string);
                        return;
                    }
                    PageScaffold pageScaffold2 = adminPanelActivity.ui;
                    if (pageScaffold2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // Failures other than 401 and 403 show the failure message with an
                    // AdminPanelAction (kind 0) attached.
                    pageScaffold2.showError(failureResult.message, new AdminPanelAction(adminPanelActivity, 0));
                    return;
                }
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                JSONObject json = ((JsonOkResult) feedBaseEntity).json;
                // Missing keys default to 0 and false, so a reply without staff_level counts as
                // level 0 and is denied further down.
                int staffLevel = json.optInt("staff_level", 0);
                boolean success = json.optBoolean("success", false);
                boolean ok = json.optBoolean("ok", false);
                // Either flag being true is enough to continue.
                if (!success && !ok) {
                    PageScaffold pageScaffold3 = adminPanelActivity.ui;
                    if (pageScaffold3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    String string2 = adminPanelActivity.getString(2131952189);
                    pageScaffold3.showAccessDenied(string2);
                    return;
                }
                List periodDays = TruthParser.PERIOD_DAYS;
                // For example, success true with staff_level 40 falls through to the access-denied
                // view, while 50 or more continues.
                if (staffLevel >= 50) {
                    // is_super is kept in the activity's loading field, which later picks the role
                    // label.
                    adminPanelActivity.loading = json.optBoolean("is_super", false);
                    ArrayList permissions = new ArrayList();
                    JSONArray permsArray = json.optJSONArray("perms");
                    if (permsArray != null) {
                        int length = permsArray.length();
                        for (int index = 0; index < length; index++) {
                            // optString yields a string for every index instead of failing, so
                            // each array slot adds exactly one entry.
                            String permission = permsArray.optString(index);
                            permissions.add(permission);
                        }
                    }
                    // Saving the staff info is best effort. Any Throwable, including one from a
                    // missing session, is swallowed and the panel still opens.
                    try {
                        SessionStore sessionStore = adminPanelActivity.session;
                        if (sessionStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String roleName = json.optString("role_name");
                        sessionStore.saveStaffInfo(staffLevel, roleName, permissions);
                    } catch (Throwable ignored) {
                    }
                    adminPanelActivity.active = true;
                    PageScaffold pageScaffold4 = adminPanelActivity.ui;
                    if (pageScaffold4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    String string3 = adminPanelActivity.getString(2131952206);
                    String roleLabel;
                    // The role label is a fixed string when super status is set; otherwise it is
                    // role_name, or a fallback string when role_name is blank. The subtitle joins
                    // the title and this label with " · ".
                    if (adminPanelActivity.loading) {
                        roleLabel = adminPanelActivity.getString(2131952204);
                    } else {
                        roleLabel = json.optString("role_name");
                        if (StringUtils.isBlank(roleLabel)) {
                            roleLabel = adminPanelActivity.getString(2131952205);
                        }
                    }
                    pageScaffold4.setSubtitle(string3 + " \u00b7 " + roleLabel);
                    // loadSection runs only after the staff info, the active flag and the subtitle
                    // are in place.
                    adminPanelActivity.loadSection();
                    return;
                }
                PageScaffold pageScaffold5 = adminPanelActivity.ui;
                if (pageScaffold5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                String string4 = adminPanelActivity.getString(2131952189);
                pageScaffold5.showAccessDenied(string4);
                return;
            default:
                if (adminPanelActivity.isFinishing() || adminPanelActivity.isDestroyed()) {
                    return;
                }
                if (feedBaseEntity instanceof FailureResult) {
                    FailureResult failureResult2 = (FailureResult) feedBaseEntity;
                    String errorText;
                    // A 404 gets its own text. Any other failure uses its message, falling back to
                    // the generic string when the message is null.
                    if (failureResult2.httpCode == 404) {
                        errorText = adminPanelActivity.getString(2131952178);
                    } else {
                        errorText = failureResult2.message;
                        if (errorText == null) {
                            errorText = adminPanelActivity.getString(2131952189);
                        }
                    }
                    MessageBanner.showError(adminPanelActivity, errorText);
                    return;
                }
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                JSONObject json2 = ((JsonOkResult) feedBaseEntity).json;
                boolean success2 = json2.optBoolean("success", false);
                boolean ok2 = json2.optBoolean("ok", false);
                // On success the server's message is shown, or a default string when it is blank,
                // and then loadSection is called again.
                if (success2 || ok2) {
                    String successMessage = json2.optString("message");
                    if (StringUtils.isBlank(successMessage)) {
                        successMessage = adminPanelActivity.getString(2131952185);
                    }
                    MessageBanner.showSuccess(adminPanelActivity, successMessage);
                    adminPanelActivity.loadSection();
                    return;
                }
                String serverMessage = json2.optString("message", "");
                // The rejection text prefers message, then error, and uses the fixed literal below
                // when both are blank.
                String rejection = StringUtils.isBlank(serverMessage) ? json2.optString("error", "") : serverMessage;
                MessageBanner.showError(adminPanelActivity, StringUtils.isBlank(rejection) ? "Der Server hat die Aktion abgelehnt." : rejection);
                return;
        }
    }
}
