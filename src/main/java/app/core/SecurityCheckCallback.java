/*
 * Routes callbacks for SicherheitsPruefungActivity through one invoke method chosen by the variant
 * given at construction. Variant 0 takes a TeamStanding and, while the activity is alive, decides
 * whether the admin row shows and then redraws the security list. Variant 1 hands an AuthResult to
 * the UI thread. Any other variant takes a Boolean and reloads the security status while the
 * activity is alive. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import ft.LocationRunnable;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.SicherheitsPruefungActivity;

public final class SecurityCheckCallback implements ValueTransform {
    public final int variant;
    public final SicherheitsPruefungActivity activity;

    public SecurityCheckCallback(SicherheitsPruefungActivity sicherheitsPruefungActivity, int variant) {
        this.variant = variant;
        this.activity = sicherheitsPruefungActivity;
    }

    @Override
    public final Object invoke(Object value) {
        TeamStanding teamStanding;
        boolean showAdminRow;
        Iterator it;
        switch (this.variant) {
            case 0:
                teamStanding = (TeamStanding) value;
                int state = SicherheitsPruefungActivity.STATE_NONE;
                SicherheitsPruefungActivity sicherheitsPruefungActivity = this.activity;
                // Callbacks that arrive once the activity is finishing or destroyed are ignored,
                // so no view is touched on a dead screen.
                if (!sicherheitsPruefungActivity.isFinishing() && !sicherheitsPruefungActivity.isDestroyed()) {
                    showAdminRow = false;
                    // The admin row needs a team account with an allowed "security_lage" screen
                    if (teamStanding != null && teamStanding.team) {
                        teamStanding = AdminAccess.adminState;
                        List list = AdminAccess.adminItems;
                        if (!list.isEmpty()) {
                            it = list.iterator();
                            while (it.hasNext()) {
                                ScreenEntry screenEntry = (ScreenEntry) it.next();
                                // The first allowed match ends the scan, and an empty item list
                                // leaves the row hidden.
                                if (screenEntry.screenId.equals("security_lage") && screenEntry.allowed) {
                                    showAdminRow = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The flag is set before renderSecurityList, so the redraw already reflects
                    // it.
                    sicherheitsPruefungActivity.showAdminRow = showAdminRow;
                    sicherheitsPruefungActivity.renderSecurityList();
                }
                return UnitValue.INSTANCE;
            case 1:
                AuthResult authResult = (AuthResult) value;
                int authState = SicherheitsPruefungActivity.STATE_NONE;
                // A null AuthResult throws NullPointerException here, before anything is posted.
                authResult.getClass();
                // runOnUiThread runs the work at once when already on the UI thread and queues it
                // otherwise.
                this.activity.runOnUiThread(new LocationRunnable(this.activity, authResult, 15));
                return UnitValue.INSTANCE;
            default:
                ((Boolean) value).getClass();
                int defaultState = SicherheitsPruefungActivity.STATE_NONE;
                SicherheitsPruefungActivity target = this.activity;
                // A Boolean passing the null check is otherwise unused; only the activity's state
                // decides whether the status reloads.
                if (!target.isFinishing() && !target.isDestroyed()) {
                    target.loadSecurityStatus();
                }
                return UnitValue.INSTANCE;
        }
    }
}
