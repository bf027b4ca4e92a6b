/*
 * Deferred actions for AdminKiKapazitaetActivity, chosen by actionId: ids 0 and 1 both reload the
 * capacity data, and any other id opens an admin web page in AdminWebViewActivity. Each invocation
 * returns Unit.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.AdminKiKapazitaetActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.R;
import kotlin.Unit;

public final class KiKapazitaetAction implements Action {
    public final int actionId;
    public final AdminKiKapazitaetActivity activity;

    public KiKapazitaetAction(AdminKiKapazitaetActivity adminKiKapazitaetActivity, int i2) {
        this.actionId = i2;
        this.activity = adminKiKapazitaetActivity;
    }

    @Override
    public final Object invoke() {
        int i2 = this.actionId;
        Unit unitValue = Unit.INSTANCE;
        AdminKiKapazitaetActivity adminKiKapazitaetActivity = this.activity;
        switch (i2) {
            case 0:
                adminKiKapazitaetActivity.loadCapacity();
                return unitValue;
            case 1:
                adminKiKapazitaetActivity.loadCapacity();
                return unitValue;
            default:
                // The localized budget-guard string becomes the web view's title. It is passed
                // with the page address as the EXTRA_TITLE and EXTRA_URL extras.
                String string = adminKiKapazitaetActivity.getString(R.string.ki_capacity_budget_guard);
                string.getClass();
                Intent intent = new Intent(adminKiKapazitaetActivity, (Class<?>) AdminWebViewActivity.class);
                intent.putExtra("EXTRA_URL", "https://app.example/admin/kostenwaechter.php");
                intent.putExtra("EXTRA_TITLE", string);
                adminKiKapazitaetActivity.startActivity(intent);
                return unitValue;
        }
    }
}
