/*
 * One callback class serves several steps of the admin pages menu, and mode picks the step. Mode 0
 * stores a new search query and rebuilds the list. Mode 1 handles the team-standing result: it
 * either shows a no-access screen or rebuilds the list and requests the admin notifications. Any
 * other mode reads that notifications reply and hands the total and a two-factor flag to the UI
 * thread. Mode 1 creates the mode-2 instance itself, so the standing check always comes before the
 * notifications request.
 */
package app.core;

import me.velrator.friendstime.AdminPagesMenuActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminPagesCallback implements ValueTransform {
    public final AdminPagesMenuActivity activity;
    /**
     * Picks the branch in invoke; every value other than 0 and 1 takes the notifications branch.
     */
    public final int mode;

    public AdminPagesCallback(AdminPagesMenuActivity adminPagesMenuActivity, int mode) {
        this.mode = mode;
        this.activity = adminPagesMenuActivity;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminPagesMenuActivity adminPagesMenuActivity = this.activity;
        switch (this.mode) {
            case 0: {
                String query = (String) obj;
                adminPagesMenuActivity.searchQuery = query;
                adminPagesMenuActivity.rebuildList();
                return unitValue;
            }
            case 1: {
                TeamStanding teamStanding = (TeamStanding) obj;
                // The result can arrive after the screen was closed, so a finishing or destroyed
                // activity is left alone.
                if (!adminPagesMenuActivity.isFinishing() && !adminPagesMenuActivity.isDestroyed()) {
                    // A null standing only sets the warning flag and still leads to rebuilding the
                    // list; access is blocked only by a non-null standing without team rights.
                    adminPagesMenuActivity.warningNoticeShown = teamStanding == null;
                    PageScaffold pageScaffold = adminPagesMenuActivity.screen;
                    if (pageScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // The refresh indicator is stopped whatever the outcome.
                    pageScaffold.setRefreshing(false);
                    if (teamStanding != null && !teamStanding.team) {
                        PageScaffold noAccessScaffold = adminPagesMenuActivity.screen;
                        if (noAccessScaffold == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        noAccessScaffold.showNoAccess("Dieser Bereich ist dem Admin- und Moderations-Team vorbehalten.");
                    } else {
                        adminPagesMenuActivity.rebuildList();
                        String authToken = new SessionManager(adminPagesMenuActivity).getAuthToken();
                        // Without a stored token no notifications request is sent.
                        if (authToken != null) {
                            ApiRequests.enqueueRequest(adminPagesMenuActivity, new AdminPagesCallback(adminPagesMenuActivity, 2), authToken, "/ajax/api_admin_me.php?action=notifications", null, true);
                        }
                    }
                }
                return unitValue;
            }
            default: {
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
                boolean isJsonResult = feedBaseEntity instanceof JsonOkResult;
                JsonOkResult totalResult = isJsonResult ? (JsonOkResult) feedBaseEntity : null;
                // -1 marks an unknown total. It is kept when the reply is not a JsonOkResult or
                // has no "total" field.
                int total = -1;
                if (totalResult != null) {
                    total = totalResult.json.optInt("total", -1);
                }
                JsonOkResult twoFactorResult = isJsonResult ? (JsonOkResult) feedBaseEntity : null;
                // Only flag missing two-factor auth when the server explicitly says it is off.
                boolean twoFactorMissing = twoFactorResult != null && !twoFactorResult.json.optBoolean("twofa_enabled", true);
                // The values are handed to runOnUiThread, so the UI update happens on the main
                // thread whichever thread delivered the reply.
                adminPagesMenuActivity.runOnUiThread(new ViewerCountTask(adminPagesMenuActivity, total, twoFactorMissing, 0));
                return unitValue;
            }
        }
    }
}
