package app.core;

import kotlin.Unit;
import me.velrator.friendstime.AdminFirmenUebersichtActivity;

/**
 * Action that tells the held activity to reload its firm list, then returns Unit.
 */
public final class AdminOverviewRefresh implements Action {
    public final int kind;
    public final AdminFirmenUebersichtActivity activity;

    public AdminOverviewRefresh(AdminFirmenUebersichtActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int zeroValue;
        Unit unit = Unit.INSTANCE;
        AdminFirmenUebersichtActivity firmenUebersichtActivity = this.activity;
        // Every kind, including unknown values, ends in the same loadFirms call.
        switch (this.kind) {
            case 0:
                zeroValue = AdminFirmenUebersichtActivity.zeroValue;
                firmenUebersichtActivity.loadFirms();
                return unit;
            default:
                zeroValue = AdminFirmenUebersichtActivity.zeroValue;
                firmenUebersichtActivity.loadFirms();
                return unit;
        }
    }
}
